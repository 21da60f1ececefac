package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;

/**
 * A paged list whose rows show a title and the start of a text (item_notice); a tap on a row (rl)
 * hands its item to the listener. Subclasses say which texts an item shows.
 */
public abstract class TextListAdapter<T> extends BaseListAdapter<T> {

    protected TextListAdapter(Context context, ClickListener listener) {
        super(context, listener);
    }

    protected abstract String title(T item);

    protected abstract String content(T item);

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new TextViewHolder(inflater.inflate(R.layout.item_notice, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, T item, int position) {
        TextViewHolder viewHolder = (TextViewHolder) holder;
        viewHolder.title.setText(title(item));
        viewHolder.content.setText(content(item));
        ClickUtils.bindClick(viewHolder.itemView, listener, item);
    }

    protected static class TextViewHolder extends RecyclerView.ViewHolder {

        TextView title, content;

        public TextViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notice_title_tv);
            content = itemView.findViewById(R.id.notice_content_tv);
        }
    }
}

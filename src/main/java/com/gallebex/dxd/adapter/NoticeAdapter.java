package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.TopLine;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;

/**
 * The notice board: each notice's title and the start of its text; a tap on a row (rl) hands
 * the notice to the listener.
 */
public class NoticeAdapter extends BaseListAdapter<TopLine> {

    public NoticeAdapter(Context context, ClickListener listener) {
        super(context, listener);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new NoticeViewHolder(inflater.inflate(R.layout.item_notice, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, TopLine notice, int position) {
        NoticeViewHolder viewHolder = (NoticeViewHolder) holder;
        viewHolder.title.setText(notice.getTitle());
        viewHolder.content.setText(notice.getContent());
        ClickUtils.bindClick(viewHolder.itemView, listener, notice);
    }

    protected static class NoticeViewHolder extends RecyclerView.ViewHolder {

        TextView title, content;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.notice_title_tv);
            content = (TextView) itemView.findViewById(R.id.notice_content_tv);
        }
    }
}

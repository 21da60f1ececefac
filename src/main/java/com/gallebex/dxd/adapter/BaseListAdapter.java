package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.listener.ClickListener;

import java.util.List;

/**
 * A list that its screen pages: setData gets the whole list shown so far, and showFoot adds a
 * last row saying there is no more. Subclasses make and fill the item rows.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0, TYPE_FOOT = 1;

    protected final LayoutInflater inflater;
    protected final ClickListener listener;
    protected List<T> items;
    private boolean showFoot;

    protected BaseListAdapter(Context context, ClickListener listener) {
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * list is everything loaded so far (isLoadMore only tells how it came); these lists have no
     * header row, so showHead changes nothing.
     */
    public void setData(List<T> list, boolean isLoadMore, boolean showHead, boolean showFoot) {
        this.items = list;
        this.showFoot = showFoot;
        notifyDataSetChanged();
    }

    protected abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent);

    protected abstract void bindItem(RecyclerView.ViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        int count = items == null ? 0 : items.size();
        return showFoot ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        return items != null && position < items.size() ? TYPE_ITEM : TYPE_FOOT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return createItemHolder(parent);
        }
        TextView foot = new TextView(parent.getContext());
        foot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        foot.setGravity(Gravity.CENTER);
        foot.setPadding(0, 24, 0, 24);
        foot.setText(R.string.no_more_data);
        return new RecyclerView.ViewHolder(foot) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            bindItem(holder, items.get(position), position);
        }
    }
}

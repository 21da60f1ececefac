/*
 * Shows an order confirmation grouped by store: each row is one store's list of PayBeans, with the
 * store name and picture from its first item and a nested goods list below. Binding builds a fresh
 * OrderGoodAdapter, without a total and with a click listener that does nothing, and a
 * non-scrolling linear layout manager for the inner RecyclerView, then hands it the group.
 */
package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.PayBean;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ImageLoader;

import java.util.List;

public class StoreGroupAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;
    private List<List<PayBean>> groups;
    private ClickListener listener;

    public StoreGroupAdapter(Context mContext, ClickListener mMyOnClickListener) {
        this.context = mContext;
        this.listener = mMyOnClickListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        if (groups != null && !groups.isEmpty()) {
            return groups.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof StoreViewHolder) {
            final StoreViewHolder storeViewHolder = ((StoreViewHolder) holder);
            // Each group needs at least one item, since the store header is read from index 0.
            List<PayBean> list = groups.get(position);
            storeViewHolder.storeName.setText(list.get(0).getCompany());
            ImageLoader.getInstance().loadImage(storeViewHolder.storeIcon, list.get(0).getCompany_thumb(), R.mipmap.headimg);
            // A new inner adapter and layout manager are made on every bind. The group's own
            // PayBean objects are passed in, so notes typed in the nested rows are written into
            // the caller's beans.
            OrderGoodAdapter adapter = new OrderGoodAdapter(context, new ClickListener() {
                @Override
                public void onClick(View view, Object obj) {
                }
            }, false);
            // 禁止内部列表纵向滚动
            LinearLayoutManager manager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            storeViewHolder.goodsList.setLayoutManager(manager);
            storeViewHolder.goodsList.setAdapter(adapter);
            adapter.setList(list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(inflater.inflate(R.layout.item_comfirm_order, parent, false));
    }

    public void setList(List<List<PayBean>> list) {
        groups = list;
        notifyDataSetChanged();
    }

    protected static class StoreViewHolder extends RecyclerView.ViewHolder {
        ImageView storeIcon;
        TextView storeName;
        RecyclerView goodsList;

        public StoreViewHolder(View itemView) {
            super(itemView);
            storeIcon = itemView.findViewById(R.id.store_iv);
            storeName = itemView.findViewById(R.id.store_name);
            goodsList = itemView.findViewById(R.id.good_rv);
        }
    }
}

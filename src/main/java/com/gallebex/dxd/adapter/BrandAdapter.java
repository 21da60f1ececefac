/*
 * Binds a list of HotBean.BrandBean entries into RecyclerView rows, each showing a brand name and
 * a thumbnail. setList replaces the whole list and calls notifyDataSetChanged. RecyclerView then
 * asks getItemCount for the size, onCreateViewHolder inflates item_home_brand rows, and
 * onBindViewHolder fills them by position. Each row's container goes to ClickUtils.bindClick with
 * the constructor's listener and that row's brand.
 */
package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.HotBean;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ImageLoader;

import java.util.List;

/**
 * 品牌列表
 */

public class BrandAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private final Context context;
    private List<HotBean.BrandBean> brands;
    private ClickListener listener;

    public BrandAdapter(Context context, ClickListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns 0 until setList has supplied a non-null list, so onBindViewHolder is never asked for
     * a row while brands is null.
     */
    @Override
    public int getItemCount() {
        if (brands == null || brands.isEmpty())
            return 0;
        return brands.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders of any other type are left untouched. For a brand row, the thumb URL and the
        // trend_error resource go to ImageLoader together.
        if (holder instanceof BrandViewHolder) {
            BrandViewHolder viewHolder = (BrandViewHolder) holder;
            HotBean.BrandBean brand = brands.get(position);
            viewHolder.nameText.setText(brand.getBrand_name());
            ImageLoader.getInstance().loadImage(viewHolder.icon, brand.getThumb(), R.mipmap.trend_error);
            ClickUtils.bindClick(viewHolder.container, listener, brand);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new BrandViewHolder(inflater.inflate(R.layout.item_home_brand, parent, false));
    }

    /**
     * Keeps the caller's list reference. Later changes to that list show only after another
     * setList or notify call.
     */
    public void setList(List<HotBean.BrandBean> list) {
        this.brands = list;
        notifyDataSetChanged();
    }


    /**
     * Looks up the row views once per inflated item_home_brand layout, so each bind reuses them
     * instead of searching again.
     */
    protected static class BrandViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView icon;
        RelativeLayout container;

        public BrandViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv);
            nameText = itemView.findViewById(R.id.name);
            container = itemView.findViewById(R.id.home_brand);
        }


    }

}

/*
 * Fills RecyclerView rows from a list of SecondGoods, each showing a class name and an image
 * loaded from its URL. setList swaps the list and notifies. getItemCount sizes the list,
 * onCreateViewHolder inflates type_tab rows, and onBindViewHolder binds one entry by position. The
 * name and the icon of a row are each passed to ClickUtils.bindClick with the shared listener and
 * that row's entry.
 */
package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.SecondGoods;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ImageLoader;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private List<SecondGoods> categories;
    private ClickListener listener;


    public CategoryAdapter(Context context, ClickListener myOnClickListenerWithView) {
        this.listener = myOnClickListenerWithView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Null or empty lists both count as zero rows, so onBindViewHolder never runs before
        // setList.
        if (categories != null && categories.size() > 0)
            return categories.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Casts without a type check, so every holder reaching here must come from
        // onCreateViewHolder below.
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        SecondGoods category = categories.get(position);
        viewHolder.nameText.setText(category.getClass_name());
        // The color_dcdcdc color resource is what goes to the loader alongside the image URL.
        ImageLoader.getInstance().loadImage(viewHolder.icon, category.getImg_url(), R.color.color_dcdcdc);
        // Text and icon are bound separately with the same listener and category, so both views
        // carry the same item.
        ClickUtils.bindClick(viewHolder.nameText, listener, category);
        ClickUtils.bindClick(viewHolder.icon, listener, category);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new CategoryViewHolder(inflater.inflate(R.layout.type_tab, parent, false));
    }

    /**
     * Replaces the whole list and redraws every row; there is no per-item change notification.
     */
    public void setList(List<SecondGoods> list) {
        this.categories = list;
        notifyDataSetChanged();
    }


    /**
     * Resolves the row views once per inflated type_tab layout.
     */
    protected static class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView icon;
        LinearLayout container;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name);
            icon = itemView.findViewById(R.id.iv);
            container = itemView.findViewById(R.id.home_brand_second);
        }


    }

}

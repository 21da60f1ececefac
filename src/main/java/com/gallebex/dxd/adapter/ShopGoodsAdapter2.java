/*
 * Binds sections of ShopGoodsContainer, each one an item_home_section view. On every bind, the
 * section's home_goods_ll is cleared and refilled with one newly inflated item_home_goods row per
 * ShopGoods. Three settings drive the drawing: the section list and showMore from setData, and
 * isMine from the constructor. Three views of a section share one payload, the section, and five
 * views of a goods row share one payload, the goods. The payload alone does not tell which of
 * those views was tapped.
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
import com.gallebex.dxd.bean.ShopGoods;
import com.gallebex.dxd.bean.ShopGoodsContainer;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ClipboardUtil;
import com.gallebex.dxd.util.ImageLoader;

import java.util.List;

/**
 * A category's home page goods, in sections: each sub-category's title (home_title_rl, "more"
 * home_more) over its goods (home_rl, with the store's head_iv and nickname_tv and an order_tv
 * button; edit_tv on the owner's own goods) and a see_home_more row. Section taps hand the
 * ShopGoodsContainer to the listener, goods taps the ShopGoods.
 */
public class ShopGoodsAdapter2 extends RecyclerView.Adapter<ShopGoodsAdapter2.SectionViewHolder> {

    private final LayoutInflater inflater;
    private final ClickListener listener;
    /**
     * Fixed at construction; setData cannot change it, and it applies to every goods row alike.
     */
    private final boolean isMine;
    private List<ShopGoodsContainer> sections;
    /**
     * Applies to every section at once, not per section.
     */
    private boolean showMore;

    public ShopGoodsAdapter2(Context context, ClickListener listener, boolean isMine) {
        this.listener = listener;
        this.isMine = isMine;
        inflater = LayoutInflater.from(context);
    }

    /**
     * showMore adds each section's see_home_more row.
     */
    public void setData(List<ShopGoodsContainer> list, boolean showMore) {
        this.sections = list;
        this.showMore = showMore;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionViewHolder(inflater.inflate(R.layout.item_home_section, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        ShopGoodsContainer section = sections.get(position);
        holder.title.setText(section.getTitle());
        ClickUtils.bindClick(holder.titleLayout, listener, section);
        ClickUtils.bindClick(holder.more, listener, section);
        ClickUtils.bindClick(holder.seeMore, listener, section);
        // Visibility is set in both cases so a recycled section does not keep the state of its
        // previous binding.
        holder.seeMore.setVisibility(showMore ? View.VISIBLE : View.GONE);
        // Clearing happens before the null check, so a section without a goods list shows no rows
        // instead of rows left from a recycled section.
        holder.goodsLayout.removeAllViews();
        if (section.getGoods() == null) {
            return;
        }
        for (ShopGoods goods : section.getGoods()) {
            // Passing the parent with attachToRoot false gives the row layout params from
            // home_goods_ll; the row is only attached by addView below.
            View row = inflater.inflate(R.layout.item_home_goods, holder.goodsLayout, false);
            ImageLoader.getInstance().loadImage((ImageView) row.findViewById(R.id.shop_iv), goods.getCover_img(), R.color.color_eeeeee);
            ((TextView) row.findViewById(R.id.name_tv)).setText(goods.getGoods_name());
            ((TextView) row.findViewById(R.id.price_tv)).setText("¥" + ClipboardUtil.formatPrice(goods.getPrice()));
            ((TextView) row.findViewById(R.id.nickname_tv)).setText(goods.getCompany());
            // A missing store picture falls back to R.mipmap.headimg, drawn as a circle.
            ImageLoader.getInstance().loadCircle((ImageView) row.findViewById(R.id.head_iv), goods.getCompany_thumb(), R.mipmap.headimg);
            // With isMine true, edit_tv shows on every goods row of every section, whatever the
            // goods.
            row.findViewById(R.id.edit_tv).setVisibility(isMine ? View.VISIBLE : View.GONE);
            // All five views of the row hand the same ShopGoods; edit_tv is bound even when it is
            // GONE, but a GONE view gets no taps.
            for (int id : new int[]{R.id.home_rl, R.id.head_iv, R.id.nickname_tv, R.id.order_tv, R.id.edit_tv}) {
                ClickUtils.bindClick(row.findViewById(id), listener, goods);
            }
            // Rows are not reused: a section of four goods inflates four new rows each time it is
            // bound.
            holder.goodsLayout.addView(row);
        }
    }

    /**
     * Caches the section's own views once per holder; goods rows are looked up again on each bind.
     */
    static class SectionViewHolder extends RecyclerView.ViewHolder {

        View titleLayout;
        TextView title, more, seeMore;
        LinearLayout goodsLayout;

        SectionViewHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.home_title_rl);
            title = itemView.findViewById(R.id.home_title_tv);
            more = itemView.findViewById(R.id.home_more);
            seeMore = itemView.findViewById(R.id.see_home_more);
            goodsLayout = itemView.findViewById(R.id.home_goods_ll);
        }
    }
}

/*
 * Renders a list of ShopGoods in one of two layouts picked by the viewType field: 0 gives
 * item_shop grid cells, and any other value gives item_shop_list rows with a store line. Grid
 * cells further split into a fixed square mode and a waterfall mode, where image height follows
 * the item's own aspect ratio. The constructor derives two pixel widths from the screen. setGoods
 * swaps the list and the waterfall flag and notifies. Price and rent lines are built as Spannables
 * with sizes and colors set per character range, and every row goes to ClickUtils.bindClick with
 * the listener and its item.
 */
package com.gallebex.dxd.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.ShopGoods;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ClipboardUtil;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ImageLoader;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.ui.widget.MyImageView;

import java.util.List;

public class ShopGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    private List<ShopGoods> goods;
    private ClickListener listener;
    private int itemWidth, columnWidth;
    private int offset = 0;
    private int spacing = 0;
    private int viewType, unused;
    private String label;
    boolean isMine, isWaterfall = false;

    public ShopGoodsAdapter(Context context, ClickListener listener, boolean isMine) {
        this.context = context;
        this.listener = listener;
        this.isMine = isMine;
        inflater = LayoutInflater.from(context);
        // itemWidth is a third of the screen after two 5dp margins and one 10dp gap. On a 1080px
        // screen where dp2px(5) is 15 and dp2px(10) is 30, that is (1080 - 30 - 30) / 3 = 340px.
        itemWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(5) * 2 - DensityUtils.dp2px(10);
        itemWidth = itemWidth / 3;
        // columnWidth halves the width left after three 10dp gaps, e.g. (1080 - 90) / 2 = 495px.
        // Only waterfall cells use it.
        columnWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(10) * 3) / 2;
    }

    public void setGoods(List<ShopGoods> list, boolean isWaterfall) {
        this.goods = list;
        this.isWaterfall = isWaterfall;
        notifyDataSetChanged();
    }

    public void setClickListener(ClickListener clickListener) {
        listener = clickListener;
    }

    /**
     * Does not notify. Both onCreateViewHolder and onBindViewHolder read this field, so it must be
     * set before rows are created; holders built for the other value would not match the cast in
     * onBindViewHolder.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        // Null or empty lists give zero rows, so goods is never read before setGoods.
        if (goods != null && goods.size() > 0)
            return goods.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (viewType == 0) {
            ShopGridViewHolder viewHolder = (ShopGridViewHolder) holder;
            ShopGoods good = goods.get(position);
            // "租金¥" is three characters. The 0 to 3 spans give that prefix 10sp and normal style,
            // while the whole string gets 16sp and the color_f91535 color.
            Spannable money = new SpannableString("租金" + "¥" + good.getBrokerage());
            int mlen = money.length();
            money.setSpan(new AbsoluteSizeSpan(16, true), 0, mlen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            money.setSpan(new AbsoluteSizeSpan(10, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            money.setSpan(new StyleSpan(Typeface.NORMAL), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            money.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_f91535)), 0, mlen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.money.setText(money);
            // Built the same way with the formatted price and the color_ff9a29 color. It is set
            // even when the line is hidden below.
            Spannable pri = new SpannableString("押金" + "¥" + ClipboardUtil.formatPrice(good.getPrice()));
            int plen = pri.length();
            pri.setSpan(new AbsoluteSizeSpan(16, true), 0, plen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pri.setSpan(new AbsoluteSizeSpan(10, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pri.setSpan(new StyleSpan(Typeface.NORMAL), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pri.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff9a29)), 0, plen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.number.setText(pri);
            viewHolder.name.setText(good.getGoods_name());
            // Grid rows outside waterfall mode hide the deposit line; waterfall rows show it.
            if (!isWaterfall) {
                viewHolder.number.setVisibility(View.GONE);
            } else {
                viewHolder.number.setVisibility(View.VISIBLE);
            }

            if (isWaterfall) {
                ShapeUtil.setRoundBackground(viewHolder.container, 10, R.color.color_f91535, 0, R.color.color_ffffff);
                // Scales the image to the column width, keeping its aspect ratio. An image 600
                // wide and 800 high at columnWidth 495 gives 495 / 600 * 800 = 660px, truncated to
                // int below.
                double beishu = columnWidth * 1d / good.getImg_width();
                double scaleHeight = good.getImg_height() * beishu;
                ViewGroup.LayoutParams lp = viewHolder.image.getLayoutParams();
                lp.width = columnWidth;
                int n = (int) scaleHeight;
                // A zero or negative result, for example an image height of 0, falls back to a
                // square of columnWidth.
                if (n <= 0) {
                    lp.height = columnWidth;
                } else {
                    lp.height = n;
                }
                viewHolder.image.setLayoutParams(lp);
                ShapeUtil.setStrokeCornerBackground(viewHolder.container, 1, R.color.color_eeeeee, 0, 0, 0, 0, R.color.color_ffffff);
                ImageLoader.getInstance().loadImage(viewHolder.image, good.getCover_img(), R.color.color_eeeeee);
            } else {
                // Non-waterfall grid cells use the same itemWidth square as list rows.
                ViewGroup.LayoutParams lp = viewHolder.image.getLayoutParams();
                lp.height = itemWidth;
                lp.width = itemWidth;
                viewHolder.image.setLayoutParams(lp);
                ImageLoader.getInstance().loadImage(viewHolder.image, good.getCover_img(), R.color.color_eeeeee);
            }
            ClickUtils.bindClick(viewHolder.container, listener, good);
        } else {
            ShopListViewHolder viewHolder = (ShopListViewHolder) holder;
            ShopGoods good = goods.get(position);
            ViewGroup.LayoutParams lp = viewHolder.image.getLayoutParams();
            lp.height = itemWidth;
            lp.width = itemWidth;
            viewHolder.image.setLayoutParams(lp);
            ImageLoader.getInstance().loadImage(viewHolder.image, good.getCover_img(), R.color.color_eeeeee);
            // The string resource is formatted with the brokerage. Its first character is set to
            // 10sp and its last two characters to 11sp, so it needs at least two characters.
            Spannable money = new SpannableString(ResUtils.getString(R.string.yongjin_money, good.getBrokerage()));
            int mlen = money.length();
            money.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            money.setSpan(new AbsoluteSizeSpan(11, true), mlen - 2, mlen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.money.setText(money);
            viewHolder.price.setText("¥" + ClipboardUtil.formatPrice(good.getPrice()) + "押金");
            viewHolder.name.setText(good.getGoods_name());
            // Two spaces separate the company from the two-character suffix, and only that suffix,
            // the last two characters, takes the color_2d2c37 color.
            Spannable store = new SpannableString(good.getCompany() + "  进店");
            int transp = store.length();
            store.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_2d2c37)), transp - 2, transp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.storeName.setText(store);
            ShapeUtil.setRoundBackground(viewHolder.container, 0, 0, 0, R.color.color_ffffff);
            ClickUtils.bindClick(viewHolder.container, listener, good);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType field, not the viewType argument, picks the layout.
        if (this.viewType == 0)
            return new ShopGridViewHolder(inflater.inflate(R.layout.item_shop, parent, false));
        else
            return new ShopListViewHolder(inflater.inflate(R.layout.item_shop_list, parent, false));
    }

    /**
     * In grid cells, money holds the rent line and number the deposit line.
     */
    protected static class ShopGridViewHolder extends RecyclerView.ViewHolder {

        MyImageView image;
        TextView number, name, money;
        RelativeLayout container;

        public ShopGridViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.shop_iv);
            number = itemView.findViewById(R.id.num_tv);
            name = itemView.findViewById(R.id.name_tv);
            money = itemView.findViewById(R.id.money_tv);
            container = itemView.findViewById(R.id.home_rl);

        }

    }

    /**
     * List rows add price and storeName for the deposit text and the company line.
     */
    protected static class ShopListViewHolder extends RecyclerView.ViewHolder {

        MyImageView image;
        TextView number, price, name, money, storeName;
        RelativeLayout container;

        public ShopListViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.shop_iv);
            number = itemView.findViewById(R.id.num_tv);
            name = itemView.findViewById(R.id.name_tv);
            money = itemView.findViewById(R.id.money_tv);
            price = itemView.findViewById(R.id.price_tv);
            storeName = itemView.findViewById(R.id.store_name);
            container = itemView.findViewById(R.id.rl);

        }

    }

}

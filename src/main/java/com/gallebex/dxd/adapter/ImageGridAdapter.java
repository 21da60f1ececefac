/*
 * Shows a list of image URLs as square thumbnails whose pixel size comes from the screen width and
 * from the column count, margin and trend and open flags given at construction. The constructor
 * computes gridSize once. Each bind recomputes the shared itemSize field from the list size, sizes
 * the image view, then hands the URL to ImageLoader. setItems swaps the list and the showDetail
 * flag and notifies. setPaused and setClickListener only change fields that are read on later
 * binds or taps.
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
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ImageLoader;
import com.gallebex.dxd.util.ShapeUtil;

import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    private List<String> items;
    private String currentItem;
    private ClickListener listener;
    private int itemSize, gridSize;
    boolean paused;
    boolean isOpen;
    boolean isTrend;//是否是动态页面
    boolean showDetail;
    int extraCount, margin;

    /**
     * gaps counts the 7dp gutters in a row, and margin is the side margin in dp. Example on a
     * 1080px screen where dp2px(7) is 21 and dp2px(15) is 45, with 2 gaps, 3 columns and margin
     * 15: (1080 - 42 - 90) / 3 = 316px. That value is kept in gridSize so later binds can restore
     * it.
     */
    public ImageGridAdapter(Context context, ClickListener listener, int gaps, int columns, int margin, boolean open, boolean trend, int extraCount) {
        this.context = context;
        this.listener = listener;
        this.isOpen = open;
        this.isTrend = trend;
        this.extraCount = extraCount;
        this.margin = margin;
        inflater = LayoutInflater.from(context);
        itemSize = (DensityUtils.getScreenWidth() - gaps * DensityUtils.dp2px(7) - DensityUtils.dp2px(margin) * 2) / columns;
        gridSize = itemSize;
    }

    public void setItems(List<String> list, boolean showDetail) {
        items = list;
        this.showDetail = showDetail;
        notifyDataSetChanged();
    }

    public void setClickListener(ClickListener clickListener) {
        listener = clickListener;
    }

    /**
     * Does not notify, so the pause icon changes only for rows bound after this call.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so onBindViewHolder is never called before
        // setItems.
        if (items != null && items.size() > 0)
            return items.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageGridViewHolder viewHolder = (ImageGridViewHolder) holder;

        ShapeUtil.setCornerBackground(viewHolder.cancelIcon, 0, 0, 0, 7, 0, 0, R.color.color_4d000000);
        ShapeUtil.setCornerBackground(viewHolder.addText, 0, 0, 0, 0, 7, 7, R.color.color_b5b5b5);
        // currentItem is overwritten by each bind and only carries this row's URL to the loader
        // below.
        currentItem = items.get(position);
        if (paused)
            viewHolder.pauseIcon.setVisibility(View.VISIBLE);
        else
            viewHolder.pauseIcon.setVisibility(View.GONE);
        // Only the third cell shows the overflow count, and only when built with open set. For
        // example, extraCount 4 shows "+4".
        if (position == 2 && isOpen && extraCount > 0) {
            viewHolder.detailText.setVisibility(View.VISIBLE);
            viewHolder.detailText.setText("+" + extraCount);
        } else
            viewHolder.detailText.setVisibility(View.GONE);
        if (isTrend) {
            // These branches overwrite the itemSize field; the three-or-more branch takes back
            // the grid's size from the constructor.
            if (items.size() <= 1) {
                // One image takes two thirds of the screen width, dividing first: 1080 / 3 * 2 =
                // 720px.
                itemSize = DensityUtils.getScreenWidth() / 3 * 2;
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(itemSize, itemSize);
                lp2.setMargins(0, 0, DensityUtils.dp2px(7), 0);
                viewHolder.image.setLayoutParams(lp2);
            } else if (items.size() == 2) {
                // Two images split the width left after two gutters and a single margin, e.g.
                // (1080 - 42 - 45) / 2 = 496px.
                itemSize = (DensityUtils.getScreenWidth() - 2 * DensityUtils.dp2px(7) - DensityUtils.dp2px(margin)) / 2;
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(itemSize, itemSize);
                lp1.setMargins(0, 0, DensityUtils.dp2px(7), 0);
                viewHolder.image.setLayoutParams(lp1);
            } else {
                // Three or more images fall back to the column-based size from the constructor.
                itemSize = gridSize;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemSize, itemSize);
                lp.setMargins(0, 0, DensityUtils.dp2px(7), 0);
                viewHolder.image.setLayoutParams(lp);
            }
        } else {
            // Outside trend pages the size always assumes three columns and four gutters, whatever
            // columns was given, e.g. (1080 - 84) / 3 = 332px. A bottom margin is added so rows
            // are spaced as well as columns.
            itemSize = (DensityUtils.getScreenWidth() - 4 * DensityUtils.dp2px(7) - DensityUtils.dp2px(0) * 2) / 3;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemSize, itemSize);
            lp.setMargins(0, 0, DensityUtils.dp2px(7), DensityUtils.dp2px(7));
            viewHolder.image.setLayoutParams(lp);
        }
        // Hides the cancel and add views and clears the old bitmap, so a recycled holder does not
        // show the previous row's image while the new one loads.
        viewHolder.cancelIcon.setVisibility(View.GONE);
        viewHolder.addText.setVisibility(View.GONE);
        viewHolder.image.setImageResource(0);
        // With showDetail, loadSizedImage gets the computed itemSize as both width and height.
        // Otherwise displayImage receives only the URL and the fallback resource.
        if (showDetail)
            ImageLoader.getInstance().loadSizedImage(viewHolder.image, currentItem, itemSize, itemSize, 0, 0, 7, R.mipmap.trend_error);

        else
            ImageLoader.getInstance().displayImage(viewHolder.image, currentItem, R.mipmap.trend_error);

        // The listener field is read at tap time, so one set later through setClickListener is
        // used. The position is the one captured when this row was bound.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageGridViewHolder(inflater.inflate(R.layout.item_perfect_userinfo, parent, false));
    }

    /**
     * Holds the image, its overlay icons and the count text of one item_perfect_userinfo cell.
     */
    protected static class ImageGridViewHolder extends RecyclerView.ViewHolder {

        ImageView image, cancelIcon, pauseIcon;
        TextView addText, detailText;

        public ImageGridViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.public_image_view);
            cancelIcon = itemView.findViewById(R.id.public_image_view_cancel);
            addText = itemView.findViewById(R.id.public_image_view_add);
            detailText = itemView.findViewById(R.id.item_detail_tv);
            pauseIcon = itemView.findViewById(R.id.trend_pause);
        }

    }
}

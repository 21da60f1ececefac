package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ImageLoader;

import java.util.List;

/**
 * A grid of square photos, columns to a row across the screen less marginDp, spaceDp apart; a
 * tap hands the photo's view and its position (an Integer) to the listener. editable is kept as
 * callers give it (false: no add or remove).
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final int spaceDp, cellSize;
    private List<String> photos;
    private int count;
    private ClickListener listener;

    public PhotoGridAdapter(Context context, int spaceDp, int columns, int marginDp, boolean editable) {
        this.context = context;
        this.spaceDp = spaceDp;
        cellSize = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(marginDp)) / columns;
    }

    public void setOnItemClickListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the first max photos.
     */
    public void setData(List<String> photos, int max) {
        this.photos = photos;
        this.count = Math.min(max, photos.size());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell = View.inflate(context, R.layout.item_photo_grid, null);
        cell.setLayoutParams(new RecyclerView.LayoutParams(cellSize, cellSize));
        int space = DensityUtils.dp2px(spaceDp);
        cell.setPadding(space, space, space, space);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView photo = (ImageView) holder.itemView.findViewById(R.id.photo_grid_iv);
        ImageLoader.getInstance().loadImage(photo, photos.get(position), R.mipmap.trend_error);
        ClickUtils.bindClick(photo, listener, position);
    }
}

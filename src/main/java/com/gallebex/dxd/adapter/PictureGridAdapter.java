package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ImageLoader;

import java.util.List;

/**
 * A grid of pictures with names (the series or brands of a filter page): a tap on a cell hands
 * its item to the listener, with the cell's id given by the subclass.
 */
public abstract class PictureGridAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final ClickListener listener;
    private final int cellId;
    private List<T> items;

    protected PictureGridAdapter(Context context, ClickListener listener, int cellId) {
        this.listener = listener;
        this.cellId = cellId;
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<T> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    protected abstract String getName(T item);

    protected abstract String getPicture(T item);

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell = inflater.inflate(R.layout.item_picture_cell, parent, false);
        cell.setId(cellId);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        bindCell(holder.itemView, getName(item), getPicture(item), listener, item);
    }

    /**
     * Fills a picture cell (item_picture_cell) and hands item to listener on a tap.
     */
    static void bindCell(View cell, String name, String picture, ClickListener listener, Object item) {
        ((TextView) cell.findViewById(R.id.name)).setText(name);
        ImageLoader.getInstance().loadImage((ImageView) cell.findViewById(R.id.iv), picture, R.mipmap.trend_error);
        ClickUtils.bindClick(cell, listener, item);
    }
}

/*
 * Lays out each inner list of SeriesBean as one horizontal row of equal-width picture cells.
 * PictureGridAdapter.bindCell fills and wires each cell. Rows are built in code with a single view
 * type, and every bind throws away the row's old cells and inflates new ones.
 */
package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.HotBean;
import com.gallebex.dxd.listener.ClickListener;

import java.util.List;

/**
 * The hot series of a category's home page, a row per list of series; a tap on a series
 * (child_rl) hands its SeriesBean to the listener.
 */
public class SeriesAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final ClickListener listener;
    private List<List<HotBean.SeriesBean>> rows;

    public SeriesAdapter2(Context context, ClickListener listener) {
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<List<HotBean.SeriesBean>> list) {
        this.rows = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A LinearLayout is horizontal by default, so cells sit side by side.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // Clearing first stops a recycled row from keeping the cells of the row last bound to it.
        row.removeAllViews();
        for (HotBean.SeriesBean series : rows.get(position)) {
            View cell = inflater.inflate(R.layout.item_picture_cell, row, false);
            // Every series cell gets the same id, child_rl, whichever row it is in.
            cell.setId(R.id.child_rl);
            PictureGridAdapter.bindCell(cell, series.getChina_name(), series.getImg_url(), listener, series);
            // Width 0 with weight 1 splits the row evenly, so cell width depends on the row's
            // length: three series take a third each, two take half each.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}

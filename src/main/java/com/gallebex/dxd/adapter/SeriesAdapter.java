/*
 * Binds a list of XiLie entries into RecyclerView rows that show a Chinese name, an English name
 * and an image. setList swaps the list and notifies. onCreateViewHolder inflates
 * item_home_xilie_new rows, and onBindViewHolder fills one by position. The last row of a long
 * list additionally shows a more icon. The row container and that icon both go to
 * ClickUtils.bindClick with the shared listener and the row's entry.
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
import com.gallebex.dxd.bean.XiLie;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ImageLoader;

import java.util.List;

/**
 * 系列列表
 */

public class SeriesAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private final Context context;
    private List<XiLie> series;
    private ClickListener listener;

    public SeriesAdapter(Context context, ClickListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows for a null or empty list, so series is never read before setList.
        if (series == null || series.isEmpty())
            return 0;
        return series.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders of any other type are skipped rather than cast.
        if (holder instanceof SeriesViewHolder) {
            SeriesViewHolder viewHolder = (SeriesViewHolder) holder;
            XiLie xiLie = series.get(position);
            // The more icon appears only on the last row of a list longer than five. Six entries
            // show it at position 5; five entries show it nowhere. It is reset to GONE otherwise,
            // because recycled holders keep their old visibility.
            if (position == series.size() - 1 && series.size() > 5) {
                viewHolder.moreIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.moreIcon.setVisibility(View.GONE);
            }
            viewHolder.chinaName.setText(xiLie.getChina_name());
            viewHolder.englishName.setText(xiLie.getEnglish_name());
            ImageLoader.getInstance().loadImage(viewHolder.image, xiLie.getImg_url(), R.mipmap.trend_error);
            ClickUtils.bindClick(viewHolder.container, listener, xiLie);
            // The more icon is bound with the same entry as the container, so both views carry one
            // series item.
            ClickUtils.bindClick(viewHolder.moreIcon, listener, xiLie);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeriesViewHolder(inflater.inflate(R.layout.item_home_xilie_new, parent, false));
    }

    /**
     * Replaces the whole list and redraws all rows.
     */
    public void setList(List<XiLie> list) {
        this.series = list;
        notifyDataSetChanged();
    }


    /**
     * Caches the image, names, more icon and container of one item_home_xilie_new row.
     */
    protected static class SeriesViewHolder extends RecyclerView.ViewHolder {

        ImageView image, moreIcon;
        TextView chinaName, englishName;
        RelativeLayout container;

        public SeriesViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.child_iv);
            chinaName = itemView.findViewById(R.id.china_name);
            englishName = itemView.findViewById(R.id.english_name);
            container = itemView.findViewById(R.id.child_rl);
            moreIcon = itemView.findViewById(R.id.brand_more);
        }


    }

}

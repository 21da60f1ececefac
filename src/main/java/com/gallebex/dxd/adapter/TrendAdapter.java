package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.ShowBean;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of a trend grid: first picture (a video's cover), title, author and like count, red
 * when the signed-in user likes it. A tap on the card (rl) or the author's picture
 * (item_my_trend_headimg) hands its ShowBean to the listener, a tap on the like count (right_tv)
 * or, where shown, the more icon (more) its Integer position. type and the flag are what the
 * callers pass for their grid; every grid shows the same cards.
 */
public class TrendAdapter extends RecyclerView.Adapter<TrendAdapter.TrendHolder> {

    private final Context context;
    private final ClickListener listener;
    private List<ShowBean> list = new ArrayList<>();
    private boolean showMore;

    public TrendAdapter(Context context, ClickListener listener, String type, boolean flag) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<ShowBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Shows the more icon on each card, for the grids that act on it.
     */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    @NonNull
    @Override
    public TrendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrendHolder(LayoutInflater.from(context).inflate(R.layout.item_trend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrendHolder holder, int position) {
        ShowBean show = list.get(position);
        String photo = show.getPhoto();
        ImageLoader.getInstance().loadImage(holder.photo,
                TextUtils.isEmpty(photo) ? null : photo.split("\\|")[0], R.mipmap.trend_error);
        holder.video.setVisibility(show.getType() == 3 ? View.VISIBLE : View.GONE);
        holder.title.setText(show.getTitle());
        ImageLoader.getInstance().loadCircle(holder.head, show.getHead_img(), R.mipmap.headimg);
        holder.name.setText(show.getNickname());
        holder.like.setText(String.valueOf(show.getLike_count()));
        holder.like.setTextColor(context.getResources().getColor(show.getIs_my_like() == 1 ? R.color.color_f91535 : R.color.color_999999));
        ClickUtils.bindClick(holder.itemView, listener, show);
        ClickUtils.bindClick(holder.like, listener, position);
        ClickUtils.bindClick(holder.head, listener, show);
        holder.more.setVisibility(showMore ? View.VISIBLE : View.GONE);
        ClickUtils.bindClick(holder.more, listener, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class TrendHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final ImageView video;
        final TextView title;
        final ImageView head;
        final TextView name;
        final TextView like;
        final ImageView more;

        TrendHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.item_trend_iv);
            video = itemView.findViewById(R.id.item_trend_video_iv);
            title = itemView.findViewById(R.id.item_trend_title);
            head = itemView.findViewById(R.id.item_my_trend_headimg);
            name = itemView.findViewById(R.id.item_trend_name);
            like = itemView.findViewById(R.id.right_tv);
            more = itemView.findViewById(R.id.more);
        }
    }
}

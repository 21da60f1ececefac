/*
 * Supplies the pages of a video pager from a list of VideoBean. Each bind makes the page's cover
 * visible, loads the cover from the video's photo, and sends a tap on the player view to the
 * listener with that VideoBean. Nothing here starts or stops playback; the holder exposes its
 * player and cover so the screen can drive them.
 */
package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.VideoBean;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.ui.widget.IjkVideoView;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the video pager (the given list), one a video: its player surface (videoView),
 * with the cover on top until the first frame shows. A tap on the video hands its VideoBean to
 * the listener. The screen starts and stops the players.
 */
public class VideoPagerAdapter extends RecyclerView.Adapter<VideoPagerAdapter.VideoViewHolder> {

    private final Context context;
    private final ClickListener listener;
    private List<VideoBean> videos = new ArrayList<>();

    public VideoPagerAdapter(Context context, RecyclerView recyclerView, ClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the list that getItem, onBindViewHolder and getItemCount read; a null list counts
     * as zero pages in getItemCount.
     */
    public void setData(List<VideoBean> videos) {
        this.videos = videos;
    }

    /**
     * Reads straight from the list, so a position outside 0 to size minus 1 throws instead of
     * returning null.
     */
    public VideoBean getItem(int position) {
        return videos.get(position);
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_pager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        VideoBean video = videos.get(position);
        // Shown again on every bind because a recycled holder may still have the cover hidden from
        // the video it showed before.
        holder.coverImage.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImage(holder.coverImage, video.getPhoto(), R.mipmap.trend_error);
        ClickUtils.bindClick(holder.videoView, listener, video);
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    /**
     * The fields are public so the screen can reach a page's player and cover through its holder.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final IjkVideoView videoView;
        public final ImageView coverImage;

        VideoViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.videoView);
            coverImage = itemView.findViewById(R.id.item_video_cover_iv);
        }
    }
}

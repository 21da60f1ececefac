package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.ChaoWen;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ImageLoader;

import java.util.List;

/**
 * Chaowen articles: title, text and a row of their photos. A tap on a row (rl) hands the
 * ChaoWen to the listener; a tap on a photo (public_image_view) hands "photoIndex|rowIndex".
 * Each photo sits in its own cell of the photo row, so the row's RecyclerView is the photo's
 * grandparent.
 */
public class ChaoWenAdapter extends BaseListAdapter<ChaoWen> {

    public ChaoWenAdapter(Context context, ClickListener listener) {
        super(context, listener);
    }

    /**
     * type is the row style; there is one (0).
     */
    public void setData(List<ChaoWen> list, boolean isLoadMore, boolean showHead, boolean showFoot, int type) {
        setData(list, isLoadMore, showHead, showFoot);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        ChaoWenViewHolder holder = new ChaoWenViewHolder(inflater.inflate(R.layout.item_chaowen, parent, false));
        holder.photos.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        return holder;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, ChaoWen chaoWen, int position) {
        ChaoWenViewHolder viewHolder = (ChaoWenViewHolder) holder;
        viewHolder.title.setText(chaoWen.getTitle());
        viewHolder.content.setText(chaoWen.getContent());
        String[] photos = TextUtils.isEmpty(chaoWen.getPhoto()) ? new String[0] : chaoWen.getPhoto().split("\\|");
        viewHolder.photos.setAdapter(new PhotoAdapter(photos, position));
        ClickUtils.bindClick(viewHolder.itemView, listener, chaoWen);
    }

    protected static class ChaoWenViewHolder extends RecyclerView.ViewHolder {

        TextView title, content;
        RecyclerView photos;

        public ChaoWenViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.chaowen_title_tv);
            content = itemView.findViewById(R.id.chaowen_content_tv);
            photos = itemView.findViewById(R.id.chaowen_photo_rv);
        }
    }

    /**
     * The photos of one article; each is named by its URL for the shared-element transition.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final String[] photos;
        private final int row;

        PhotoAdapter(String[] photos, int row) {
            this.photos = photos;
            this.row = row;
        }

        @Override
        public int getItemCount() {
            return photos.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_chaowen_photo, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView.findViewById(R.id.public_image_view);
            ViewCompat.setTransitionName(image, photos[position]);
            ImageLoader.getInstance().loadImage(image, photos[position], R.mipmap.trend_error);
            ClickUtils.bindClick(image, listener, position + "|" + row);
        }
    }
}

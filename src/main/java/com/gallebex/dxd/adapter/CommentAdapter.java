package com.gallebex.dxd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.TrendComment;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments, one a row: the writer's picture and name over the text, its like count (red when the
 * signed-in user likes it) and its number of replies when there are any. A tap on the text
 * (item_comment_content) hands the TrendComment to the listener; a tap on the like count
 * (item_comment_praise) or the replies (reply_num_tv) its Integer position.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    private final Context context;
    private final ClickListener listener;
    private List<TrendComment> comments = new ArrayList<>();

    public CommentAdapter(Context context, ClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The list shown; the flags are what the callers pass for their paging.
     */
    public void setData(List<TrendComment> comments, boolean isLoadMore, boolean showHead, boolean showFoot) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        TrendComment comment = comments.get(position);
        ImageLoader.getInstance().loadCircle(holder.head, comment.getHead_img(), R.mipmap.headimg);
        holder.name.setText(comment.getNickname());
        holder.content.setText(comment.getContent());
        holder.praise.setText(String.valueOf(comment.getComment_like_count()));
        holder.praise.setTextColor(context.getResources().getColor(comment.getIs_comment_like_count() == 1 ? R.color.color_f91535 : R.color.color_999999));
        holder.replies.setVisibility(comment.getReply_count() > 0 ? View.VISIBLE : View.GONE);
        holder.replies.setText(context.getString(R.string.comment_reply_num, comment.getReply_count()));
        ClickUtils.bindClick(holder.content, listener, comment);
        ClickUtils.bindClick(holder.praise, listener, position);
        ClickUtils.bindClick(holder.replies, listener, position);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final TextView content;
        final TextView praise;
        final TextView replies;

        CommentHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.item_comment_head);
            name = itemView.findViewById(R.id.item_comment_name);
            content = itemView.findViewById(R.id.item_comment_content);
            praise = itemView.findViewById(R.id.item_comment_praise);
            replies = itemView.findViewById(R.id.reply_num_tv);
        }
    }
}

package com.gallebex.dxd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.TrendComment;
import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.presenter.CommentListPresenter;
import com.gallebex.dxd.presenter.DynamicCommentPresenter;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ImageLoader;
import com.gallebex.dxd.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A trend's comments in a sheet at the bottom: the newest first, and a box to add one. A comment
 * added goes to the top of the list and is posted on RxBus 189 with the trend's id.
 */
public class CommentDialog implements ClickListener, RequestCallback {

    private final String dynamicId;
    private final Dialog dialog;
    private final View contentView;
    private final TextView emptyText;
    private final EditText input;
    private final CommentAdapter adapter;
    private final List<TrendComment> comments = new ArrayList<>();
    private final String listTag = "GetUserDynamicCommentList";
    private final String commentTag = "postDynamicComment";

    public CommentDialog(Context context, String dynamicId) {
        this.dynamicId = dynamicId;
        dialog = new Dialog(context, R.style.dialogTancStyle);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null);
        emptyText = contentView.findViewById(R.id.dialog_comment_empty);
        input = contentView.findViewById(R.id.dialog_comment_et);
        RecyclerView recyclerView = contentView.findViewById(R.id.dialog_comment_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommentAdapter(comments);
        recyclerView.setAdapter(adapter);
        ClickUtils.bindClick(contentView.findViewById(R.id.dialog_comment_send), this);
    }

    public void show() {
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        new CommentListPresenter(listTag, this).getCommentList(dynamicId, 1);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View view, Object data) {
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.comment_empty_hint);
            return;
        }
        new DynamicCommentPresenter(commentTag, this).comment(dynamicId, content);
    }

    @Override
    public void onRequestStart(String tag) {
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (TextUtils.equals(tag, listTag)) {
            comments.clear();
            comments.addAll((List<TrendComment>) data);
        } else if (TextUtils.equals(tag, commentTag)) {
            comments.add(0, (TrendComment) data);
            input.setText("");
            RxBus.getDefault().post(189, dynamicId);
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onRequestFinish(String tag) {
    }

    /**
     * One comment a row: the writer's picture and name over the text.
     */
    static class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

        private final List<TrendComment> comments;

        CommentAdapter(List<TrendComment> comments) {
            this.comments = comments;
        }

        @NonNull
        @Override
        public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
            TrendComment comment = comments.get(position);
            ImageLoader.getInstance().loadCircle(holder.head, comment.getHead_img(), R.mipmap.headimg);
            holder.name.setText(comment.getNickname());
            holder.text.setText(comment.getContent());
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }

        static class CommentHolder extends RecyclerView.ViewHolder {
            final ImageView head;
            final TextView name;
            final TextView text;

            CommentHolder(View itemView) {
                super(itemView);
                head = itemView.findViewById(R.id.item_comment_head);
                name = itemView.findViewById(R.id.item_comment_name);
                text = itemView.findViewById(R.id.item_comment_text);
            }
        }
    }
}

/*
 * Shows a bottom sheet that lists a trend's comments and sends new ones or a reply, with this one
 * object acting as the click listener and as the request callback for three presenters. The list
 * form fetches page 1 on show, and each success is routed by its request tag. The comments list is
 * shared with the adapter and changed in place, and every success ends by refreshing the adapter
 * and the empty text.
 */
package com.gallebex.dxd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.adapter.CommentAdapter;
import com.gallebex.dxd.bean.TrendComment;
import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.presenter.CommentListPresenter;
import com.gallebex.dxd.presenter.CommentReplyPresenter;
import com.gallebex.dxd.presenter.DynamicCommentPresenter;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A trend's comments in a sheet at the bottom: the newest first, and a box to add one. A comment
 * added goes to the top of the list and is posted on RxBus 189 with the trend's id. The reply
 * form (isReply) is only the box, answering the comment commentId of nickname; a reply sent is
 * posted on 189 too and closes the sheet.
 */
public class CommentDialog implements ClickListener, RequestCallback {

    private final String dynamicId;
    private final boolean isReply;
    private final String commentId;
    private final Dialog dialog;
    private final View contentView;
    private final TextView emptyText;
    private final EditText input;
    private final CommentAdapter adapter;
    /**
     * The adapter is handed this same list, so clearing or adding here followed by
     * notifyDataSetChanged is how the screen updates.
     */
    private final List<TrendComment> comments = new ArrayList<>();
    /**
     * The three tags tell the answers apart in onRequestSuccess, because every presenter reports
     * to the same callback.
     */
    private final String listTag = "GetUserDynamicCommentList";
    private final String commentTag = "postDynamicComment";
    private final String replyTag = "PostAddUserDynamicCommentReply";

    public CommentDialog(Context context, String dynamicId) {
        // The plain form is not a reply, so commentId and nickname are empty and never read.
        this(context, dynamicId, false, "", "");
    }

    public CommentDialog(Context context, String dynamicId, boolean isReply, String commentId, String nickname) {
        this.dynamicId = dynamicId;
        this.isReply = isReply;
        this.commentId = commentId;
        dialog = new Dialog(context, R.style.dialogTancStyle);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null);
        emptyText = contentView.findViewById(R.id.dialog_comment_empty);
        input = contentView.findViewById(R.id.dialog_comment_et);
        RecyclerView recyclerView = contentView.findViewById(R.id.dialog_comment_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommentAdapter(context, this);
        adapter.setData(comments, false, false, false);
        recyclerView.setAdapter(adapter);
        ClickUtils.bindClick(contentView.findViewById(R.id.dialog_comment_send), this);
        if (isReply) {
            ((TextView) contentView.findViewById(R.id.dialog_comment_title)).setText(context.getString(R.string.comment_reply_hint, nickname));
            // The reply form hides the list, and show never fetches comments for it.
            contentView.findViewById(R.id.dialog_comment_list).setVisibility(View.GONE);
        }
    }

    public void show() {
        // The content and window are set up on each show; the layout spans the width and sits at
        // the bottom.
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        if (!isReply) {
            // Each show fetches page 1 again, and its success replaces the whole list.
            new CommentListPresenter(listTag, this).getCommentList(dynamicId, 1);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() != R.id.dialog_comment_send) {
            return;
        }
        // Trimming first means input of only spaces counts as empty and only shows the hint.
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.comment_empty_hint);
        } else if (isReply) {
            new CommentReplyPresenter(replyTag, this).reply(commentId, content);
        } else {
            new DynamicCommentPresenter(commentTag, this).comment(dynamicId, content);
        }
    }

    @Override
    public void onRequestStart(String tag) {
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (TextUtils.equals(tag, listTag)) {
            comments.clear();
            // The list answer is taken to be a List of TrendComment.
            comments.addAll((List<TrendComment>) data);
        } else if (TextUtils.equals(tag, commentTag)) {
            // Index 0 puts the new comment at the top. The box is cleared only after the backend
            // accepts it, so a failed send keeps the text.
            comments.add(0, (TrendComment) data);
            input.setText("");
            RxBus.getDefault().post(189, dynamicId);
        } else if (TextUtils.equals(tag, replyTag)) {
            // A reply leaves the list untouched and closes the sheet.
            RxBus.getDefault().post(189, dynamicId);
            dialog.dismiss();
        }
        adapter.notifyDataSetChanged();
        // In the reply form the list is hidden, but the empty text still follows the list's size.
        emptyText.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        // Only the message is shown; the status code is ignored.
        ToastUtil.show(msg);
    }

    @Override
    public void onRequestFinish(String tag) {
    }
}

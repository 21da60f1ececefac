package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The replies to a trend's comment: one sent (the answer is the reply, a TrendComment), or a page
 * of them (List of TrendComment).
 */
public class CommentReplyPresenter extends BasePresenter {

    public CommentReplyPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void reply(String commentId, String content) {
        request(api().dynamicCommentReply(params("comment_id", commentId, "content", content)));
    }

    public void getReplyList(String commentId, int page, int size) {
        request(api().dynamicCommentDetails(params("comment_id", commentId, "page", page, "size", size)));
    }
}

package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Likes a trend's comment for the signed-in user, or takes the like back.
 */
public class CommentLikePresenter extends BasePresenter {

    public CommentLikePresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void like(String commentId, String commentUserId) {
        request(api().dynamicCommentLike(params("comment_id", commentId, "user_id", commentUserId)));
    }
}

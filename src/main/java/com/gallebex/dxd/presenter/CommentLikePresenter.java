package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Likes a trend's comment (the video page builds it; nothing asks it yet).
 */
public class CommentLikePresenter extends BasePresenter {

    public CommentLikePresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }
}

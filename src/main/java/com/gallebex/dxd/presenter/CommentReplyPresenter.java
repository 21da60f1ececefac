package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Replies to a trend's comment (the video page builds it; nothing asks it yet).
 */
public class CommentReplyPresenter extends BasePresenter {

    public CommentReplyPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }
}

package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The comments (List of TrendComment) of a trend, newest first, a page a call; replies are left
 * to CommentReplyPresenter.
 */
public class CommentListPresenter extends BasePresenter {

    public CommentListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getCommentList(String dynamicId, int page) {
        load(dynamicId, page, 20);
    }

    public void load(String dynamicId, int page, int size) {
        request(api().getDynamicCommentList(params("dynamic_id", dynamicId, "page", page, "size", size)));
    }
}

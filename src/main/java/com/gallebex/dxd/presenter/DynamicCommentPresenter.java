package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Adds the signed-in user's comment to a trend; the answer is the new TrendComment.
 */
public class DynamicCommentPresenter extends BasePresenter {

    public DynamicCommentPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void comment(String dynamicId, String content) {
        request(api().dynamicComment(params("dynamic_id", dynamicId, "content", content)));
    }
}

package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Likes a trend, or takes the like back when the signed-in user likes it already.
 */
public class LikePresenter2 extends BasePresenter {

    public LikePresenter2(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void like(String dynamicId, String userId) {
        request(api().dynamicLike(params("dynamic_id", dynamicId, "user_id", userId)));
    }
}

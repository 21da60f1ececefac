package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * A page (10) of the likes others gave the caller's trends (List of LikeMeBean), newest first.
 */
public class ReceiveLikePresenter extends BasePresenter {

    public ReceiveLikePresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void load(int page) {
        request(api().myReceiveLike(params("page", page, "size", 10)));
    }
}

package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The caller's orders, newest first, a page of ten (List of MyOrder).
 */
public class MyOrderPresenter extends BasePresenter {

    public MyOrderPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void load(int page) {
        request(api().getMyOrder(params("page", page, "size", 10)));
    }
}

package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The caller's coupons (List of YhqBean): usable ones first.
 */
public class YhqPresenter extends BasePresenter {

    public YhqPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void loadCoupons() {
        request(api().getCouponList(params()));
    }
}

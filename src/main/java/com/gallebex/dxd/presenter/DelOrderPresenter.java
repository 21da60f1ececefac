package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Deletes an ended order from the caller's list.
 */
public class DelOrderPresenter extends BasePresenter {

    public DelOrderPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void delOrder(String orderNumber) {
        request(api().delOrder(params("order_number", orderNumber)));
    }
}

package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * One of the caller's orders by its number (MyOrder).
 */
public class OrderInfoPresenter extends BasePresenter {

    public OrderInfoPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getOrderInfo(String orderNumber) {
        request(api().orderInfo(params("order_number", orderNumber)));
    }
}

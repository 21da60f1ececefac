package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Returns the goods of a received order, sent back under the courier's tracking number.
 */
public class ReturnGoodsPresenter extends BasePresenter {

    public ReturnGoodsPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void returnGoods(String orderNumber, String deliveryNo) {
        request(api().returnGoods(params("order_number", orderNumber, "delivery_no", deliveryNo)));
    }
}

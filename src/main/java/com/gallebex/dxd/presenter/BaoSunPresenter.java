package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Keeps the goods of a received order instead of returning them (the deposit goes to the shop).
 */
public class BaoSunPresenter extends BasePresenter {

    public BaoSunPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void baoSun(String orderNumber, String reason) {
        request(api().damagedGoods(params("order_number", orderNumber, "reason", reason)));
    }
}

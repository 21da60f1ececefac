package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Reminds the shop to send a paid order.
 */
public class RemindShipPresenter extends BasePresenter {

    public RemindShipPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void remindShip(String orderNumber) {
        request(api().remindShip(params("order_number", orderNumber)));
    }
}

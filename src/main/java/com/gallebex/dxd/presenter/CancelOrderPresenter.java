/*
 * Sends an order number and its reason through the inherited request as one cancelOrder call.
 */
package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Cancels an unpaid order, with the reason chosen.
 */
public class CancelOrderPresenter extends BasePresenter {

    public CancelOrderPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void cancelOrder(String orderNumber, String reason) {
        // The reason goes under cancel_reason, exactly as the caller gives it.
        request(api().cancelOrder(params("order_number", orderNumber, "cancel_reason", reason)));
    }
}

/*
 * Sends the receipt call keyed by order_number through the inherited request; the number is passed
 * on as given, unchecked here.
 */
package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Confirms that a sent order has arrived.
 */
public class ReceiptPresenter extends BasePresenter {

    public ReceiptPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void confirmReceipt(String orderNumber) {
        request(api().receipt(params("order_number", orderNumber)));
    }
}

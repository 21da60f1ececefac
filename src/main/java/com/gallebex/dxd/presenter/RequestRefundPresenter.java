package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Asks the money back for a paid order the shop has not sent yet, with the reason chosen.
 */
public class RequestRefundPresenter extends BasePresenter {

    public RequestRefundPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void requestRefund(String orderNumber, String reason) {
        request(api().requestRefund(params("order_number", orderNumber, "refund_reason", reason)));
    }
}

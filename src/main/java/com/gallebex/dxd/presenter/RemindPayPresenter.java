package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Reminds the shop to pay the rent of an order (status 7).
 */
public class RemindPayPresenter extends BasePresenter {

    public RemindPayPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void remindPay(String orderNumber) {
        request(api().remindPayYongJin(params("order_number", orderNumber)));
    }
}

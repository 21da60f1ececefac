package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The pay string of an unpaid order (PayInfo) for the billing app of payType "1" Alipay or "2"
 * WeChat; the order stays unpaid until the backend hears from the billing service.
 */
public class PayPresenter extends BasePresenter {

    public PayPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void pay(String orderNumber, String payType, String title) {
        request(api().pay(params("order_number", orderNumber, "pay_type", payType, "title", title)));
    }
}

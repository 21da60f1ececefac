package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Orders a membership (vipPay): vipType "1" one month, "2" three, "3" twelve, paid with payType "1"
 * Alipay or "2" WeChat. The answer (PayInfo) is what the billing app is handed; the order stays
 * unpaid until the backend hears from the billing service.
 */
public class PayOrderRequest extends BasePresenter {

    public PayOrderRequest(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void submitOrder(String payType, String vipType) {
        request(api().vipPay(params("pay_type", payType, "vip_type", vipType)));
    }
}

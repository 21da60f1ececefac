package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds the caller's Alipay account for withdrawals (bindingPay), checked with an SMS code of type
 * "4"; fields left null are not sent.
 */
public class BindAlipayPresenter extends BasePresenter {

    public BindAlipayPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void bind(Map<String, String> fields) {
        Map<String, Object> params = new HashMap<String, Object>(fields);
        params.values().removeAll(Collections.singleton(null));
        request(api().bindingPay(params));
    }
}

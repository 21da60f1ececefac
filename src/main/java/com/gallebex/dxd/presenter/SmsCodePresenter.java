package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Has the backend send an SMS code of the given type to a phone.
 */
public class SmsCodePresenter extends BasePresenter {

    public SmsCodePresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void sendCode(String phone, String type) {
        request(api().getCode(params("phone", phone, "type", type)));
    }
}

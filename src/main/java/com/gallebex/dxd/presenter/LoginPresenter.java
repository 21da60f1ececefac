package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Signs in with a phone and its SMS code. The answer is a UserInfo: the user with a new token, or
 * only the phone when it has no account yet.
 */
public class LoginPresenter extends BasePresenter {

    public LoginPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void login(String phone, String code) {
        request(api().login(params("phone", phone, "code", code)));
    }
}

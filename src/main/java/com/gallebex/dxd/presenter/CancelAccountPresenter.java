/*
 * Builds the logoutUser call from params() alone, with no extra fields, and hands it to the
 * inherited request.
 */
package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Cancels the signed-in user's account.
 */
public class CancelAccountPresenter extends BasePresenter {

    public CancelAccountPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void request() {
        request(api().logoutUser(params()));
    }
}

package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The users the caller invited (List of YaoQingBean).
 */
public class InviteListPresenter extends BasePresenter {

    public InviteListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void request() {
        request(api().getInviteList(params()));
    }
}

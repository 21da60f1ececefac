package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The latest invitations of all users, for the invite page's ticker (List of YaoQingBean).
 */
public class BroadcastPresenter extends BasePresenter {

    public BroadcastPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void request() {
        request(api().inviteBroadcastList(params()));
    }
}

package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Requests about a chat session (group).
 */
public class SessionPresenter extends BasePresenter {

    public SessionPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }
}

package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Asks the backend for the newest app version (a VersionInfo).
 */
public class VersionPresenter extends BasePresenter {

    public VersionPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void requestVersion() {
        request(api().versionUpdate(params()));
    }
}

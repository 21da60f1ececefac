package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The notices of the notice board (List of TopLine).
 */
public class AnnouncementPresenter extends BasePresenter {

    public AnnouncementPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void request() {
        request(api().getAnnouncementList(params()));
    }
}

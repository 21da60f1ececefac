package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The activities (pop-ups) running now, a List of BannerBean: image and where it leads.
 */
public class ActivityListPresenter extends BasePresenter {

    public ActivityListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void requestActivities() {
        request(api().openPopUps(params()));
    }
}

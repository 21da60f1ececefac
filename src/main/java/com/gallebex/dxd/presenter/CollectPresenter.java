package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Collects a trend, or takes it out of the signed-in user's collection when it is in.
 */
public class CollectPresenter extends BasePresenter {

    public CollectPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void collect(String dynamicId) {
        request(api().dynamicCollection(params("dynamic_id", dynamicId)));
    }
}

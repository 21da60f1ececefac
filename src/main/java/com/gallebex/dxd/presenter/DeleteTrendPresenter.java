/*
 * Wraps the delDynamic call, keyed by dynamic_id, and hands it to the inherited request with the
 * constructor's tag and callback.
 */
package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Deletes one of the signed-in user's trends.
 */
public class DeleteTrendPresenter extends BasePresenter {

    public DeleteTrendPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void delete(String dynamicId) {
        request(api().delDynamic(params("dynamic_id", dynamicId)));
    }
}

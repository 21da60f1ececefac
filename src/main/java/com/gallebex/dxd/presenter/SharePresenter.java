/*
 * Sends shareDynamic keyed by dynamic_id through the inherited request; nothing in this class
 * reads or stores the answer.
 */
package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Counts a share of a trend.
 */
public class SharePresenter extends BasePresenter {

    public SharePresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void share(String dynamicId) {
        request(api().shareDynamic(params("dynamic_id", dynamicId)));
    }
}

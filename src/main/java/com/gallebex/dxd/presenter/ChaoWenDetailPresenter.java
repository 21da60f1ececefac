package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * One chaowen by its id (a List of ChaoWen holding it, empty when there is none).
 */
public class ChaoWenDetailPresenter extends BasePresenter {

    public ChaoWenDetailPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void load(String id) {
        request(api().getChaosList(params("id", id)));
    }
}

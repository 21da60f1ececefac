package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The chaowen articles of one chaowen class (List of ChaoWen), a page at a time.
 */
public class ChaoWenListRequest extends BasePresenter {

    public ChaoWenListRequest(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getChaoWenList(int page, int size, String chaosClassId) {
        request(api().getChaosList(params("page", page, "size", size, "chaos_class_id", chaosClassId)));
    }

    /**
     * The chaowen classes (List of Goods, each class's id and name).
     */
    public void getChaoWenClasses() {
        request(api().getChaosClass(params()));
    }
}

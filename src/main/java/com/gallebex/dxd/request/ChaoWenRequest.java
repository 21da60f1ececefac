package com.gallebex.dxd.request;

import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.presenter.BasePresenter;

/**
 * The chaowen articles whose title holds a keyword (List of ChaoWen), a page at a time.
 */
public class ChaoWenRequest extends BasePresenter {

    public ChaoWenRequest(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void search(int page, int size, String keyword) {
        request(api().getChaosSearchList(params("page", page, "size", size, "keyword", keyword)));
    }
}

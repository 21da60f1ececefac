package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The series of a sub-category (List of XiLie), a page at a time.
 */
public class XiLieListRequest extends BasePresenter {

    public XiLieListRequest(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getXiLieList(int page, int size, String classId) {
        request(api().getClassToSeriesList(params("page", page, "size", size, "class_id", classId)));
    }
}

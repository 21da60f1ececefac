package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The brands of a sub-category (List of Brand), a page at a time.
 */
public class BrandListRequest extends BasePresenter {

    public BrandListRequest(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getBrandList(int page, int size, String classId) {
        request(api().getBrandList(params("page", page, "size", size, "class_id", classId)));
    }
}

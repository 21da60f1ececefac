package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * Lists of series (List of XiLie), a page at a time: a sub-category's, a brand's, or those whose
 * name holds a keyword.
 */
public class XiLieListRequest extends BasePresenter {

    public XiLieListRequest(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getXiLieList(int page, int size, String classId) {
        request(api().getClassToSeriesList(params("page", page, "size", size, "class_id", classId)));
    }

    public void getBrandXiLieList(int page, int size, String brandId) {
        request(api().getSeriesList(params("page", page, "size", size, "brand_id", brandId)));
    }

    public void search(int page, int size, String keyword) {
        request(api().getSearchSeriesList(params("page", page, "size", size, "keyword", keyword)));
    }
}

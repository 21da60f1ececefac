package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The sub-categories of a goods category (List of SecondGoods).
 */
public class ClassListPresenter extends BasePresenter {

    public ClassListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void request(String goodsClassId) {
        request(api().getClassList(params("goods_class_id", goodsClassId)));
    }

    /**
     * A page of the sub-categories.
     */
    public void getClassList(int page, int size, String goodsClassId) {
        request(api().getClassList(params("page", page, "size", size, "goods_class_id", goodsClassId)));
    }
}

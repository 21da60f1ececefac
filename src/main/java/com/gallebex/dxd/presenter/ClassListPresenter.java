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
}

package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The goods of one sub-category (List of ShopGoods), a page at a time.
 */
public class ClassGoodsRequest extends BasePresenter {

    public ClassGoodsRequest(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getGoodsList(int page, int size, String classId) {
        request(api().getClassToGoodsList(params("page", page, "size", size, "class_id", classId)));
    }
}

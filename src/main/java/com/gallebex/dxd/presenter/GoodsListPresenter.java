package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The sections of a goods category's home page (List of ShopGoodsContainer), a page at a time.
 */
public class GoodsListPresenter extends BasePresenter {

    public GoodsListPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void request(int page, int size, String goodsClassId) {
        request(api().getHomeGoodsList(params("page", page, "size", size, "goods_class_id", goodsClassId)));
    }
}

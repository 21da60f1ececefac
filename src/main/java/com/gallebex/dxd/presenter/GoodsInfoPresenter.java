/*
 * Sends getGoodsInfo keyed by goods_id through the inherited request; unlike GoodsPresenter,
 * nothing from the answer is stored here.
 */
package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * One goods item by its id (ShopGoods).
 */
public class GoodsInfoPresenter extends BasePresenter {

    public GoodsInfoPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void load(String goodsId) {
        request(api().getGoodsInfo(params("goods_id", goodsId)));
    }
}

package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * A new batch of recommended chaowen articles for a goods category (List of ChaoWen).
 */
public class ChaoWenPresenter extends BasePresenter {

    public ChaoWenPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void request(String goodsClassId) {
        request(api().getChaosRecommend(params("goods_class_id", goodsClassId)));
    }
}

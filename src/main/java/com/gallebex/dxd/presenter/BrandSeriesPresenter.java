package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The hot brands and series of a goods category (HotBean).
 */
public class BrandSeriesPresenter extends BasePresenter {

    public BrandSeriesPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void request(String goodsClassId) {
        request(api().getBrandSeriesHot(params("goods_class_id", goodsClassId)));
    }
}

package com.gallebex.dxd.presenter;

import com.gallebex.dxd.common.base.RequestCallback;

/**
 * The banners (List of BannerBean) of one place of the app: carouselType 1 a goods category's
 * home, 2 the find page, 3 a chaowen class.
 */
public class GoodsBannerRequest extends BasePresenter {

    public GoodsBannerRequest(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    /**
     * refresh is true when the list is loaded anew; goodsClassId and chaosClassId narrow the
     * banners when not empty.
     */
    public void getBanner(boolean refresh, String goodsClassId, String chaosClassId, String carouselType) {
        request(api().getCarouselMap(params("goods_class_id", goodsClassId, "chaos_class_id", chaosClassId,
                "carousel_type", carouselType)));
    }
}

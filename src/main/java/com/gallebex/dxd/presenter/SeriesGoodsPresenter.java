package com.gallebex.dxd.presenter;

import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.bean.ShopGoods;
import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.http.BaseResponse;
import com.gallebex.dxd.util.SpUtil;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * The goods of a series (List of ShopGoods), a page at a time. A page with goods also stores
 * their brand (KEY_BRAND_ID, KEY_BRAND_NAME, KEY_BRAND_ENGLISH_NAME, KEY_BRAND_IMG) and its number
 * of series (KEY_SERIES_NUM) for the series page's header and its way to the brand.
 */
public class SeriesGoodsPresenter extends BasePresenter {

    public SeriesGoodsPresenter(String tag, RequestCallback callback) {
        super(tag, callback);
    }

    public void getGoodsList(int page, int size, String seriesId) {
        request(api().getSeriesToGoodsList(params("page", page, "size", size, "series_id", seriesId))
                .doOnNext(new Consumer<BaseResponse<List<ShopGoods>>>() {
                    @Override
                    public void accept(BaseResponse<List<ShopGoods>> response) {
                        List<ShopGoods> goods = response.getData();
                        if (Constants.STATUS_OK.equals(response.getStatus()) && goods != null && !goods.isEmpty()) {
                            SpUtil.put("KEY_BRAND_ID", goods.get(0).getBrand_id());
                            SpUtil.put("KEY_BRAND_NAME", goods.get(0).getBrand_name());
                            SpUtil.put("KEY_BRAND_ENGLISH_NAME", goods.get(0).getBrand_english_name());
                            SpUtil.put("KEY_BRAND_IMG", goods.get(0).getBrand_thumb());
                            SpUtil.put("KEY_SERIES_NUM", goods.get(0).getSeries_num());
                        }
                    }
                }));
    }
}

package com.gallebex.dxd.api;

import com.gallebex.dxd.api2.Constants2;
import com.gallebex.dxd.bean.BannerBean;
import com.gallebex.dxd.bean.Brand;
import com.gallebex.dxd.bean.ChaoWen;
import com.gallebex.dxd.bean.Goods;
import com.gallebex.dxd.bean.HotBean;
import com.gallebex.dxd.bean.SecondGoods;
import com.gallebex.dxd.bean.ShopGoods;
import com.gallebex.dxd.bean.ShopGoodsContainer;
import com.gallebex.dxd.bean.TopLine;
import com.gallebex.dxd.bean.VersionInfo;
import com.gallebex.dxd.bean.XiLie;
import com.gallebex.dxd.http.BaseResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's methods: each is posted, form-encoded, to the base URL plus its name.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST(Constants2.VERSION_UPDATE_API)
    Observable<BaseResponse<VersionInfo>> versionUpdate(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_CAROUSEL_MAP_API)
    Observable<BaseResponse<List<BannerBean>>> getCarouselMap(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_CHAOS_LIST_API)
    Observable<BaseResponse<List<ChaoWen>>> getChaosList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_CLASS_LIST_API)
    Observable<BaseResponse<List<Goods>>> getGoodsClass(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_CLASS_LIST_API)
    Observable<BaseResponse<List<SecondGoods>>> getClassList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_HOME_GOODS_LIST_API)
    Observable<BaseResponse<List<ShopGoodsContainer>>> getHomeGoodsList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_CHAOS_RECOMMEND_API)
    Observable<BaseResponse<List<ChaoWen>>> getChaosRecommend(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_BRAND_SERIES_HOT_API)
    Observable<BaseResponse<HotBean>> getBrandSeriesHot(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_ANNOUNCEMENT_LIST_API)
    Observable<BaseResponse<List<TopLine>>> getAnnouncementList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_CLASS_TO_SERIES_LIST_API)
    Observable<BaseResponse<List<XiLie>>> getClassToSeriesList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_BRAND_LIST_API)
    Observable<BaseResponse<List<Brand>>> getBrandList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_SERIES_TO_GOODS_LIST_API)
    Observable<BaseResponse<List<ShopGoods>>> getSeriesToGoodsList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.SEARCH_GOODS_API)
    Observable<BaseResponse<List<ShopGoods>>> searchGoods(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_GOODS_INFO_API)
    Observable<BaseResponse<ShopGoods>> getGoodsInfo(@FieldMap Map<String, Object> params);
}

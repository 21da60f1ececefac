/*
 * Declares the backend calls as Retrofit methods, each returning an Observable of BaseResponse
 * whose type argument is the bean the answer's data is parsed into. The form methods take a map
 * whose entries become the posted fields. The four multipart methods take parts the caller has
 * already built, files included. Paths come from Constants2 because annotation values must be
 * compile-time constants. A request runs only when its Observable is subscribed, and again for
 * each new subscription.
 */
package com.gallebex.dxd.api;

import com.gallebex.dxd.api2.Constants2;
import com.gallebex.dxd.bean.AddressBean;
import com.gallebex.dxd.bean.BiJiDetail;
import com.gallebex.dxd.bean.BannerBean;
import com.gallebex.dxd.bean.Brand;
import com.gallebex.dxd.bean.ChaoWen;
import com.gallebex.dxd.bean.City;
import com.gallebex.dxd.bean.GoodDetailImg;
import com.gallebex.dxd.bean.Goods;
import com.gallebex.dxd.bean.HotBean;
import com.gallebex.dxd.bean.LikeMeBean;
import com.gallebex.dxd.bean.Message;
import com.gallebex.dxd.bean.MyFeedBack;
import com.gallebex.dxd.bean.MyOrder;
import com.gallebex.dxd.bean.PayInfo;
import com.gallebex.dxd.bean.SecondGoods;
import com.gallebex.dxd.bean.ShopGoods;
import com.gallebex.dxd.bean.ShopGoodsContainer;
import com.gallebex.dxd.bean.ShowBean;
import com.gallebex.dxd.bean.SystemConfig;
import com.gallebex.dxd.bean.TopLine;
import com.gallebex.dxd.bean.TrendComment;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.bean.VersionInfo;
import com.gallebex.dxd.bean.VideoBean;
import com.gallebex.dxd.bean.WaitBean;
import com.gallebex.dxd.bean.XiLie;
import com.gallebex.dxd.bean.YaoQingBean;
import com.gallebex.dxd.bean.YhqBean;
import com.gallebex.dxd.http.BaseResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The backend's methods: each is posted, form-encoded (multipart where it sends a file), to the
 * base URL plus its name.
 */
public interface ApiService {

    /**
     * Answers with a single VersionInfo; as with every form call here, Retrofit rejects a map
     * holding a null key or a null value.
     */
    @FormUrlEncoded
    @POST(Constants2.VERSION_UPDATE_API)
    Observable<BaseResponse<VersionInfo>> versionUpdate(@FieldMap Map<String, Object> params);

    /**
     * Answers with a list of BannerBean, the same shape as openPopUps, though each posts to its
     * own path.
     */
    @FormUrlEncoded
    @POST(Constants2.GET_CAROUSEL_MAP_API)
    Observable<BaseResponse<List<BannerBean>>> getCarouselMap(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_CHAOS_LIST_API)
    Observable<BaseResponse<List<ChaoWen>>> getChaosList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.OPEN_POP_UPS_API)
    Observable<BaseResponse<List<BannerBean>>> openPopUps(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_PROTOCOL_IMG_LIST_API)
    Observable<BaseResponse<List<GoodDetailImg>>> getProtocolImgList(@FieldMap Map<String, Object> params);

    /**
     * The data is left untyped as Object, so callers get no bean back, only what BaseResponse
     * itself carries.
     */
    @FormUrlEncoded
    @POST(Constants2.BIND_USER_REGISTRATION_ID_API)
    Observable<BaseResponse<Object>> bindUserRegistrationId(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.ADD_USER_GROUP_API)
    Observable<BaseResponse<Object>> addUserGroup(@FieldMap Map<String, Object> params);

    /**
     * getGoodsClass and getClassList post to the same GET_CLASS_LIST_API path but parse the answer
     * as Goods and as SecondGoods; the method a caller picks decides which bean fields it can
     * read.
     */
    @FormUrlEncoded
    @POST(Constants2.GET_CLASS_LIST_API)
    Observable<BaseResponse<List<Goods>>> getGoodsClass(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_CLASS_LIST_API)
    Observable<BaseResponse<List<SecondGoods>>> getClassList(@FieldMap Map<String, Object> params);

    /**
     * Each element is a ShopGoodsContainer rather than the ShopGoods that searchGoods and
     * getSeriesToGoodsList return.
     */
    @FormUrlEncoded
    @POST(Constants2.GET_HOME_GOODS_LIST_API)
    Observable<BaseResponse<List<ShopGoodsContainer>>> getHomeGoodsList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_CHAOS_RECOMMEND_API)
    Observable<BaseResponse<List<ChaoWen>>> getChaosRecommend(@FieldMap Map<String, Object> params);

    /**
     * Answers with one HotBean, not a list.
     */
    @FormUrlEncoded
    @POST(Constants2.GET_BRAND_SERIES_HOT_API)
    Observable<BaseResponse<HotBean>> getBrandSeriesHot(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_ANNOUNCEMENT_LIST_API)
    Observable<BaseResponse<List<TopLine>>> getAnnouncementList(@FieldMap Map<String, Object> params);

    /**
     * getClassToSeriesList, getSeriesList and getSearchSeriesList all answer with XiLie lists,
     * each from its own path.
     */
    @FormUrlEncoded
    @POST(Constants2.GET_CLASS_TO_SERIES_LIST_API)
    Observable<BaseResponse<List<XiLie>>> getClassToSeriesList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_BRAND_LIST_API)
    Observable<BaseResponse<List<Brand>>> getBrandList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_SERIES_TO_GOODS_LIST_API)
    Observable<BaseResponse<List<ShopGoods>>> getSeriesToGoodsList(@FieldMap Map<String, Object> params);

    /**
     * searchGoods shares the List of ShopGoods answer with getSeriesToGoodsList and
     * getClassToGoodsList, while getGoodsInfo returns a single ShopGoods.
     */
    @FormUrlEncoded
    @POST(Constants2.SEARCH_GOODS_API)
    Observable<BaseResponse<List<ShopGoods>>> searchGoods(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_GOODS_INFO_API)
    Observable<BaseResponse<ShopGoods>> getGoodsInfo(@FieldMap Map<String, Object> params);

    /**
     * Answers with ShowBean items, the type that TrendAdapter.setList takes.
     */
    @FormUrlEncoded
    @POST(Constants2.FIND_SHOW_LIST_API)
    Observable<BaseResponse<List<ShowBean>>> getFindShowList(@FieldMap Map<String, Object> params);

    /**
     * dynamicLike, dynamicCollection, addAttention and delDynamic all answer with untyped data.
     */
    @FormUrlEncoded
    @POST(Constants2.DYNAMIC_LIKE_API)
    Observable<BaseResponse<Object>> dynamicLike(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.DYNAMIC_COLLECTION_API)
    Observable<BaseResponse<Object>> dynamicCollection(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.ADD_ATTENTION_API)
    Observable<BaseResponse<Object>> addAttention(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.DEL_DYNAMIC_API)
    Observable<BaseResponse<Object>> delDynamic(@FieldMap Map<String, Object> params);

    /**
     * Answers with VideoBean items, the type that VideoPagerAdapter.setData takes.
     */
    @FormUrlEncoded
    @POST(Constants2.GET_VIDEO_PAY_LIST_API)
    Observable<BaseResponse<List<VideoBean>>> getVideoPayList(@FieldMap Map<String, Object> params);

    /**
     * The loaded comments and the single TrendComment from dynamicComment are the same bean, so a
     * posted comment can go into a loaded list without conversion.
     */
    @FormUrlEncoded
    @POST(Constants2.GET_DYNAMIC_COMMENT_LIST_API)
    Observable<BaseResponse<List<TrendComment>>> getDynamicCommentList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.DYNAMIC_COMMENT_API)
    Observable<BaseResponse<TrendComment>> dynamicComment(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_CODE_API)
    Observable<BaseResponse<Object>> getCode(@FieldMap Map<String, Object> params);

    /**
     * login answers with UserInfo, as do register, perfectData and userDetails; userPerfectData is
     * also multipart but answers with untyped data.
     */
    @FormUrlEncoded
    @POST(Constants2.LOGIN_API)
    Observable<BaseResponse<UserInfo>> login(@FieldMap Map<String, Object> params);

    /**
     * Takes ready-made MultipartBody.Part values: the caller must build each text field and file
     * into a part, and the parts are sent as one multipart body in list order.
     */
    @Multipart
    @POST(Constants2.REGISTER_API)
    Observable<BaseResponse<UserInfo>> register(@Part List<MultipartBody.Part> parts);

    @Multipart
    @POST(Constants2.PERFECT_DATA_API)
    Observable<BaseResponse<UserInfo>> perfectData(@Part List<MultipartBody.Part> parts);

    @Multipart
    @POST(Constants2.USER_PERFECT_DATA_API)
    Observable<BaseResponse<Object>> userPerfectData(@Part List<MultipartBody.Part> parts);

    @FormUrlEncoded
    @POST(Constants2.USER_DETAILS_API)
    Observable<BaseResponse<UserInfo>> userDetails(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.LOGOUT_USER_API)
    Observable<BaseResponse<Object>> logoutUser(@FieldMap Map<String, Object> params);

    /**
     * Answers with one SystemConfig object, not a list.
     */
    @FormUrlEncoded
    @POST(Constants2.GET_SYSTEM_CONFIG_API)
    Observable<BaseResponse<SystemConfig>> getSystemConfig(@FieldMap Map<String, Object> params);

    /**
     * The chaowen classes: each a Goods whose id and class_name are the class's.
     */
    @FormUrlEncoded
    @POST(Constants2.GET_CHAOS_CLASS_API)
    Observable<BaseResponse<List<Goods>>> getChaosClass(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_CHAOS_SEARCH_LIST_API)
    Observable<BaseResponse<List<ChaoWen>>> getChaosSearchList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_CLASS_TO_GOODS_LIST_API)
    Observable<BaseResponse<List<ShopGoods>>> getClassToGoodsList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_SERIES_LIST_API)
    Observable<BaseResponse<List<XiLie>>> getSeriesList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_SEARCH_SERIES_LIST_API)
    Observable<BaseResponse<List<XiLie>>> getSearchSeriesList(@FieldMap Map<String, Object> params);

    /**
     * vipPay and pay both answer with PayInfo, while bindingPay answers with untyped data.
     */
    @FormUrlEncoded
    @POST(Constants2.VIP_PAY_API)
    Observable<BaseResponse<PayInfo>> vipPay(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.BINDING_PAY_API)
    Observable<BaseResponse<Object>> bindingPay(@FieldMap Map<String, Object> params);

    /**
     * getInviteList and inviteBroadcastList share the YaoQingBean item type.
     */
    @FormUrlEncoded
    @POST(Constants2.GET_INVITE_LIST_API)
    Observable<BaseResponse<List<YaoQingBean>>> getInviteList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.INVITE_BROADCAST_LIST_API)
    Observable<BaseResponse<List<YaoQingBean>>> inviteBroadcastList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.GET_MESSAGE_LIST_API)
    Observable<BaseResponse<List<Message>>> getMessageList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.MY_RECEIVE_LIKE_API)
    Observable<BaseResponse<List<LikeMeBean>>> myReceiveLike(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.FEEDBACK_DETAILS_API)
    Observable<BaseResponse<MyFeedBack>> feedbackDetails(@FieldMap Map<String, Object> params);

    /**
     * Answers with one BiJiDetail.
     */
    @FormUrlEncoded
    @POST(Constants2.DYNAMIC_DETAILS_API)
    Observable<BaseResponse<BiJiDetail>> dynamicDetails(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.DYNAMIC_COMMENT_LIKE_API)
    Observable<BaseResponse<Object>> dynamicCommentLike(@FieldMap Map<String, Object> params);

    /**
     * A reply comes back as a single TrendComment, the same bean that dynamicComment answers with;
     * dynamicCommentDetails answers with a list of them.
     */
    @FormUrlEncoded
    @POST(Constants2.DYNAMIC_COMMENT_REPLY_API)
    Observable<BaseResponse<TrendComment>> dynamicCommentReply(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.DYNAMIC_COMMENT_DETAILS_API)
    Observable<BaseResponse<List<TrendComment>>> dynamicCommentDetails(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST(Constants2.POST_TIP_API)
    Observable<BaseResponse<Object>> postTip(@FieldMap Map<String, Object> params);

    /**
     * Multipart like register, so the files of a release go as parts the caller builds; the
     * answer's data is untyped.
     */
    @Multipart
    @POST(Constants2.RELEASE_API)
    Observable<BaseResponse<Object>> release(@Part List<MultipartBody.Part> parts);

    @FormUrlEncoded
    @POST(Constants2.SHARE_DYNAMIC_API)
    Observable<BaseResponse<Object>> shareDynamic(@FieldMap Map<String, Object> params);
    /**
     * Answers with AddressBean items, while addAddress answers with a single AddressBean.
     */
    @FormUrlEncoded
    @POST(Constants2.GET_ADDRESS_API)
    Observable<BaseResponse<List<AddressBean>>> getAddress(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST(Constants2.ADD_ADDRESS_API)
    Observable<BaseResponse<AddressBean>> addAddress(@FieldMap Map<String, Object> params);
    /**
     * Answers with City items.
     */
    @FormUrlEncoded
    @POST(Constants2.GET_AREA_API)
    Observable<BaseResponse<List<City>>> getArea(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST(Constants2.GET_COUPON_LIST_API)
    Observable<BaseResponse<List<YhqBean>>> getCouponList(@FieldMap Map<String, Object> params);
    /**
     * Answers with one WaitBean.
     */
    @FormUrlEncoded
    @POST(Constants2.WAIT_PAY_API)
    Observable<BaseResponse<WaitBean>> waitPay(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST(Constants2.PAY_API)
    Observable<BaseResponse<PayInfo>> pay(@FieldMap Map<String, Object> params);
    /**
     * orderInfo answers with one MyOrder, and getMyOrder with a list of them.
     */
    @FormUrlEncoded
    @POST(Constants2.ORDER_INFO_API)
    Observable<BaseResponse<MyOrder>> orderInfo(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST(Constants2.GET_MY_ORDER_API)
    Observable<BaseResponse<List<MyOrder>>> getMyOrder(@FieldMap Map<String, Object> params);
    /**
     * cancelOrder and every order call after it down to delOrder answer with untyped data.
     */
    @FormUrlEncoded
    @POST(Constants2.CANCEL_ORDER_API)
    Observable<BaseResponse<Object>> cancelOrder(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST(Constants2.REQUEST_REFUND_API)
    Observable<BaseResponse<Object>> requestRefund(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST(Constants2.REMIND_SHIP_API)
    Observable<BaseResponse<Object>> remindShip(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST(Constants2.REMIND_PAY_YONG_JIN_API)
    Observable<BaseResponse<Object>> remindPayYongJin(@FieldMap Map<String, Object> params);
    /**
     * The Java name receipt differs from its path constant GOODS_DELIVERY_API, so search by the
     * constant when tracing this request.
     */
    @FormUrlEncoded
    @POST(Constants2.GOODS_DELIVERY_API)
    Observable<BaseResponse<Object>> receipt(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST(Constants2.DAMAGED_GOODS_API)
    Observable<BaseResponse<Object>> damagedGoods(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST(Constants2.RETURN_GOODS_API)
    Observable<BaseResponse<Object>> returnGoods(@FieldMap Map<String, Object> params);
    @FormUrlEncoded
    @POST(Constants2.DEL_ORDER_API)
    Observable<BaseResponse<Object>> delOrder(@FieldMap Map<String, Object> params);
}

/*
 * Collects the string constants shared by the app's networking and local-state code. These include
 * bare server method names ending in _API, a few server paths and page links, share links that
 * need an id appended, and key strings whose values repeat their own names. Interface fields are
 * implicitly public static final and these are compile-time constants, so javac copies each value
 * into every class that reads it. A changed value therefore only reaches classes recompiled
 * against it. Several names hold identical strings, so any comparison by value treats those
 * aliases as one.
 */
package com.gallebex.dxd.api2;

/**
 * 接口常量
 */

public interface Constants2 {

    /**
     * Method names are matched as exact strings, and this one starts with a capital letter, as do
     * REGISTER_API and INSERT_COMMENT_REPLY_API. REGISTER_API and REGISTER_ALT_API differ only in
     * that first letter, so String.equals sees them as different.
     */
    String INSERT_COMMENT_API = "InsertComment";

    String DYNAMIC_DETAILS_API = "dynamicDetails";

    /**
     * Holds the same string as DYNAMIC_COMMENT_LIKE_API further down. Each constant is inlined on
     * its own, so editing one value leaves the other unchanged.
     */
    String DYNAMIC_COMMENT_LIKE_ALT_API = "dynamicCommentLike";

    String DEL_DYNAMIC_API = "delDynamic";

    String APP_ALI_PAY_AUTHORIZATION_API = "appAliPayAuthorization";

    String ERROR_LOGS_API = "errorLogs";

    String GET_INVITE_LIST_API = "getInviteList";

    String ADD_ADDRESS_API = "addAddress";

    String LOGISTICS_DETAILS_API = "logisticsDetails";

    String BIND_USER_REGISTRATION_ID_API = "bindUserRegistrationId";

    String GET_CLASS_LIST_API = "getClassList";

    String GET_BRAND_SERIES_HOT_API = "getBrandSeriesHot";

    String GET_GOODS_SERIES_LIST_API = "getGoodsSeriesList";

    String WALLET_DETAIL_API = "walletDetail";

    String GET_COUPON_LIST_API = "getCouponList";

    String CANCEL_ORDER_API = "cancelOrder";

    String GET_CODE_API = "getCode";

    String GET_SYSTEM_CONFIG_API = "getSystemConfig";

    String GET_MESSAGE_LIST_BY_TYPE_API = "getMessageListByType";

    String REMIND_SHIP_API = "remindShip";

    String GET_NEW_FRIEND_API = "getNewFriend";

    String GET_USER_LIST_API = "getUserList";

    String BIND_PHONE_API = "bindPhone";

    String GET_FEEDBACK_LIST_API = "getFeedbackList";

    String FEEDBACK_DETAILS_API = "feedbackDetails";

    String INVITE_BROADCAST_LIST_API = "inviteBroadcastList";

    String INVITE_USER_API = "inviteUser";

    String VIP_PAY_API = "vipPay";

    String REQUEST_REFUND_API = "requestRefund";

    String RETURN_GOODS_API = "returnGoods";

    String POST_TIP_API = "postTip";

    String GET_ATTENTION_USER_API = "getAttentionUser";

    String FOOTPRINT_API = "footprint";

    String DEL_ORDER_API = "delOrder";

    String ORDER_INFO_API = "orderInfo";

    String REMIND_PAY_YONG_JIN_API = "remindPayYongJin";

    String GET_GOODS_DYNAMIC_LIST_API = "getGoodsDynamicList";

    String MODIFY_HEAD_IMG_API = "modifyHeadImg";

    String GET_LABEL_LIST_API = "getLabelList";

    /**
     * The name says delivery but the value is "receipt"; go by the string, not the constant's
     * name, when matching it elsewhere.
     */
    String GOODS_DELIVERY_API = "receipt";

    /**
     * This is the third constant holding "walletDetail", alongside WALLET_DETAIL_API and
     * WALLET_DETAIL_ALT_API. All three compare equal and are interchangeable by value.
     */
    String WALLET_DETAIL_ALT2_API = "walletDetail";

    String SHARE_DYNAMIC_API = "shareDynamic";

    /**
     * Unlike the _API entries, this value just repeats the constant's name, the same pattern as
     * SKIP_RIGHT, SKIP_LEFT and the KEY_ constants.
     */
    String SHARE_NUM = "SHARE_NUM";

    String REGISTER_API = "Register";

    String DAMAGED_GOODS_API = "damagedGoods";

    String USER_WITHDRAW_API = "userWithdraw";

    String GET_CLASS_TO_SERIES_LIST_API = "getClassToSeriesList";

    String MY_RECEIVE_LIKE_API = "myReceiveLike";

    String SHOW_DETAILS_API = "showDetails";

    String DETAIL_API = "detail";

    String ADD_SHOW_API = "addShow";

    String DEL_SHOW_API = "delShow";

    String UPLOAD_VIDEO_API = "uploadVideo";

    String GET_VIDEO_LIST_API = "getVideoList";

    String GET_VIDEO_PAY_LIST_API = "getVideoPayList";

    String GET_SERIES_LIST_API = "getSeriesList";

    String DEL_ADDRESS_API = "delAddress";

    String DISBAND_GROUP_API = "disbandGroup";

    String NEW_FRIEND_MSG_API = "newFriendMsg";

    String MY_VIP_USER_LIST_API = "myVipUserList";

    String LOGOUT_USER_API = "logoutUser";


    /**
     * The bare "pay" is a separate method name from vipPay, bindingPay and diamondUserPay, so
     * choosing among them changes what is sent.
     */
    String PAY_API = "pay";


    String GET_MESSAGE_LIST_API = "getMessageList";

    String GET_GOODS_INFO_API = "getGoodsInfo";


    String SHOP_GOODS_API = "shopGoods";


    String MY_LIKE_API = "myLike";

    String DYNAMIC_COMMENT_DETAILS_API = "dynamicCommentDetails";

    String MSG_API = "msg";

    String CHANGE_PASSWORD_API = "changePassword";


    String GET_RONG_YUN_TOKEN_API = "getRongYunToken";

    String USER_DETAILS_API = "userDetails";

    String MINE_API = "mine";

    String GET_SHOW_API = "getShow";

    String SETTING_ADD_FRIEND_CHECK_API = "settingAddFriendCheck";

    String GET_GOODS_INVENTORY_API = "getGoodsInventory";

    String ADD_USER_GROUP_API = "addUserGroup";

    String DYNAMIC_COMMENT_REPLY_API = "dynamicCommentReply";

    String SEARCH_GOODS_API = "searchGoods";

    String BINDING_PAY_API = "bindingPay";

    String MAP_APPRENTICE_LIST_API = "mapApprenticeList";

    /**
     * Lower-case twin of REGISTER_API; the two strings are not equal, so swapping one for the
     * other changes the request name.
     */
    String REGISTER_ALT_API = "register";
    String CREATE_GROUP_API = "createGroup";

    String TRIBUTE_INCOME_API = "tributeIncome";

    String CHECK_CODE_API = "checkCode";

    String BIND_THIRD_PARTY_LOGIN_API = "bindThirdPartyLogin";

    String DIAMOND_USER_PAY_API = "diamondUserPay";

    String MODIFY_GROUP_NAME_API = "modifyGroupName";

    String APPRENTICE_LIST_API = "apprenticeList";

    String VERSION_UPDATE_API = "versionUpdate";

    String MY_WALLET_API = "myWallet";
    String GET_MY_ORDER_API = "getMyOrder";
    String LOGIN_API = "login";
    String LOGOUT_API = "logout";
    String WALLET_DETAIL_ALT_API = "walletDetail";
    String ATTENTION_API = "attention";
    /**
     * Page paths under index/index carry their parameters in the query string, here a fixed
     * tdsourcetag value. Like the DETAIL_PAGE entries it has no host, so a base address must be
     * put in front before it can be loaded.
     */
    String SELECT_DETAIL_AIOMSG_PAGE = "index/index/selectdetail?tdsourcetag=s_pctim_aiomsg";
    /**
     * Each DETAIL_PAGE constant fixes one id in its query, and the number in the name matches it;
     * for example, DETAIL_PAGE_121 ends in id=121. Another page needs another constant.
     */
    String DETAIL_PAGE_121 = "index/index/detail?id=121";
    String DETAIL_PAGE_123 = "index/index/detail?id=123";
    String DETAIL_PAGE_126 = "index/index/detail?id=126";
    String DETAIL_PAGE_127 = "index/index/detail?id=127";
    String DETAIL_PAGE_131 = "index/index/detail?id=131";

    String DETAIL_PAGE_143 = "index/index/detail?id=143";
    String DETAIL_PAGE_219 = "index/index/detail?id=219";
    /**
     * Unlike its neighbours this one already includes scheme and host, so putting a base address
     * in front of it would give a broken link.
     */
    String DETAIL_PAGE_220_URL = "http://app.example/index/index/detail?id=220";
    String DETAIL_PAGE_229 = "index/index/detail?id=229";
    String DETAIL_PAGE_230 = "index/index/detail?id=230";
    String DETAIL_PAGE_231 = "index/index/detail?id=231";
    String DETAIL_PAGE_203 = "index/index/detail?id=203";
    String DETAIL_PAGE_144 = "index/index/detail?id=144";
    String DETAIL_PAGE_163 = "index/index/detail?id=163";


    String GET_RECOMMEND_USER_LIST_API = "getRecommendUserList";

    String CLICK_RECOMMEND_API = "clickRecommend";
    String SYS_RECOMMEND_API = "sysRecommend";

    String OPEN_POP_UPS_API = "openPopUps";

    /**
     * Share links put their query after the '#', inside the fragment, which browsers do not send
     * to the server, so only script running in share.html can read it. The value ends at "id=", so
     * the caller appends the id; for example, adding "42" gives a link ending in
     * productShare?id=42.
     */
    String PRODUCT_SHARE_URL = "http://app.example/share.html#/productShare?id=";
    /**
     * Same pattern, but the appended value fills the parameter dynamic_id rather than id.
     */
    String DYNAMIC_SHARE_URL = "http://app.example/share.html#/dynamicShare?dynamic_id=";
    String VIDEO_SHARE_URL = "http://app.example/share.html#/videoShare?id=";
    /**
     * 帮助中心分享
     */
    String HELP_CENTER_SHARE_URL = "http://app.example/share.html#/helpCenter";
    /**
     * Host-less form of HELP_CENTER_SHARE_URL with the same path and fragment, for code that adds
     * its own base address.
     */
    String HELP_CENTER_SHARE_PAGE = "share.html#/helpCenter";
    /**
     * Values repeat their names, so SKIP_RIGHT and SKIP_LEFT stay distinct and readable when
     * printed.
     */
    String SKIP_RIGHT = "SKIP_RIGHT";
    String SKIP_LEFT = "SKIP_LEFT";

    String WAIT_PAY_API = "waitPay";

    String GET_CHAOS_LIST_API = "getChaosList";

    String GET_CAROUSEL_MAP_API = "getCarouselMap";

    String GET_CHAOS_RECOMMEND_API = "getChaosRecommend";

    String GET_CHAOS_CLASS_API = "getChaosClass";

    String GET_CHAOS_SERIES_LIST_API = "getChaosSeriesList";

    String ATTENTION_LIST_API = "attentionList";
    /**
     * The name and value do not line up word for word here: MY_FRIEND_API holds "getMyFriend", the
     * same as GET_MY_FRIEND_API, and ATTENTION_SHOP_LIST_API below holds "getAttentionShop".
     */
    String MY_FRIEND_API = "getMyFriend";
    String GET_SERIES_BY_DATE_LIST_API = "getSeriesByDateList";
    String FIND_SHOW_LIST_API = "getFindShowList";  // 发现圈子列表
    String GET_NEARBY_SHOW_LIST_API = "getNearbyShowList";    //获取附近圈子列表
    String GET_BRAND_LIST_API = "getBrandList";
    String GET_GROUP_DETAILS_API = "getGroupDetails";
    String GET_MY_GROUP_LIST_API = "getMyGroupList";
    String ATTENTION_SHOP_LIST_API = "getAttentionShop";

    String GET_CHAOS_SEARCH_LIST_API = "getChaosSearchList";

    String GET_DELIVERY_LIST_API = "getDeliveryList";


    String WISH_ORDER_API = "wishOrder";
    String MEMBER_UPGRADE_API = "memberUpgrade";
    String PERFECT_DATA_API = "perfectData";
    String GET_MAP_FRIEND_API = "getMapFriend";
    String USER_FEEDBACK_API = "userFeedback";
    /**
     * The value is "addFriend" although the name says user.
     */
    String ADD_USER_API = "addFriend";
    String GET_DYNAMIC_API = "getDynamic";
    String RELEASE_API = "release";
    /**
     * GET_DYNAMIC_LIKE_API and DYNAMIC_LIKE_API hold the identical string "dynamicLike".
     */
    String GET_DYNAMIC_LIKE_API = "dynamicLike";
    String DYNAMIC_LIKE_API = "dynamicLike";
    String GET_AREA_API = "getArea";
    String UPDATE_ADDRESS_API = "updateAddress";
    String GET_ADDRESS_API = "getAddress";
    String GET_TOPIC_API = "getTopic";
    String NOT_DISTURB_API = "notDisturb";
    String SHOW_COMMENT_API = "showComment";
    String SHOW_LIKE_API = "showLike";
    String SHOW_COMMENT_LIKE_API = "showCommentLike";
    String SHOW_COMMENT_REPLY_API = "showCommentReply";
    String SHOW_COMMENT_LIST_API = "showCommentList";
    String SHOW_COMMENT_DETAILS_API = "showCommentDetails";
    String SHOW_COLLECTION_API = "showCollection";

    String GET_ANNOUNCEMENT_LIST_API = "getAnnouncementList";
    String GET_PROTOCOL_IMG_LIST_API = "getProtocolImgList";

    String GET_MAP_CITY_NAME_API = "getMapCityName";

    String SERVICE_REDDOT_API = "serviceReddot";

    String CREATE_UPLOAD_VIDEO_API = "createUploadVideo";

    String UPLOAD_USER_PHOTO_API = "uploadUserPhoto";

    String INSERT_COMMENT_REPLY_API = "InsertCommentReply";
    /**
     * Same value as APPRENTICE_LIST_API, so either constant names the same method.
     */
    String APPRENTICE_LIST2_API = "apprenticeList";  //我的徒弟

    /**
     * From here on the KEY_ constants, like the MODIF_ and SEL_ ones further down, spell out their
     * own names exactly. Each value therefore stays distinct as long as the constant names do.
     */
    String KEY_WX_SERVICE_TIME = "KEY_WX_SERVICE_TIME";
    String KEY_WX = "KEY_WX";
    String KEY_SERVICE_VERSION = "KEY_SERVICE_VERSION";
    String KEY_SERVICE_ID = "KEY_SERVICE_ID";

    String KEY_VERSION = "KEY_VERSION";
    String KEY_LAT = "KEY_LAT";
    String KEY_LON = "KEY_LON";
    /**
     * The spelling LACTION is in both name and value. KEY_LACTION, KEY_LACTION_ADDRESS and
     * KEY_LOCATION_ADDRESS are three different strings, so code that writes and code that reads
     * must use the same constant.
     */
    String KEY_LACTION = "KEY_LACTION";
    String KEY_ALIAS = "KEY_ALIAS";

    String KEY_JPUSH_ID = "KEY_JPUSH_ID";
    String KEY_COMPANY_NAME = "KEY_COMPANY_NAME";
    String KEY_MOBILE = "KEY_MOBILE";
    String KEY_CIRCLE_FRIEND_NUM = "KEY_CIRCLE_FRIEND_NUM";
    String KEY_CIRCLE_GROUP_NUM = "KEY_CIRCLE_GROUP_NUM";
    String KEY_GROUP_NAME = "KEY_GROUP_NAME";
    String KEY_GROUP_IMG = "KEY_GROUP_IMG";
    String KEY_ZHUXIAO_IMG = "KEY_ZHUXIAO_IMG";
    String KEY_MSG_NUM = "KEY_MSG_NUM";
    String KEY_IS_ATTENTION = "KEY_IS_ATTENTION";
    String KEY_SETTING_SEARCH = "KEY_SETTING_SEARCH";
    String KEY_SETTING_BROWSE = "KEY_SETTING_BROWSE";
    String KEY_SETTING_TUIJIAN = "KEY_SETTING_TUIJIAN";
    String KEY_TOKEN = "KEY_TOKEN";
    String KEY_IS_LOGIN = "KEY_IS_LOGIN";
    String KEY_HOME_TYPE = "KEY_HOME_TYPE";
    String KEY_GOOD_ZULIN = "KEY_GOOD_ZULIN";
    String KEY_USERDETAIL_TYPE = "KEY_USERDETAIL_TYPE";
    String KEY_GOOD_WENTI = "KEY_GOOD_WENTI";

    String KEY_IS_FROM_USERDETAIL_CHAT = "KEY_IS_FROM_USERDETAIL_CHAT";

    /**
     * 我的各各项数目
     */
    String KEY_CAR_GOOD_NUM = "KEY_CAR_GOOD_NUM";
    String KEY_YHQ_NUM = "KEY_YHQ_NUM";

    String KEY_MINE_TYPE = "KEY_MINE_TYPE";

    String KEY_IS_CITY = "KEY_IS_CITY";
    String KEY_CITY_NAME = "KEY_CITY_NAME";

    String KEY_GET_GOOD_SUCCESS = "KEY_GET_GOOD_SUCCESS";

    /**
     * 定位成功
     */
    String KEY_LOCATION_SUC = "KEY_LOCATION_SUC";
    /**
     * 城市名
     */
    String KEY_LOCATION_CITY_NAME = "KEY_LOCATION_CITY_NAME";
    /**
     * 详细地址
     */

    String KEY_LOCATION_ADDRESS = "KEY_LOCATION_ADDRESS";

    /**
     * 首次弹窗
     */
    String KEY_FIRST_INTER = "KEY_FIRST_INTER";

    /**
     * "addAttention" is a different method name from the plain "attention" held by ATTENTION_API.
     */
    String ADD_ATTENTION_API = "addAttention";

    String KEY_DOWNLOAD = "KEY_DOWNLOAD";

    String GET_NEW_CHAT_LIST_API = "getNewChatList";


    //邀请好友话术
    String KEY_INVITE_CODE = "KEY_INVITE_CODE";

    String GET_CHAT_CONTENT_LIST_API = "getChatContentList";

    String SEND_CONTENT_API = "sendContent";

    String GET_CONTENT_DETAILS_API = "getContentDetails";


    String KEY_PAY_GOOD = "KEY_PAY_GOOD";

    String KEY_GET_CHAOWEN_SUCCESS = "KEY_GET_CHAOWEN_SUCCESS";

    String DEL_CART_API = "delCart";
    String SET_ADDRESS_DEFAULT_API = "setAddressDefault";
    String ADD_CART_API = "addCart";


    String SHOW_CART_API = "showCart";

    String KEY_COMMENT_NUM = "KEY_COMMENT_NUM";

    String KEY_BRAND_NAME = "KEY_BRAND_NAME";
    String KEY_BRAND_CHINA_NAME = "KEY_BRAND_CHINA_NAME";
    String KEY_BRAND_ENGLISH_NAME = "KEY_BRAND_ENGLISH_NAME";
    String KEY_BRAND_IMG = "KEY_BRAND_IMG";
    String KEY_BRAND_ID = "KEY_BRAND_ID";
    String KEY_SERIES = "KEY_SERIES";
    String KEY_SERIES_NUM = "KEY_SERIES_NUM";

    /**
     * Unlike most _API values this is a slash-separated path naming index/helpCenter before the
     * method, not a bare method name.
     */
    String GET_HELP_CATALOG_HOME_API = "index/helpCenter/getHelpCatalogHome";
    String KEY_LIKE = "KEY_LIKE";

    String IS_BINDING_ALIPAY_API = "isBindingAlipay";

    String GET_FAN_USER_API = "getFanUser";

    String GET_FAN_API = "getFan";

    String GET_HOME_GOODS_LIST_API = "getHomeGoodsList";

    String GET_SEARCH_SERIES_LIST_API = "getSearchSeriesList";

    String MOVE_USER_GROUP_API = "moveUserGroup";



    String COMMENT_TO_MY_DYNAMIC_API = "commentToMyDynamic";

    String GET_DYNAMIC_COMMENT_LIST_API = "getDynamicCommentList";

    String DYNAMIC_COMMENT_LIKE_API = "dynamicCommentLike";

    String DYNAMIC_COMMENT_API = "dynamicComment";

    String GET_MY_FRIEND_API = "getMyFriend";

    String GET_GROUP_FRIEND_LIST_API = "getGroupFriendList";

    String QUERY_GROUP_USER_API = "queryGroupUser";

    String DYNAMIC_COLLECTION_API = "dynamicCollection";

    String GET_BRAND_TO_GOODS_LIST_API = "getBrandToGoodsList";
    String GET_CLASS_TO_GOODS_LIST_API = "getClassToGoodsList";
    String GET_SERIES_TO_GOODS_LIST_API = "getSeriesToGoodsList";

    String GET_DYNAMIC_COLLECTION_LIST_API = "getDynamicCollectionList";
    String ADD_FAVORITE_API = "addFavorite";

    String USER_PERFECT_DATA_API = "userPerfectData";


    String KEY_OPEN_WX = "KEY_OPEN_WX";
    String KEY_OPEN_VIDEO = "KEY_OPEN_VIDEO";
    String KEY_OPEN_GOOD = "KEY_OPEN_GOOD";
    String KEY_NUM_PHOTO_KEY = "KEY_NUM_PHOTO_KEY";

    String KEY_IMG_STR = "KEY_IMG_STR";
    String KEY_NUM_STR = "KEY_NUM_STR";

    String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    String KEY_AD_SETTING_OPEN = "KEY_AD_SETTING_OPEN";

    /**
     * The MODIF_ and SEL_ pairs are separate keys from KEY_LAT and KEY_LON, so a value stored
     * under one prefix is not found under another.
     */
    String MODIF_KEY_LAT = "MODIF_KEY_LAT";
    String MODIF_KEY_LON = "MODIF_KEY_LON";
    String SEL_KEY_LAT = "SEL_KEY_LAT";
    String SEL_KEY_LON = "SEL_KEY_LON";

    String KEY_LACTION_ADDRESS = "KEY_LACTION_ADDRESS";
}

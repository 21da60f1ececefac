package com.gallebex.dxd.api2;

import java.io.File;

/**
 * Apis常量
 *
 */

public interface Constants {

    //链接超时时间
    int TIMEOUT_SECONDS = 60;


    //默认分页页码
    int DEFAULT_PAGE = 1;

    //数据分页条数
    int PAGE_SIZE = 10;

    //数据上限条数
    int MAX_COUNT = 100;

    //请求返回成功
    String STATUS_OK = "1";

    /**
     * Kept as Strings like STATUS_OK, so a status matches only as this exact text, minus sign
     * included.
     */
    String CODE_NEG_100 = "-100";

    String CODE_NEG_2 = "-2";

    //微信APPID
    final String WX_APP_ID = "YOUR_WX_APP_ID";

    //web基本地址(结尾需要加上'/')
    final String BASE_HOST_URL = "http://dxd.example/";


    /**
     * String literals in an interface are compile-time constants and are copied into each class
     * that reads them.
     */
    final String APP_KEY = "YOUR_APP_KEY";
    final String APP_SECRET ="YOUR_APP_SECRET";

    //数据请求地址(结尾需要加上'/')
    final String API_BASE_URL = BASE_HOST_URL + "api/method/";

    //数据请求地址(结尾需要加上'/')
    final String API_METHOD_URL = BASE_HOST_URL + "api/method/";

    //分享地址
    final String SHARE_URL = BASE_HOST_URL + "share.html#/";

    //分享页面地址
    final String SHARE_PAGE_URL = BASE_HOST_URL + "share.html#/";

    //APK文件路径
    final String APK_PATH = File.separator+"dxd.apk";


}

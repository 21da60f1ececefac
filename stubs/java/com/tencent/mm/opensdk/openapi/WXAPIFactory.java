/*
 * Stand-in for the WeChat SDK's WXAPIFactory (billing: the WeChat app can't be had).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI(context);
    }
}

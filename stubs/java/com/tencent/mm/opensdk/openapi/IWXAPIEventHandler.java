/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler (billing: the WeChat app can't be had): the
 * app's wxapi screen hears the WeChat app's answer here.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}

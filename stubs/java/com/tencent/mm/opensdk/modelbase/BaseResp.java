/*
 * Stand-in for the WeChat SDK's BaseResp (billing: the WeChat app can't be had): the answer the
 * WeChat app hands back, errCode 0 done, -1 failed, -2 cancelled by the user.
 */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    public int errCode;
}

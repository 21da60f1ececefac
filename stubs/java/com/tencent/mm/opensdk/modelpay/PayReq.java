/*
 * Stand-in for the WeChat SDK's PayReq (billing: the WeChat app can't be had): a payment as the
 * backend prepared it.
 */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}

package com.gallebex.dxd.pay;

import android.content.Context;

import com.gallebex.dxd.R;
import com.gallebex.dxd.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays with the WeChat app: the pay request the backend prepared (JSON) goes to it through its
 * SDK; it answers wxapi.WXPayEntryActivity, which posts the result on RxBus 36.
 */
public class WxPayHelper {

    private final Context context;

    public WxPayHelper(Context context) {
        this.context = context;
    }

    public void subWXPayInfo(String payInfo) {
        try {
            JSONObject json = new JSONObject(payInfo);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            WXAPIFactory.createWXAPI(context, req.appId).sendReq(req);
        } catch (JSONException e) {
            ToastUtil.show(R.string.pay_info_null);
        }
    }
}

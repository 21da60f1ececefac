/*
 * Stand-in for the WeChat SDK's IWXAPI (billing: the WeChat app can't be had). sendReq does what
 * the WeChat app would: it answers the app's <package>.wxapi.WXPayEntryActivity, and handleIntent
 * hands that answer to the screen. Every payment answers -2, the user cancelled; only a test's own
 * answerPaid(true) makes it answer 0. Nothing becomes paid through it: the backend keeps the order
 * unpaid.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static volatile boolean paid;

    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    /** For tests only: whether later payments answer paid (0). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** A request without a prepay id fails (-1). */
    public boolean sendReq(PayReq req) {
        context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                .putExtra(ERR_CODE, TextUtils.isEmpty(req.prepayId) ? -1 : paid ? 0 : -2)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** Hands the WeChat app's answer in the intent to the handler; false when it holds none. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (!intent.hasExtra(ERR_CODE)) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra(ERR_CODE, -1);
        handler.onResp(resp);
        return true;
    }
}

package com.gallebex.dxd.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.gallebex.dxd.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen the WeChat app answers a payment to (where its SDK looks for it): it posts the
 * answer's errCode on RxBus 36 (0 paid, -2 cancelled, others failed) and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        RxBus.getDefault().post(36, resp.errCode);
    }
}

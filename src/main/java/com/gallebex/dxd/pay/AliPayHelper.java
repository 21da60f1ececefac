package com.gallebex.dxd.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.gallebex.dxd.rxbus.RxBus;

import java.util.Map;

/**
 * Pays an order string with the Alipay app (its SDK, off the main thread as it requires) and
 * posts the result status on RxBus rxCode: "9000" paid, "8000" being processed, "6001" cancelled,
 * anything else failed.
 */
public class AliPayHelper {

    public static void pay(final Activity activity, final String orderInfo, final int rxCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                RxBus.getDefault().post(rxCode, result.get("resultStatus"));
            }
        }).start();
    }
}

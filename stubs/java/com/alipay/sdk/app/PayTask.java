/*
 * Stand-in for the Alipay SDK's PayTask (billing: the Alipay app can't be had). It answers every
 * order "6001", the user left without paying; only a test's own answerPaid(true) makes it answer
 * "9000". Nothing becomes paid through it: the backend keeps the order unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether later payments answer paid ("9000"). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** The result of paying the order string: "resultStatus" "9000", "6001" or, with no order, "4000". */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", TextUtils.isEmpty(orderInfo) ? "4000" : paid ? "9000" : "6001");
        return result;
    }
}

/*
 * Checks for an installed package by asking PackageManager for its info and treating
 * NameNotFoundException as absent.
 */
package com.gallebex.dxd.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether another app (WeChat, Alipay) is installed on the phone.
 */
public class AppInstallUtil {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 request no extra info; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static boolean isAliPayInstalled(Context context) {
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    /**
     * The same check under a second spelling of the method name.
     */
    public static boolean isAlipayInstalled(Context context) {
        return isAliPayInstalled(context);
    }
}

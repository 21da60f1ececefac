/*
 * Reads display metrics through the application singleton, so the size helpers need no Context
 * argument.
 */
package com.gallebex.dxd.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.gallebex.dxd.app.AMTApplication;

/**
 * Screen sizes, dp to px, and the installed version name.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to nearest: 10 dp at density 2.75 is
        // 27.5 + 0.5, giving 28 px.
        return (int) (dp * AMTApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        // Pixels in the current orientation, so width and height swap when the device rotates.
        return AMTApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AMTApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The installed versionName, "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Reads the info of this app's own package, so the catch only runs if that lookup
            // fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

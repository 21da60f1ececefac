/*
 * Stand-in for the JCore part of the JPush push service (no registry serves it; a push service is
 * not rebuilt): keeps the one setting the app makes. Only what the app calls.
 */
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    private static boolean wakeEnabled = true;

    /**
     * Whether the push service may wake the app; the stand-in only keeps the setting.
     */
    public static void setWakeEnable(Context context, boolean enable) {
        wakeEnabled = enable;
    }
}

/*
 * Stand-in for the JPush push service's client (no registry serves it; a push service is not
 * rebuilt): init gives this install a registration id, as the real service would, and the
 * settings the app makes are kept. No messages ever arrive. Only what the app calls.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {

    private static String registrationId = "";
    private static boolean debugMode;
    private static int latestNotificationNumber = 5;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        }
    }

    /**
     * The id of this install, "" before init.
     */
    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    /**
     * How many of the app's notifications stay in the bar at most.
     */
    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }
}

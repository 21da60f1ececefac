/*
 * Shows a short toast with the application context, so no open screen is needed; every other name
 * ends in show(String).
 */
package com.gallebex.dxd.util;

import android.widget.Toast;

import com.gallebex.dxd.app.AMTApplication;

/**
 * Short toasts of a text or a string resource; the other names show the same toast.
 */
public class ToastUtil {

    public static void show(String text) {
        // Null or empty text shows nothing, and this also covers an empty string resource.
        if (text != null && text.length() > 0) {
            Toast.makeText(AMTApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        show(AMTApplication.getInstance().getString(resId));
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }
}

/*
 * Changes the current window's status bar through window flags and the decor view's system UI
 * visibility bits. setColor and setTransparent each pair a bar change with the icon mode that
 * suits it.
 */
package com.gallebex.dxd.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of a screen: its colour, a see-through bar over the content, and whether its
 * icons are dark (mode 1) or light (mode 0).
 */
public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // setStatusBarColor only shows when the window draws the system bar backgrounds itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ResUtils.getColor(colorRes));
    }

    public static void setColor(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes);
        setStatusBarMode(activity, 1);
    }

    /**
     * Lays the content out under the status bar.
     */
    public static void setTranslucentStatus(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // OR-ing keeps the flags already set; LAYOUT_STABLE keeps the insets steady as the bars
        // show and hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setTransparent(Activity activity) {
        setTranslucentStatus(activity);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        setStatusBarMode(activity, 0);
    }

    public static int getStatusBarMode(Activity activity) {
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Below API 23 the light-status-bar flag does not exist, so the mode there is always 0.
        return Build.VERSION.SDK_INT >= 23 && (flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0 ? 1 : 0;
    }

    public static void setStatusBarMode(Activity activity, int mode) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit changes; any mode other than 1 clears it.
            decor.setSystemUiVisibility(mode == 1 ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}

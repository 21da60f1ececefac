package com.gallebex.dxd.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.ui.widget.MyScrollView;

/**
 * Strings and colours from the resources, starting screens, and the system settings pages.
 */
public class ResUtils {

    public static String getString(int resId, Object... args) {
        return AMTApplication.getInstance().getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return getString(resId, args);
    }

    /**
     * The colour of a colour resource; a value that is no resource id is a colour already.
     */
    public static int getColor(int colorOrRes) {
        try {
            return AMTApplication.getInstance().getResources().getColor(colorOrRes);
        } catch (Resources.NotFoundException e) {
            return colorOrRes;
        }
    }

    /**
     * Opens the screen; with finish the calling activity closes.
     */
    public static void startActivity(Context context, Class<?> screen, boolean finish) {
        context.startActivity(new Intent(context, screen));
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void startActivityFinish(Context context, Class<?> screen, boolean finish) {
        startActivity(context, screen, finish);
    }

    public static void openLocationSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void openNotificationSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }

    /**
     * Lets the scroll view be pulled distanceDp past its ends; overScrollMode as View's.
     */
    public static void setScrollBounce(MyScrollView scrollView, int distanceDp, int overScrollMode) {
        scrollView.setOverScrollMode(overScrollMode);
        scrollView.setMaxBounce(DensityUtils.dp2px(distanceDp));
    }

    /**
     * A button's text: style 3 white, on a filled button, else dark; sizeSp its size, 0 keeping
     * the layout's.
     */
    public static void setViewStyle(TextView view, int style, int sizeSp) {
        view.setTextColor(getColor(style == 3 ? R.color.color_ffffff : R.color.color_333333));
        if (sizeSp > 0) {
            view.setTextSize(sizeSp);
        }
    }
}

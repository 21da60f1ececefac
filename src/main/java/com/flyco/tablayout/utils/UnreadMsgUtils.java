package com.flyco.tablayout.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flyco.tablayout.widget.MsgView;

/**
 * Every method casts the layout params, so tv must sit in a RelativeLayout.
 */
public class UnreadMsgUtils {
    public static void showInCircle(MsgView tv, int num) {
        if (tv == null) return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        DisplayMetrics dm = tv.getResources().getDisplayMetrics();
        tv.setVisibility(View.VISIBLE);
        // 18dp, e.g. 54 px at density 3.0; the int cast truncates.
        lp.height = (int) (18 * dm.density);
        if (num <= 0) {
            // Zero or negative counts show the badge with no number.
            lp.width = (int) (18 * dm.density);
            tv.setText("");
        } else if (num > 0 && num < 10) {
            lp.width = (int) (18 * dm.density);
            tv.setText(num + "");
        } else if (num > 9 && num < 100) {
            lp.width = (int) (18 * dm.density);
            tv.setText(num + "");
        } else {
            lp.width = (int) (18 * dm.density);
            tv.setText("99+");
        }
        tv.setLayoutParams(lp);
    }

    /**
     * size is in pixels and is used for both sides, giving a square.
     */
    public static void setSize(MsgView tv, int size) {
        if (tv == null) return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        lp.width = size;
        lp.height = size;
        tv.setLayoutParams(lp);
    }

    public static void show(MsgView tv, int num) {
        if (tv == null) return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        DisplayMetrics dm = tv.getResources().getDisplayMetrics();
        tv.setVisibility(View.VISIBLE);
        // Zero or negative counts show a 5dp dot with no text, 15 px at density 3.0.
        if (num <= 0) {
            // 无数字时显示为小圆点
            tv.setStrokeWidth(0);
            tv.setText("");
            lp.width = (int) (5 * dm.density);
            lp.height = (int) (5 * dm.density);
            tv.setLayoutParams(lp);
        } else {
            lp.height = (int) (18 * dm.density);
            if (num > 0 && num < 10) {
                lp.width = (int) (18 * dm.density);
                tv.setText(num + "");
            } else if (num > 9 && num < 100) {
                // Two digits wrap their text with 6dp side padding; three or more show "99+" with
                // 3dp.
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                tv.setText(num + "");
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.setPadding((int) (3 * dm.density), 0, (int) (3 * dm.density), 0);
                tv.setText("99+");
            }
            tv.setLayoutParams(lp);
        }
    }
}

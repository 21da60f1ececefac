/*
 * Stand-in for FlycoTabLayout's MsgView (no registry serves that library): an unread badge, a
 * TextView on a round filled background with an optional white ring. Only what the app calls.
 */
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(Color.RED);
        background.setCornerRadius(1000f);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /**
     * Width of the white ring around the badge, in pixels; 0 shows none.
     */
    public void setStrokeWidth(int width) {
        background.setStroke(width, Color.WHITE);
    }
}

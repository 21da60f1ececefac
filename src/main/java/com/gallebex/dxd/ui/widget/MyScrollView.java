package com.gallebex.dxd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that may be pulled past its ends by a set distance and springs back.
 */
public class MyScrollView extends ScrollView {

    private int maxBounce;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * How far past its ends the view may be pulled, in px.
     */
    public void setMaxBounce(int maxBounce) {
        this.maxBounce = maxBounce;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxBounce, isTouchEvent);
    }
}

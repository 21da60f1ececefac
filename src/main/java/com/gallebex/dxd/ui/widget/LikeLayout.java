package com.gallebex.dxd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The video page's column of author and like, collect, comment and share buttons. Taps on its
 * free space go to its click listener (a DoubleClickHelper.OnDoubleClickListener: a double tap
 * likes the video, a single tap pauses or plays it).
 */
public class LikeLayout extends RelativeLayout {

    public LikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

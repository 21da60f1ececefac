package com.flyco.tablayout.e;

import android.support.annotation.DrawableRes;

public interface a_2 {
    String b();

    /**
     * a() and c() return drawable resource ids, not bitmaps or colors.
     */
    @DrawableRes int a();

    @DrawableRes int c();
}

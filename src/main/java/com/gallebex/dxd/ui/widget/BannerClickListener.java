package com.gallebex.dxd.ui.widget;

import android.view.View;

/**
 * A tap on a Banner's image, with the index of that image in the list given to setImages.
 */
public interface BannerClickListener {

    void onBannerClick(View view, int position);
}

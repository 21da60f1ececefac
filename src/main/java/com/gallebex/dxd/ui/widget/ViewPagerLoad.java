package com.gallebex.dxd.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.util.ImageLoader;

/**
 * Shows one Banner image (a url, file or resource), cropped to fill its page.
 */
public class ViewPagerLoad {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.getInstance().loadImage(imageView, path, R.mipmap.trend_error);
    }
}

package com.gallebex.dxd.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gallebex.dxd.R;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ImageLoader;

import org.devio.takephoto.model.TImage;

import java.util.List;

/**
 * Posting a trend: the photos picked for it (the extra "list", TImages).
 */
public class ReleaseTrendActivity extends PlainDetailActivity {

    @Override
    protected void initData() {
        titleBar.setTitleTv(getString(R.string.release_trend_title));
        List<TImage> images = (List<TImage>) getIntent().getSerializableExtra("list");
        if (images == null) {
            return;
        }
        for (TImage image : images) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(100), DensityUtils.dp2px(100));
            params.bottomMargin = DensityUtils.dp2px(8);
            contentLayout.addView(imageView, params);
            ImageLoader.getInstance().loadImage(imageView, image.getCompressPath(), R.mipmap.trend_error);
        }
    }
}

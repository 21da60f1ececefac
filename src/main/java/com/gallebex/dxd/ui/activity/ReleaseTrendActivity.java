package com.gallebex.dxd.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gallebex.dxd.R;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ImageLoader;

import org.devio.takephoto.model.TImage;

import java.util.List;

/**
 * Posting a trend: the photos picked for it (the extra "list", TImages).
 */
public class ReleaseTrendActivity extends BaseActivity {

    private PublicTitle titleBar;
    private LinearLayout photosLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        titleBar.setTitleTv(getString(R.string.release_trend_title));
        photosLayout = (LinearLayout) findViewById(R.id.plain_content_ll);
    }

    @Override
    protected void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    protected void initData() {
        List<TImage> images = (List<TImage>) getIntent().getSerializableExtra("list");
        if (images == null) {
            return;
        }
        for (TImage image : images) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(100), DensityUtils.dp2px(100));
            params.bottomMargin = DensityUtils.dp2px(8);
            photosLayout.addView(imageView, params);
            ImageLoader.getInstance().loadImage(imageView, image.getCompressPath(), R.mipmap.trend_error);
        }
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.public_title_left) {
            finish();
        }
    }
}

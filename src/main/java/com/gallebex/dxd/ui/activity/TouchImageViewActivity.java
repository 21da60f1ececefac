/*
 * Splits the url string into `images` and feeds it to a PagerAdapter that makes one ImageView per
 * page. It jumps to the starting position without animation and keeps an "n/total" label in step
 * through a page-change listener. Both the back button and a tap on any photo go through
 * onBackPressed, which puts the current page into the result before closing.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.util.ImageLoader;

/**
 * Full-screen photos: the extra "images" ('|'-separated urls) from "position" on, swiped one by
 * one. Leaving returns the photo shown last as the int extra "index".
 */
public class TouchImageViewActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView indexText;
    private String[] images;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_touch_image;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.touch_image_vp);
        indexText = findViewById(R.id.touch_image_index_tv);
    }

    @Override
    protected void initData() {
        String extra = getIntent().getStringExtra("images");
        // A missing extra gives zero pages. The pipe is escaped because split takes a regex:
        // "a.jpg|b.jpg" gives two entries, and trailing empty entries are dropped.
        images = extra == null ? new String[0] : extra.split("\\|");
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's object is the ImageView itself, so identity is the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(TouchImageViewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The url serves as the transition name, so a shared-element transition using the
                // same name can match this view.
                ViewCompat.setTransitionName(imageView, images[position]);
                ImageLoader.getInstance().loadImage(imageView, images[position], R.mipmap.trend_error);
                // A tap on the photo acts as back, so it also returns the index.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are not reused; the view the pager drops is simply removed.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // When position is 0 the pager is already there and onPageSelected does not fire, so the
        // label is set directly on the next line.
        viewPager.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Position 1 of 3 shows "2/3"; with no images the label is blank.
        indexText.setText(images.length == 0 ? "" : (position + 1) + "/" + images.length);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResult(RESULT_OK, new Intent().putExtra("index", viewPager.getCurrentItem()));
        super.onBackPressed();
    }
}

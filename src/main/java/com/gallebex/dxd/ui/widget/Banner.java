/*
 * The images list is shared by the page adapter, the next runnable and the page listener. Setters
 * take effect when start builds the dots and a new adapter, moves to page 1 and posts next. next
 * advances one page every delayTime while there is more than one image and autoPlay is on. When
 * the pager comes to rest, the listener jumps from a repeated end page to its real page, and each
 * selected page lights the dot of the image it shows. onDetachedFromWindow removes the pending
 * advance.
 */
package com.gallebex.dxd.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.gallebex.dxd.R;
import com.gallebex.dxd.util.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of images that pages by itself. With more than one image the pager loops: page 0 repeats
 * the last image and page n+1 the first, so image i sits on page i+1. Style 1 shows a dot per
 * image; the indicator gravity is 5 left, 6 centre, 7 right.
 */
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Items are handed to imageLoader.displayImage as they are, so what they must be depends on
     * the loader.
     */
    private final List<Object> images = new ArrayList<>();
    private ViewPagerLoad imageLoader = new ViewPagerLoad();
    private BannerClickListener clickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlay = true;
    /**
     * Milliseconds between automatic advances.
     */
    private int delayTime = 2000;
    /**
     * Dots are built only for style 1.
     */
    private int bannerStyle = 1;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With one image, or with autoPlay off, it returns without reposting, so playing
            // resumes only through start.
            if (images.size() > 1 && autoPlay) {
                // From the last image's page n it moves to n+1, the repeated first image, which
                // the idle jump then turns into page 1.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = DensityUtils.dp2px(8);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dots are indexed by image, so the page is turned into an index first.
                showDot(toIndex(position));
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jumps from a repeated end page to the image it repeats.
                if (state == ViewPager.SCROLL_STATE_IDLE && images.size() > 1) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        // With 3 images, resting on page 0 jumps to page 3 (the third image), and
                        // resting on page 4 jumps to page 1, without animation.
                        viewPager.setCurrentItem(images.size(), false);
                    } else if (current == images.size() + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setImageLoader(ViewPagerLoad imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        this.images.clear();
        this.images.addAll(images);
    }

    /**
     * Slows the change of page: its scroll lasts times as long as the pager's own.
     */
    public void setScrollDuration(final int times) {
        try {
            // Replaces the pager's private scroller through reflection; if the field can't be
            // reached, the catch leaves the speed as it was.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // For example, times 3 turns a 200 ms scroll into 600 ms.
                    super.startScroll(startX, startY, dx, dy, duration * times);
                }
            });
        } catch (ReflectiveOperationException e) {
            // the pager keeps its own speed
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setIndicatorGravity(int gravity) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        // Any value other than 5 or 7 centres the dots.
        params.gravity = Gravity.BOTTOM | (gravity == 5 ? Gravity.LEFT : gravity == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        indicator.setLayoutParams(params);
    }

    public void setOnBannerClickListener(BannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * The index in the image list of a pager page.
     */
    public int toIndex(int page) {
        int count = images.size();
        if (count <= 1) {
            return 0;
        }
        // The added count keeps Java's negative remainder in range. With 3 images, page 0 gives
        // (-1 % 3 + 3) % 3 = 2, page 4 gives 0 and page 2 gives 1.
        return ((page - 1) % count + count) % count;
    }

    /**
     * Builds the pages and dots from the images set, then starts playing.
     */
    public void start() {
        // Clears a pending advance, so calling start again does not run two timers.
        handler.removeCallbacks(next);
        indicator.removeAllViews();
        if (bannerStyle == 1 && images.size() > 1) {
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(6), DensityUtils.dp2px(6));
                params.setMargins(DensityUtils.dp2px(3), 0, DensityUtils.dp2px(3), 0);
                indicator.addView(dot, params);
            }
        }
        viewPager.setAdapter(new Pages());
        // Page 1 holds the first image when the pager loops; a single image sits on page 0.
        viewPager.setCurrentItem(images.size() > 1 ? 1 : 0, false);
        // The first image shows first, so its dot is lit.
        showDot(0);
        if (autoPlay) {
            handler.postDelayed(next, delayTime);
        }
    }

    private void showDot(int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundResource(i == index ? R.drawable.shape_dot_select : R.drawable.shape_dot_unselect);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            // 3 images give 5 pages, one image gives 1 page and no loop, and no images give none.
            return images.size() > 1 ? images.size() + 2 : images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // A new view is made for each page, including the repeated end pages.
            ImageView imageView = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(toIndex(position)), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The listener gets the image index rather than the page, so a repeated
                        // end page reports the same index as the image it repeats.
                        clickListener.onBannerClick(v, toIndex(position));
                    }
                }
            });
            container.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added for that page.
            container.removeView((View) object);
        }
    }
}

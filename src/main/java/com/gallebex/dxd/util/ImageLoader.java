/*
 * A singleton front end over Glide. Every ImageView method funnels into load, which uses one
 * placeholder for loading, error and a null source and adds at most one bitmap transformation. The
 * many public names are aliases for the plain, circle, bordered-circle and rounded variants.
 * loadBackground uses a custom target because the image goes into the background rather than the
 * ImageView content. getCacheFile downloads synchronously for callers that need the file itself.
 */
package com.gallebex.dxd.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gallebex.dxd.app.AMTApplication;

import java.io.File;
import java.security.MessageDigest;

/**
 * Loads images (urls, files or resources) into views through Glide: plain, rounded, circular and
 * as a background. The placeholder shows while loading and when the load fails.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    private void load(ImageView view, Object source, int placeholder, Transformation<Bitmap> transformation) {
        // A null view is skipped. Glide.with uses the view's context, so the request follows that
        // context's lifecycle.
        if (view == null) {
            return;
        }
        // fallback covers a null source, for which Glide starts no load; error covers loads that
        // fail.
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder);
        if (transformation != null) {
            // With a transformation set, Glide adds no scaleType-based crop, so this
            // transformation alone shapes the bitmap.
            options = options.transform(transformation);
        }
        Glide.with(view.getContext()).load(source).apply(options).into(view);
    }

    public void loadImage(ImageView view, Object source, int placeholder) {
        load(view, source, placeholder, null);
    }

    public void display(ImageView view, Object source, int placeholder) {
        loadImage(view, source, placeholder);
    }

    public void displayImage(ImageView view, Object source, int placeholder) {
        loadImage(view, source, placeholder);
    }

    public void loadHeadImage(ImageView view, Object source, int placeholder) {
        loadCircle(view, source, placeholder);
    }

    public void loadCircle(ImageView view, Object source, int placeholder) {
        // CircleCrop center-crops to a square and clips it to a circle.
        load(view, source, placeholder, new CircleCrop());
    }

    /**
     * A circle sizeDp across (0 keeps the view's size) with a ring borderWidth dp wide in
     * borderColor (a colour or colour resource).
     */
    public void loadCircleImage(ImageView view, int sizeDp, Object source, int placeholder, int borderColor,
                                int borderWidth, Object tag) {
        // Only positive sizes resize the view, which must already have layout params, as views
        // inflated into a parent do.
        if (view != null && sizeDp > 0) {
            view.getLayoutParams().width = DensityUtils.dp2px(sizeDp);
            view.getLayoutParams().height = DensityUtils.dp2px(sizeDp);
        }
        // borderColor goes through ResUtils.getColor, so a colour resource id is resolved and any
        // other int is taken as a colour.
        load(view, source, placeholder, new BorderCircle(ResUtils.getColor(borderColor), DensityUtils.dp2px(borderWidth)));
    }

    public void loadImage(ImageView view, int sizeDp, Object source, int placeholder, int borderColor,
                          int borderWidth, Object tag) {
        loadCircleImage(view, sizeDp, source, placeholder, borderColor, borderWidth, tag);
    }

    public void loadRoundImage(ImageView view, Object source, int placeholder, int radiusDp) {
        // RoundedCorners requires a radius above 0, so a radius that rounds to 0 px is raised to
        // 1.
        load(view, source, placeholder, new RoundedCorners(Math.max(1, DensityUtils.dp2px(radiusDp))));
    }

    public void loadRounded(ImageView view, Object source, int placeholder, int radiusDp) {
        loadRoundImage(view, source, placeholder, radiusDp);
    }

    public void displayRound(ImageView view, Object source, int placeholder, int radiusDp) {
        loadRoundImage(view, source, placeholder, radiusDp);
    }

    public void loadRoundedImage(ImageView view, Object source, int placeholder) {
        // Default radius of 5 dp.
        loadRoundImage(view, source, placeholder, 5);
    }

    /**
     * Sizes the view to width x height px with the given margins, then loads it with rounded
     * corners of radiusDp.
     */
    public void loadSizedImage(ImageView view, Object source, int width, int height, int marginLeft, int marginTop,
                               int radiusDp, int placeholder) {
        // width, height and margins here are pixels, not dp as elsewhere in this class.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            // Margins apply only when the parent uses margin params; the right and bottom margins
            // are reset to 0.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).setMargins(marginLeft, marginTop, 0, 0);
            }
            // setLayoutParams requests a new layout so the size change takes effect.
            view.setLayoutParams(params);
        }
        loadRoundImage(view, source, placeholder, radiusDp);
    }

    /**
     * Loads the image as the view's background; the placeholder (a colour or drawable) shows
     * until then.
     */
    public void loadBackground(final View view, Object source, int placeholder) {
        // Set first so the placeholder shows at once; the target below replaces it when the image
        // arrives, and on failure the placeholder stays.
        view.setBackgroundResource(placeholder);
        // SimpleTarget asks Glide for the original size, so the image is not scaled to the view
        // before it becomes the background.
        Glide.with(view.getContext()).load(source).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

    /**
     * The downloaded file of the url, fetched when not cached yet; null when it can't be had.
     * Blocks, so it must not run on the main thread.
     */
    public File getCacheFile(String url) {
        try {
            // submit().get() blocks until the file is in Glide's disk cache; any failure,
            // including an interruption, yields null.
            return Glide.with(AMTApplication.getInstance()).downloadOnly().load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A circle crop with a stroked ring drawn onto the cropped bitmap.
     */
    private static class BorderCircle extends BitmapTransformation {
        private final int color;
        private final int width;

        BorderCircle(int color, int width) {
            this.color = color;
            this.width = width;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // circleCrop draws into a bitmap taken from the pool, so drawing the ring on it leaves
            // the source bitmap untouched.
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            if (width > 0) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(color);
                paint.setStrokeWidth(width);
                float size = Math.min(circle.getWidth(), circle.getHeight());
                // The stroke is centred on its path, so radius (size − width) / 2 keeps the whole
                // ring inside the bitmap: size 200 and width 8 give radius 96, with the ring
                // spanning 92 to 100.
                new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, (size - width) / 2f, paint);
            }
            return circle;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The key includes colour and width, so bitmaps with different borders are cached
            // apart.
            messageDigest.update(("border-circle" + color + "/" + width).getBytes());
        }
    }
}

/*
 * Wraps a ClickListener in a View.OnClickListener that hands on the tapped view and an optional
 * data object. Each throttled binding keeps its own last-tap time, so the limit is per view, and
 * any listener set on the view before is replaced.
 */
package com.gallebex.dxd.util;

import android.os.SystemClock;
import android.view.View;

import com.gallebex.dxd.listener.ClickListener;

/**
 * Binds taps on a view to a ClickListener, with the data to hand on. bindClick drops a second
 * tap on the same view within MIN_INTERVAL ms; the other names are the same binding.
 */
public class ClickUtils {

    /**
     * Milliseconds on the elapsedRealtime clock, which keeps counting in deep sleep and does not
     * jump when the wall clock is set.
     */
    private static final long MIN_INTERVAL = 500;

    public static void bindClick(View view, ClickListener listener) {
        bindClick(view, listener, null);
    }

    public static void bindClick(View view, final ClickListener listener, final Object data) {
        // A null view is ignored, so callers may pass views that a layout lacks.
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Starting at −MIN_INTERVAL lets the first tap through even right after boot, when
            // elapsedRealtime is still small.
            private long lastClick = -MIN_INTERVAL;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // Example: taps at 1000, 1300 and 1600 ms call the listener at 1000 and 1600; a
                // dropped tap does not restart the window.
                if (now - lastClick >= MIN_INTERVAL) {
                    lastClick = now;
                    listener.onClick(v, data);
                }
            }
        });
    }

    public static void bindClickNoLimit(View view, final ClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap reaches the listener, always with null data.
                listener.onClick(v, null);
            }
        });
    }

    public static void bindTabClick(View view, ClickListener listener) {
        bindClick(view, listener, null);
    }

    public static void setClick(View view, ClickListener listener) {
        bindClick(view, listener, null);
    }

    public static void setClickListener(View view, ClickListener listener) {
        bindClick(view, listener, null);
    }

    public static void setOnClick(View view, ClickListener listener) {
        bindClick(view, listener, null);
    }

    public static void setOnClick(View view, ClickListener listener, Object data) {
        bindClick(view, listener, data);
    }

    public static void setOnClickListener(View view, ClickListener listener) {
        bindClick(view, listener, null);
    }

    public static void setOnViewClick(View view, ClickListener listener) {
        bindClick(view, listener, null);
    }
}

package com.gallebex.dxd.ui.widget.click;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Tells single taps from double taps on a view.
 */
public class DoubleClickHelper {

    /** Two taps within this many ms are a double tap. */
    public static final long DOUBLE_TAP_TIMEOUT = 300;

    /**
     * A click listener that calls onDoubleClick for two taps close together, else onSingleClick
     * once DOUBLE_TAP_TIMEOUT has passed with no second tap.
     */
    public abstract static class OnDoubleClickListener implements View.OnClickListener {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable singleClick = new Runnable() {
            @Override
            public void run() {
                waiting = false;
                onSingleClick();
            }
        };
        private boolean waiting;

        @Override
        public void onClick(View v) {
            if (waiting) {
                waiting = false;
                handler.removeCallbacks(singleClick);
                onDoubleClick();
            } else {
                waiting = true;
                handler.postDelayed(singleClick, DOUBLE_TAP_TIMEOUT);
            }
        }

        public abstract void onDoubleClick();

        public abstract void onSingleClick();
    }
}

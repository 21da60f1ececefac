package com.gallebex.dxd.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, oldest first (BaseActivity adds and removes them), to find or close them.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The screen on top, or null.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean hasActivity(Class<? extends Activity> screen) {
        for (Activity activity : activities) {
            if (screen.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    public void finishAllExcept(Class<? extends Activity> screen) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!screen.isInstance(activity)) {
                activity.finish();
            }
        }
    }

    /**
     * Closes every screen, which ends the app.
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}

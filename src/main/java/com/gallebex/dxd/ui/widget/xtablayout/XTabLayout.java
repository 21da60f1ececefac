/*
 * Subclass of the library's tab row whose newTab creates TabItem tabs, with tab lookup and
 * selection callbacks narrowed to that type. The casts in getTabAt and addOnTabChangeListener rely
 * on every tab having been created through newTab.
 */
package com.gallebex.dxd.ui.widget.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab bar: the XTabLayout library's tab row under the names the app's screens use
 * (TabItem for a tab, OnTabChangeListener for its selection events).
 */
public class XTabLayout extends com.androidkun.xtablayout.XTabLayout {

    public interface OnTabChangeListener {
        void onTabSelected(TabItem tab);

        void onTabUnselected(TabItem tab);

        void onTabReselected(TabItem tab);
    }

    /**
     * The package-private constructor means only code in this package creates tabs of this type.
     */
    public static class TabItem extends Tab {
        TabItem(XTabLayout parent) {
            super(parent);
        }
    }

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TabItem newTab() {
        return new TabItem(this);
    }

    @Override
    public TabItem getTabAt(int index) {
        // The cast assumes the tab came from newTab(); a null result passes through the cast
        // unchanged.
        return (TabItem) super.getTabAt(index);
    }

    public void addOnTabChangeListener(final OnTabChangeListener listener) {
        // Each call adds a new wrapping listener, so an OnTabChangeListener added twice hears
        // every event twice.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                listener.onTabSelected((TabItem) tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                listener.onTabUnselected((TabItem) tab);
            }

            @Override
            public void onTabReselected(Tab tab) {
                listener.onTabReselected((TabItem) tab);
            }
        });
    }
}

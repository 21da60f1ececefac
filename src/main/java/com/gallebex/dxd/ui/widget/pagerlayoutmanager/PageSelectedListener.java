package com.gallebex.dxd.ui.widget.pagerlayoutmanager;

/**
 * What a ViewPagerLayoutManager reports about its pages.
 */
public interface PageSelectedListener {

    /** The first page is on screen. */
    void onPageStart();

    /** The list came to rest on position; isBottom when it is the last one. */
    void onPageSelected(int position, boolean isBottom);

    /** The page at position left the screen, isNext when the list moved on to a later page. */
    void onPageReleased(boolean isNext, int position);
}

/*
 * Makes a RecyclerView scroll one whole item at a time and reports page events. Attaching to a
 * window binds the PagerSnapHelper and registers this manager for child attach and detach
 * callbacks. The scroll overrides record the last scroll step in lastScroll, which the detach
 * callback reads to tell forward from backward movement. When scrolling goes idle, the snap helper
 * says which view the list settled on and its position is reported. Nothing is reported until
 * setPageListener supplies a listener.
 */
package com.gallebex.dxd.ui.widget.pagerlayoutmanager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays a RecyclerView out as a pager of full-size items: a fling or drag snaps to one whole item,
 * and the PageSelectedListener hears when the first page shows, when the list comes to rest on a
 * page and when a page leaves the screen.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Shared by onAttachedToWindow, which binds it to the list, and onScrollStateChanged, which
     * asks it for the settled view.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PageSelectedListener pageListener;
    /**
     * The last dx or dy passed to a scroll method; zero or positive counts as moving on to a later
     * page.
     */
    private int lastScroll;

    public ViewPagerLayoutManager(Context context, int orientation) {
        // reverseLayout is always false, so positions grow downward or rightward.
        super(context, orientation, false);
    }

    public void setPageListener(PageSelectedListener pageListener) {
        this.pageListener = pageListener;
    }

    public int getFirstPosition() {
        return findFirstVisibleItemPosition();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Bound here rather than in the constructor because the snap helper needs the
        // RecyclerView, which the manager only receives at this point.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        // A child count of 1 means this view is the only one laid out, as when the first page
        // appears in a list that was empty.
        if (pageListener != null && getChildCount() == 1) {
            pageListener.onPageStart();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        if (pageListener != null) {
            // The position is read from the view being detached; a lastScroll of 0, as before any
            // scroll, counts as moving forward.
            pageListener.onPageReleased(lastScroll >= 0, getPosition(view));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || pageListener == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        if (snapView != null) {
            int position = getPosition(snapView);
            // isBottom is true only for the final adapter position, e.g. position 4 of 5 items.
            pageListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScroll = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScroll = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}

package com.gallebex.dxd.ui.widget.recyclerviewpager;

import android.support.v7.widget.RecyclerView;

/**
 * Turns a RecyclerView that scrolls sideways into pages as wide as the list: a drag settles on
 * the nearest page, and the listener hears which page is shown.
 */
public class PagerHelper {

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    private RecyclerView recyclerView;
    private OnPageSelectedListener listener;
    private int offsetX;
    private int currentPage;

    public void setUpRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                offsetX += dx;
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || view.getWidth() == 0) {
                    return;
                }
                int page = Math.max(0, Math.min(getPageCount() - 1, Math.round(offsetX / (float) view.getWidth())));
                int target = page * view.getWidth();
                if (target != offsetX) {
                    view.smoothScrollBy(target - offsetX, 0);
                } else if (page != currentPage) {
                    selectPage(page);
                }
            }
        });
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * How many list widths the content spans (0 before the list is laid out).
     */
    public int getPageCount() {
        if (recyclerView == null || recyclerView.getWidth() == 0) {
            return 0;
        }
        return (int) Math.ceil(recyclerView.computeHorizontalScrollRange() / (double) recyclerView.getWidth());
    }

    /**
     * After the list's layout changed: back on the first page, announced once the list is laid
     * out again.
     */
    public void update() {
        offsetX = 0;
        recyclerView.scrollToPosition(0);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                selectPage(0);
            }
        });
    }

    private void selectPage(int page) {
        currentPage = page;
        if (listener != null) {
            listener.onPageSelected(page);
        }
    }
}

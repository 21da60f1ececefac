package com.gallebex.dxd.ui.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Scroll listener of a list that loads its next page: when the last item comes into sight while
 * scrolling down, onLoadMore runs if loading more is enabled, else onNoMore. Scrolling back to
 * the first item calls onScrolledToTop. One onLoadMore is asked per list length, so a page is not
 * asked twice while it loads.
 */
public abstract class LoadMoreHelper extends RecyclerView.OnScrollListener {

    private boolean loadMoreEnabled;
    private int countAtLoad = -1;

    public LoadMoreHelper(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        countAtLoad = -1;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        setLoadMoreEnabled(canLoadMore);
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public abstract void onLoadMore();

    public void onNoMore() {
    }

    public void onScrolledToTop() {
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null || manager.getItemCount() == 0) {
            return;
        }
        if (dy < 0 && firstVisible(manager) == 0) {
            onScrolledToTop();
        } else if (dy > 0 && lastVisible(manager) >= manager.getItemCount() - 1) {
            if (loadMoreEnabled) {
                if (countAtLoad != manager.getItemCount()) {
                    countAtLoad = manager.getItemCount();
                    onLoadMore();
                }
            } else {
                onNoMore();
            }
        }
    }

    private static int lastVisible(RecyclerView.LayoutManager manager) {
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = 0;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
    }

    private static int firstVisible(RecyclerView.LayoutManager manager) {
        if (manager instanceof StaggeredGridLayoutManager) {
            int first = Integer.MAX_VALUE;
            for (int position : ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null)) {
                first = Math.min(first, position);
            }
            return first;
        }
        return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
    }
}

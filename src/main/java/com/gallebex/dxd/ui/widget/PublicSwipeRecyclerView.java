/*
 * Inflates its layout into itself and keeps references to the refresh layout, the list and the
 * parts of the empty view; each public method forwards to one of these. Callers first set a layout
 * manager and a refresh listener (init or initWithLayoutManager), then an adapter and any
 * LoadMoreHelper scroll listeners. As data arrives, they switch between the list and the empty
 * view. The refresh spinner is ended by the caller through stopRefresh or setRefreshing(false),
 * because no code here stops it.
 */
package com.gallebex.dxd.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.util.ClickUtils;

/**
 * A list with pull to refresh and an empty view (public_empty_view: an image over a text). The
 * several names of one step (init, setup, showEmpty, …) do the same.
 */
public class PublicSwipeRecyclerView extends FrameLayout {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;

    public PublicSwipeRecyclerView(Context context) {
        this(context, null);
    }

    public PublicSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated views under this FrameLayout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.public_swipe_recyclerview, this, true);
        refreshLayout = findViewById(R.id.public_swipe_refresh);
        recyclerView = findViewById(R.id.public_recyclerview_rv);
        emptyView = findViewById(R.id.public_empty_view);
        emptyImage = findViewById(R.id.public_empty_view_iv);
        emptyText = findViewById(R.id.public_empty_view_tv);
        // The refresh spinner cycles through these four colours.
        refreshLayout.setColorSchemeResources(R.color.holo_purple, R.color.holo_blue_bright,
                R.color.holo_orange_light, R.color.holo_red_light);
    }

    /**
     * A vertical list refreshed by listener.
     */
    public void init(SwipeRefreshLayout.OnRefreshListener listener) {
        initWithLayoutManager(new LinearLayoutManager(getContext()), listener);
    }

    /**
     * init, setup and setLayoutManager all route here. The listener may be null, as the no-swipe
     * subclass passes it; a pull then has no callback.
     */
    public void initWithLayoutManager(RecyclerView.LayoutManager layoutManager, SwipeRefreshLayout.OnRefreshListener listener) {
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setup(RecyclerView.LayoutManager layoutManager, SwipeRefreshLayout.OnRefreshListener listener) {
        initWithLayoutManager(layoutManager, listener);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager, SwipeRefreshLayout.OnRefreshListener listener) {
        initWithLayoutManager(layoutManager, listener);
    }

    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLoadMoreListener(LoadMoreHelper listener) {
        // Listeners add up: each call registers one more, and none replaces an earlier one.
        recyclerView.addOnScrollListener(listener);
    }

    public void addLoadMoreListener(LoadMoreHelper listener) {
        setLoadMoreListener(listener);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public void setRefreshLayoutVisibility(int visibility) {
        // The no-swipe subclass reaches this through setRecyclerViewVisibility.
        refreshLayout.setVisibility(visibility);
    }

    public void setEmptyViewVisibility(int visibility) {
        // Only the empty view changes here. showEmptyView left the refresh layout INVISIBLE, so
        // showing the list again also needs setRefreshLayoutVisibility(VISIBLE).
        emptyView.setVisibility(visibility);
    }

    /**
     * Shows the empty view with the image and text in place of the list.
     */
    public void showEmptyView(int imageRes, String text) {
        emptyImage.setImageResource(imageRes);
        emptyText.setText(text);
        emptyView.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the list hidden while it still takes part in layout.
        refreshLayout.setVisibility(INVISIBLE);
    }

    public void showEmpty(int imageRes, String text) {
        showEmptyView(imageRes, text);
    }

    public void showEmptyState(int imageRes, String text) {
        showEmptyView(imageRes, text);
    }

    public void setEmptyView(int imageRes, String text) {
        showEmptyView(imageRes, text);
    }

    /**
     * A tap on the empty view goes to listener (with the empty view).
     */
    public void setEmptyViewOnClcik(ClickListener listener) {
        ClickUtils.bindClick(emptyView, listener);
    }
}

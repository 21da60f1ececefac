package com.gallebex.dxd.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.gallebex.dxd.R;

/**
 * A list with an empty view but without pull to refresh (its screen refreshes it). A tap on the
 * empty view reaches the listener as empty_rl. In a scrolling page, which gives it no height, it
 * is as tall as its rows, or as its empty view while that shows.
 */
public class PublicNoSwipeRecyclerView extends PublicSwipeRecyclerView {

    public PublicNoSwipeRecyclerView(Context context) {
        this(context, null);
    }

    public PublicNoSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        findViewById(R.id.public_swipe_refresh).setEnabled(false);
        findViewById(R.id.public_empty_view).setId(R.id.empty_rl);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            View emptyView = findViewById(R.id.empty_rl);
            View shown = emptyView.getVisibility() == VISIBLE ? emptyView : getRecyclerView();
            shown.measure(widthMeasureSpec, heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(shown.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A vertical list.
     */
    public void initRecyclerView() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        initWithLayoutManager(layoutManager, null);
    }

    public void setRecyclerViewVisibility(int visibility) {
        setRefreshLayoutVisibility(visibility);
    }
}

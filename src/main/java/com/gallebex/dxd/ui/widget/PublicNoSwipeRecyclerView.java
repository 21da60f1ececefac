package com.gallebex.dxd.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.gallebex.dxd.R;

/**
 * A list with an empty view but without pull to refresh (its screen refreshes it). A tap on the
 * empty view reaches the listener as empty_rl.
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

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        initWithLayoutManager(layoutManager, null);
    }

    public void setRecyclerViewVisibility(int visibility) {
        setRefreshLayoutVisibility(visibility);
    }
}

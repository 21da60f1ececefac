package com.gallebex.dxd.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A fragment that loads lazily in a pager: onFirstUserVisible runs the first time it is shown
 * (after initView and initData), onUserVisible each later time, onUserInvisible when it goes out
 * of sight.
 */
public abstract class BaseFragment2 extends BaseFragment {

    /**
     * Whether the fragment is on screen now; subclasses may set it too.
     */
    protected boolean userVisible;

    /**
     * Set when the data should be loaded again the next time the fragment shows.
     */
    protected boolean needReload;

    private boolean prepared;
    private boolean shownBefore;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepared = true;
        if (getUserVisibleHint()) {
            visibilityChanged(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (prepared) {
            visibilityChanged(isVisibleToUser);
        }
    }

    private void visibilityChanged(boolean visible) {
        userVisible = visible;
        if (!visible) {
            onUserInvisible();
        } else if (!shownBefore) {
            shownBefore = true;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    protected void onFirstUserVisible() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    @Override
    public void onDestroyView() {
        prepared = false;
        super.onDestroyView();
    }
}

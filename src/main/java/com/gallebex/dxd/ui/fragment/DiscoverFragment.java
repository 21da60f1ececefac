/*
 * Shows a page with only a title bar, titled 发现; every request, click and setup hook other than
 * initView is empty.
 */
package com.gallebex.dxd.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.common.base.BaseFragment;
import com.gallebex.dxd.ui.widget.PublicTitle;

public class DiscoverFragment extends BaseFragment {


    @Override
    public void onRequestStart(String tag) {

    }

    @Override
    public void onRequestError(String tag, String code, String msg) {

    }

    @Override
    public void onRequestFinish(String tag) {

    }

    @Override
    public void onRequestSuccess(String tag, Object data) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view, Object item) {

    }

    PublicTitle titleBar;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The fragment_empty layout must contain public_title_fl, or the next line throws a
        // NullPointerException.
        titleBar = view.findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("发现");
        // Passes zeros for both right-view arguments; their effect is decided inside PublicTitle.
        titleBar.setRightView(0, 0);
    }

}

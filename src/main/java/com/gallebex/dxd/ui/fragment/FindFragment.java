/*
 * Hosts a pager with a single TrendListFragment page and wires two header icons. The camera icon
 * asks for external-storage write permission with request code 194. The to-top icon posts RxBus
 * event 200 carrying the current page index, and TrendListFragment scrolls to its top when that
 * index equals its own position argument. initView finds the views that initData and initListener
 * then use, so it has to run before them.
 */
package com.gallebex.dxd.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.common.base.BaseFragment;
import com.gallebex.dxd.dialog.ConfirmDialog;
import com.gallebex.dxd.common.pager.ViewPagerHelper;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.PermissionUtil;
import com.gallebex.dxd.rxbus.RxBus;

/**
 * 发现页
 */
public class FindFragment extends BaseFragment {

    ViewPager viewPager;
    ViewPagerHelper pagerAdapter;
    /**
     * Sized for one page; titles[0] is both the page title and the catename argument.
     */
    String[] titles = new String[1];
    ImageView cameraIv;
    ImageView toTopIv;
    int initialPage = 0;
    boolean resumeRegister = false;
    private ConfirmDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void onRequestFinish(String tag) {

    }

    @Override
    public void onRequestStart(String tag) {

    }

    @Override
    public void onRequestError(String tag, String code, String msg) {

    }

    @Override
    public void onRequestSuccess(String tag, Object data) {

    }


    @Override
    public void onClick(View view, Object obj) {
        if (view.getId() == R.id.xiangji) {
            PermissionUtil.requestPermission(getActivity(), 194, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (R.id.to_top_iv == view.getId()) {
            RxBus.getDefault().post(200, viewPager.getCurrentItem());
        }
    }

    @Override
    protected void initData() {
        RxBus.getDefault().register(this);
        titles[0] = "发现";
        // The page gets type "1", which TrendListFragment sends as its type request parameter, and
        // position 0, which is the index the to-top event carries while this sole page is shown.
        pagerAdapter = new ViewPagerHelper(this, viewPager);
        Bundle bundle = new Bundle();
        bundle.putString("catename", titles[0]);
        bundle.putString("type", "1");
        bundle.putInt("position", 0);
        pagerAdapter.addFragment(TrendListFragment.class, bundle);

        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initListener() {
        ClickUtils.setOnClick(cameraIv, this);
        ClickUtils.setOnClick(toTopIv, this);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        viewPager = rootView.findViewById(R.id.vp);
        cameraIv = rootView.findViewById(R.id.xiangji);
        toTopIv = rootView.findViewById(R.id.to_top_iv);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again only when resumeRegister is set, and clears the flag so a later resume
        // does not repeat it.
        if (resumeRegister) {
            RxBus.getDefault().register(this);
            resumeRegister = false;
        }
    }
}

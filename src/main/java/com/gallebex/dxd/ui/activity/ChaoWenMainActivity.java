/*
 * Builds one tab per chaowen class once the class list arrives. initData asks for the list, and
 * onRequestSuccess adds a ChaoWenListFragment page for each class before attaching the tabs to the
 * pager, so the pager stays empty until then. This screen reaches the list pages only through
 * RxBus posts: the to-top button and the return from the photo viewer.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.gallebex.dxd.R;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.bean.Goods;
import com.gallebex.dxd.common.pager.ViewPagerHelper;
import com.gallebex.dxd.presenter.ChaoWenListRequest;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.ui.fragment.ChaoWenListFragment;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ResUtils;

import java.util.List;

/**
 * The chaowen articles by class: a tab and a ChaoWenListFragment page per chaowen class, the
 * search bar (SearchChaoWenActivity) and a to-top button, which posts RxBus 201 with the page
 * shown. Coming back from the photo viewer hands its extras on over RxBus 6.
 */
public class ChaoWenMainActivity extends BaseActivity {

    XTabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerHelper pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chaowen_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.activity_type_layout);
        viewPager = findViewById(R.id.vp);
        pagerAdapter = new ViewPagerHelper(this, viewPager);
    }

    @Override
    protected void initListener() {
        ClickUtils.bindClick(findViewById(R.id.back_iv), this);
        ClickUtils.bindClick(findViewById(R.id.ll_search), this);
        ClickUtils.bindClick(findViewById(R.id.to_top_iv), this);
    }

    @Override
    protected void initData() {
        new ChaoWenListRequest("getChaoWenClass", this).getChaoWenClasses();
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        // The classes come as Goods beans: each one's name is passed as catename and its id as
        // goodId.
        List<Goods> classes = (List<Goods>) data;
        for (int i = 0; i < classes.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", classes.get(i).getGoodsName());
            bundle.putString("goodId", classes.get(i).getGoodsId());
            // position is the page's index, the same number a to-top post carries while that page
            // is shown.
            bundle.putInt("position", i);
            pagerAdapter.addFragment(ChaoWenListFragment.class, bundle);
        }
        tabLayout.setupWithViewPager(viewPager);
        // Keeps every page alive off screen: 5 classes give a limit of 5, and with no classes max
        // keeps the limit at 1.
        viewPager.setOffscreenPageLimit(Math.max(1, classes.size()));
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        showToast(msg);
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.back_iv) {
            finish();
        } else if (view.getId() == R.id.ll_search) {
            ResUtils.startActivity(this, SearchChaoWenActivity.class, false);
        } else if (view.getId() == R.id.to_top_iv) {
            // The index is posted as an Integer, which a subscriber taking int also accepts.
            RxBus.getDefault().post(201, viewPager.getCurrentItem());
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The Intent handed back on re-entry is posted unchanged under code 6; this screen does
        // nothing else with it.
        RxBus.getDefault().post(6, data);
    }
}

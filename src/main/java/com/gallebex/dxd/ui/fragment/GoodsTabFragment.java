/*
 * Builds a tab strip with one IndustryFilterFragment page per goods category cached in
 * GoodsManager, giving each page its category name, id, type 0 and index. When RxBus event 1
 * arrives and the stored KEY_GET_GOOD_SUCCESS flag is false, it asks GoodsPresenter for the
 * categories. On success it re-reads the cache and hands a page per category to the pager helper.
 * The fragment stays registered on RxBus from initView until onDestroy.
 */
package com.gallebex.dxd.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidkun.xtablayout.XTabLayout;
import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.Goods;
import com.gallebex.dxd.common.base.BaseFragment;
import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.common.pager.ViewPagerHelper;
import com.gallebex.dxd.database.GoodsManager;
import com.gallebex.dxd.presenter.GoodsPresenter;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.SpUtil;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类tab页
 */
public class GoodsTabFragment extends BaseFragment implements RequestCallback {
    XTabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerHelper pagerAdapter;
    private List<Goods> goodsList = new ArrayList<>();
    GoodsPresenter goodsRequest;
    /**
     * Page selected after setup; nothing in this class changes it from 0.
     */
    int currentPosition = 0;
    /**
     * Request tag given to GoodsPresenter; onRequestSuccess handles every reply the same way
     * whatever its tag.
     */
    String goodClassTag = "goodClass";
    LinearLayout searchLayout;
    ImageView backIv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter;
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
        // Re-reads the cache rather than using data, so the presenter's result is expected to be
        // stored there; these pages get only catename and goodId, without the type and position
        // arguments initView sets.
        goodsList = GoodsManager.getInstance().getGoodsList();
        for (int i = 0; i < goodsList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", goodsList.get(i).getGoodsName());
            bundle.putString("goodId", goodsList.get(i).getGoodsId());
            pagerAdapter.addFragment(IndustryFilterFragment.class, bundle);
        }
        // Re-links the tabs so the titles of the pages just added appear, and keeps every page
        // alive, as initView does.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(goodsList.size());
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view, Object obj) {
        if (view.getId() == R.id.ll_search) {
            ResUtils.startActivity(getActivity(), SearchActivity.class, false);
        }
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(searchLayout, this);
        ClickUtils.setOnClick(backIv, this);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        tabLayout = rootView.findViewById(R.id.activity_type_layout);
        viewPager = rootView.findViewById(R.id.vp);
        searchLayout = rootView.findViewById(R.id.ll_search);
        backIv = rootView.findViewById(R.id.back_iv);
        backIv.setVisibility(View.GONE);
        // An empty cache gives no pages and no tabs here; pages can still be added later through
        // onRequestSuccess.
        goodsList = GoodsManager.getInstance().getGoodsList();
        pagerAdapter = new ViewPagerHelper(this, viewPager);
        ShapeUtil.setShape(searchLayout, 0, 0, 23, R.color.color_f4f4f8);
        for (int i = 0; i < goodsList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", goodsList.get(i).getGoodsName());
            bundle.putString("goodId", goodsList.get(i).getGoodsId());
            bundle.putInt("type", 0);
            bundle.putInt("position", i);
            pagerAdapter.addFragment(IndustryFilterFragment.class, bundle);
        }
        // Links the tabs only after every page is added, so each tab picks up its page's title.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentPosition);
        // Keeps this many pages alive on each side of the shown one, so with 5 categories no page
        // is torn down when switching tabs; ViewPager treats a limit below 1 as 1.
        viewPager.setOffscreenPageLimit(goodsList.size());

    }

    @RxSubscribe(code = 1, observeOnThread = EventThread.MAIN)
    public void getGood(String msg) {
        // Fetches only while the flag says no earlier fetch succeeded; the flag is read with a
        // false default, so a missing key also triggers the fetch.
        boolean success = (boolean) SpUtil.get("KEY_GET_GOOD_SUCCESS", false);
        if (!success) {
            goodsRequest = new GoodsPresenter(goodClassTag, this);
            goodsRequest.getGoods();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}

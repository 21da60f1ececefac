/*
 * Hosts one IndustryFilterFragment page per goods category in a tabbed ViewPager, taking the
 * categories from GoodsManager's cached list when the view is built. The screen registers on RxBus
 * in initView and unregisters in onDestroy. An event with code 1 triggers a category download
 * through GoodsPresenter unless the "KEY_GET_GOOD_SUCCESS" preference is set. A successful
 * download appends pages built from the refreshed cache and rebinds the tabs.
 */
package com.gallebex.dxd.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidkun.xtablayout.XTabLayout;
import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.Goods;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.common.pager.ViewPagerHelper;
import com.gallebex.dxd.database.GoodsManager;
import com.gallebex.dxd.presenter.GoodsPresenter;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.fragment.IndustryFilterFragment;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 筛选主界面
 *
 */
public class FilterActivity extends BaseActivity implements RequestCallback {
    XTabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout searchLayout;
    ImageView backIv;

    /**
     * Reloaded from GoodsManager both in initView and after a download; the number of pages added
     * follows its size.
     */
    private List<Goods> goodsList = new ArrayList<>();
    ViewPagerHelper pagerAdapter;
    /**
     * Page shown first; nothing here changes it from 0.
     */
    int currentPosition = 0;
    String goodClassTag = "goodClass";//获取商品分类
    GoodsPresenter goodsPresenter;
    @Override
    public void onClick(View view, Object data) {
        switch (view.getId()) {
            case R.id.back_iv: {//返回
                finish();
                break;
            }
            case R.id.ll_search: {//搜索
                ResUtils.startActivity(this, SearchActivity.class, false);
                break;
            }
        }
    }

    /**
     * Runs on the main thread for RxBus code 1. The flag defaults to false, so with nothing stored
     * the categories are requested, and each such event creates a fresh GoodsPresenter.
     */
    @RxSubscribe(code = 1, observeOnThread = EventThread.MAIN)
    public void getGood(String msg) {
        boolean isGetGoodSuccess = (Boolean) SpUtil.get("KEY_GET_GOOD_SUCCESS", Boolean.FALSE);
        if (!isGetGoodSuccess) {
            goodsPresenter = new GoodsPresenter(goodClassTag, this);
            goodsPresenter.getGoods();
        }
    }

    @Override
    public void onRequestFinish(String tag) {

    }

    @Override
    public void onRequestStart(String tag) {
    }

    @Override
    public void onRequestError(String tag, String code, String message) {

    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        // Pages are appended after whatever initView already added. These bundles carry only the
        // name and id, without "type" or "position".
        goodsList = GoodsManager.getInstance().getGoodsList();
        for (int i = 0; i < goodsList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", goodsList.get(i).getGoodsName());
            bundle.putString("goodId", goodsList.get(i).getGoodsId());
            pagerAdapter.addFragment(IndustryFilterFragment.class, bundle);
        }
        // Rebinding makes the tab strip pick up the pages just added.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initListener() {
        ClickUtils.setClickListener(searchLayout, this);
        ClickUtils.setClickListener(backIv, this);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered before the views are built, so code 1 events reach getGood for the whole life
        // of the screen; onDestroy undoes it.
        RxBus.getDefault().register(this);
        tabLayout = findViewById(R.id.activity_type_layout);
        viewPager = findViewById(R.id.vp);
        searchLayout = findViewById(R.id.ll_search);
        backIv = findViewById(R.id.back_iv);
        goodsList = GoodsManager.getInstance().getGoodsList();
        pagerAdapter = new ViewPagerHelper(this, viewPager);
        ShapeUtil.setShape(searchLayout, 0.0F, 0, 23, R.color.color_f4f4f8);
        for (int i = 0; i < goodsList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", goodsList.get(i).getGoodsName());
            bundle.putString("goodId", goodsList.get(i).getGoodsId());
            // Each page gets its category name and id, a type of 0 and its own index in the list.
            bundle.putInt("type", 0);
            bundle.putInt("position", i);
            pagerAdapter.addFragment(IndustryFilterFragment.class, bundle);
        }
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentPosition);
        // Setting the limit to the page count keeps every page alive. With an empty cache the
        // value 0 is below ViewPager's minimum of 1, so the default is used instead.
        viewPager.setOffscreenPageLimit(goodsList.size());//保留全部分类页面，切换时不重新加载
    }
}

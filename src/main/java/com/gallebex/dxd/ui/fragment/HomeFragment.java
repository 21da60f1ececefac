/*
 * Builds the home screen: a ViewPager of HomeFragment2 pages, one per goods category cached in
 * GoodsManager, under an XTabLayout whose tabs are custom views. Each page and its tab are made in
 * the same loop iteration, so page i, tab i and tabViews entry i line up. A page swipe and a tab
 * tap both route into selectTab, which restyles every tab view to mark the selected one. RxBus
 * event 1 triggers a GoodsPresenter fetch while KEY_GET_GOOD_SUCCESS is unset, and
 * onRequestSuccess then appends pages and tabs from the refreshed cache. The header icons open
 * search, post a to-top event or open the invite screen.
 */
package com.gallebex.dxd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.Goods;
import com.gallebex.dxd.common.base.BaseFragment;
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
import com.gallebex.dxd.ui.activity.YaoQingActivity;
import com.gallebex.dxd.ui.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {
    XTabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerHelper pagerAdapter;
    private List<Goods> goodsList = new ArrayList<>();
    GoodsPresenter goodsRequest;
    int currentPosition = 0;
    String goodClassTag = "goodClass";
    LinearLayout searchLayout;
    ImageView toTopIv;
    ImageView inviteIv;
    /**
     * Custom view of each tab, in tab order; selectTab walks only this list, so a tab added
     * without an entry here would never be restyled.
     */
    List<View> tabViews = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onRequestFinish(String tag) {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onRequestStart(String tag) {

    }

    @Override
    public void onRequestError(String tag, String code, String msg) {

    }


    @Override
    public void onClick(View view, Object obj) {
        int id = view.getId();
        if (id == R.id.ll_search || id == R.id.public_title_right) {
            ResUtils.startActivity(getActivity(), SearchActivity.class, false);
        } else if (R.id.to_top_iv == view.getId()) {
            // Event 85 carries the index of the page on screen, so a listener can tell which page
            // the tap was for.
            RxBus.getDefault().post(85, viewPager.getCurrentItem());
        } else if (R.id.invivate_iv == view.getId()) {
            Intent in = new Intent(getActivity(), YaoQingActivity.class);
            in.putExtra("type", 0);
            startActivity(in);
        }
    }

    @Override
    protected void initListener() {
        ClickUtils.setOnClick(searchLayout, this);
        ClickUtils.setOnClick(toTopIv, this);
        ClickUtils.setOnClick(inviteIv, this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Re-selects the page already shown, restyles the tabs, and moves the tab
                // indicator to match the swipe, since the tabs are added by hand and not linked
                // through setupWithViewPager.
                viewPager.setCurrentItem(i);
                selectTab(i);
                tabLayout.setScrollPosition(i, 0, false);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // When this changes the page, ViewPager also fires onPageSelected above with the
                // same index, so both paths end with the same tab styled.
                viewPager.setCurrentItem(tab.getPosition());
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        tabLayout = rootView.findViewById(R.id.activity_type_layout);
        viewPager = rootView.findViewById(R.id.vp);
        searchLayout = rootView.findViewById(R.id.ll_search);
        toTopIv = rootView.findViewById(R.id.to_top_iv);
        inviteIv = rootView.findViewById(R.id.invivate_iv);
        goodsList = GoodsManager.getInstance().getGoodsList();
        pagerAdapter = new ViewPagerHelper(this, viewPager);
        ShapeUtil.setShape(searchLayout, 0, 0, 4, R.color.color_f4f4f8);
        // Each category adds a page and a tab in the same iteration, keeping their indexes equal;
        // the arguments give HomeFragment2 the category id, its name under two keys, its service
        // id, type 0 and its index.
        for (int i = 0; i < goodsList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", goodsList.get(i).getGoodsName());
            bundle.putString("goodId", goodsList.get(i).getGoodsId());
            bundle.putString("goodName", goodsList.get(i).getGoodsName());
            bundle.putInt("type", 0);
            bundle.putInt("position", i);
            bundle.putString("server", goodsList.get(i).getService_id());
            pagerAdapter.addFragment(HomeFragment2.class, bundle);

            XTabLayout.Tab tab = tabLayout.newTab();
            // Inflated with no parent, so only the view tree is used and the title is filled in
            // through the inflated TextView.
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_main, null);
            TextView titleTv = tabView.findViewById(R.id.title_tv);
            tab.setCustomView(tabView);
            titleTv.setText(goodsList.get(i).getGoodsName());
            tabLayout.addTab(tab);
            tabViews.add(tabView);
        }
        // Styles tab 0 as selected to match currentPosition, which is 0 and never changed in this
        // class; with no categories tabViews is empty and nothing is styled.
        selectTab(0);
        viewPager.setCurrentItem(currentPosition);
        // Keeps every category page alive around the shown one; a count of 0 is treated by
        // ViewPager as 1.
        viewPager.setOffscreenPageLimit(goodsList.size());
    }

    @RxSubscribe(code = 1, observeOnThread = EventThread.MAIN)
    public void getGood(String msg) {
        // Fetches only while the stored flag, read with a false default, says no earlier fetch
        // succeeded.
        boolean success = (boolean) SpUtil.get("KEY_GET_GOOD_SUCCESS", false);
        if (!success) {
            goodsRequest = new GoodsPresenter(goodClassTag, this);
            goodsRequest.getGoods();
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        // Appends a page, a tab and a tab view per cached category, with the arguments initView
        // gives, styles the tab of the page shown and keeps every page alive, as initView does.
        goodsList = GoodsManager.getInstance().getGoodsList();
        for (int i = 0; i < goodsList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("catename", goodsList.get(i).getGoodsName());
            bundle.putString("goodId", goodsList.get(i).getGoodsId());
            bundle.putString("goodName", goodsList.get(i).getGoodsName());
            bundle.putInt("type", 0);
            bundle.putInt("position", i);
            bundle.putString("server", goodsList.get(i).getService_id());
            pagerAdapter.addFragment(HomeFragment2.class, bundle);
            XTabLayout.Tab tab = tabLayout.newTab();
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_main, null);
            TextView titleTv = tabView.findViewById(R.id.title_tv);
            tab.setCustomView(tabView);
            titleTv.setText(goodsList.get(i).getGoodsName());
            tabLayout.addTab(tab);
            tabViews.add(tabView);
        }
        selectTab(viewPager.getCurrentItem());
        viewPager.setOffscreenPageLimit(goodsList.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Restyles every tab view: the one at position gets the title_bg bottom drawable and 24sp bold
     * text in color_000000, the rest get title_bg_trans and 15sp regular text in color_acacba. For
     * example, with four tabs and position 2 only the third title is large and bold. A position
     * outside 0 to size minus 1 leaves every tab in the unselected style.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            View view = tabViews.get(i);
            if (i == position) {
                ((TextView) view.findViewById(R.id.title_tv)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.title_bg);
                ((TextView) view.findViewById(R.id.title_tv)).setTextSize(24);
                ((TextView) view.findViewById(R.id.title_tv)).getPaint().setFakeBoldText(true);
                // Fake bold is a Paint flag, so the view is invalidated to redraw with it.
                view.findViewById(R.id.title_tv).invalidate();
                ((TextView) view.findViewById(R.id.title_tv)).setTextColor(getResources().getColor(R.color.color_000000));
            } else {
                ((TextView) view.findViewById(R.id.title_tv)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.title_bg_trans);
                ((TextView) view.findViewById(R.id.title_tv)).setTextSize(15);
                ((TextView) view.findViewById(R.id.title_tv)).getPaint().setFakeBoldText(false);
                view.findViewById(R.id.title_tv).invalidate();
                ((TextView) view.findViewById(R.id.title_tv)).setTextColor(getResources().getColor(R.color.color_acacba));
            }
        }
    }
}

/*
 * Lists the user's coupons in two modes chosen by the "isMine" extra: a plain list, or a picker
 * where tapped coupons toggle and the done button posts their ids on RxBus code 212. The
 * presenter's reply fills yhqList and the adapter, while selectedIds keeps choices across reloads,
 * which run on every onResume and on pull-to-refresh. In pick mode the done button stays disabled
 * and grey until a coupon is chosen, and the number allowed is bounded by the "zuJin" amount.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.YhqBean;
import com.gallebex.dxd.presenter.YhqPresenter;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.ToastUtil;
import com.gallebex.dxd.adapter.CouponAdapter;
import com.gallebex.dxd.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyYHQActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    PublicTitle titleBar;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    TextView emptyView;
    RelativeLayout emptyLayout;
    TextView emptyViewTv;
    CouponAdapter adapter;
    YhqPresenter presenter;
    String tag = "MyYHQTag";
    List<YhqBean> yhqList;
    boolean isMine = false;
    /**
     * Amount from "zuJin"; it caps the picks at one coupon per started 5 of its whole part.
     */
    float maxAmount = 0;
    //用户点击选中的优惠券
    List<String> selectedIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myyhq;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        isMine = intent.getBooleanExtra("isMine", false);
        maxAmount = intent.getFloatExtra("zuJin", 0);
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.showRightTv();
        if (isMine) {
            titleBar.setTitleTv("我的优惠券");
            titleBar.setRightTv(0, "");
        } else {
            titleBar.setTitleTv("选择优惠券");
            // Starts disabled; the select handler enables it once a coupon is chosen.
            titleBar.setRightTv(0, "完成");
            titleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_b8b8b8));
            titleBar.getRightTv().setEnabled(false);
        }

        swipeRefresh = findViewById(R.id.swiperefreshlayout);
        recyclerView = findViewById(R.id.rv);
        emptyView = findViewById(R.id.public_empty_view);
        emptyLayout = findViewById(R.id.public_empty_view_rl);
        emptyViewTv = findViewById(R.id.public_empty_view_tv);
        ShapeUtil.setGradientBackground(emptyViewTv, 0, 0, 50, 0, R.color.color_2862ff, R.color.color_a632ff, R.color.color_ff1d8d, GradientDrawable.Orientation.LEFT_RIGHT);
        // Hidden until a load fails or returns nothing.
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(titleBar.getLeftIv(), this);
        ClickUtils.setOnClick(titleBar.getRightTv(), this);
        ClickUtils.setOnClick(emptyView, this);
        ClickUtils.setOnClick(emptyViewTv, this);
    }

    @Override
    public void initData() {
        RxBus.getDefault().register(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(manager);
        swipeRefresh.setOnRefreshListener(this);

        adapter = new CouponAdapter(this, isMine, this);
        recyclerView.setAdapter(adapter);

        // Built here but first used in onResume, which runs the first load.
        presenter = new YhqPresenter(tag, this);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void refreshData() {
        presenter.loadCoupons();
    }

    @Override
    public void onRequestStart(String tag) {
        // Spinner runs for every tag.
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onRequestFinish(String tag) {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRequestError(String tag, String errno, String strMsg) {
        if (!isFinishing()) {
            if (TextUtils.equals(this.tag, tag)) {
                // Any failure of the coupon request shows the empty layout.
                showEmpty();
            }
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (!isFinishing()) {
            if (TextUtils.equals(this.tag, tag)) {
                List<YhqBean> list = (List<YhqBean>) data;
                // A reload brings fresh, unchecked beans: those still chosen are checked again,
                // and a chosen id that is no longer listed is dropped.
                List<String> listed = new ArrayList<>();
                for (int i = 0; list != null && i < list.size(); i++) {
                    list.get(i).setCheck(selectedIds.contains(list.get(i).getId()));
                    listed.add(list.get(i).getId());
                }
                selectedIds.retainAll(listed);
                if (list == null || list.isEmpty()) {
                    showEmpty();
                } else {
                    yhqList = list;
                    showList(list);
                }
            }
        }
    }

    private void showList(List<YhqBean> list) {
        emptyLayout.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);
        adapter.setList(list);
    }

    private void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        swipeRefresh.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view, Object o) {
        int id = view.getId();
        if (id == R.id.public_title_left) {//返回
            finish();
            //完成选择
        } else if (id == R.id.public_title_right) {
            // Allowed count is the whole part of the amount over 5, rounded up: 12.5 gives 12 % 5
            // = 2 and 12 / 5 = 2, raised to 3, so choosing 4 shows the toast; 10 allows 2, and
            // below 1 allows none.
            float num = (int) maxAmount % 5;//求余数
            float i = (int) maxAmount / 5;//求商
            if (num != 0) {
                i = i + 1;
            }
            if (selectedIds.size() > i) {
                ToastUtil.show("商品租金为" + maxAmount + ",您最多可以选择" + (int) i + "张券");
            } else {
                // A copy is posted so clearing selectedIds next does not empty what subscribers
                // received.
                RxBus.getDefault().post(212, new ArrayList<>(selectedIds));
                selectedIds.clear();
                finish();
            }
        } else if (id == R.id.public_empty_view) {
            // Tapping the empty view reloads.
            onRefresh();
            //跳转邀请有礼
        } else if (id == R.id.public_empty_view_tv) {
            ResUtils.startActivity(this, YaoQingActivity.class, false);
        } else if (id == R.id.rl) {
            YhqBean item = (YhqBean) o;
        } else if (id == R.id.yhq_status) {
            YhqBean item = (YhqBean) o;
            // A coupon with expired_status 0 ignores the tap; any other posts 213 with 0 and
            // closes.
            if (item.getExpired_status() == 0) return;
            RxBus.getDefault().post(213, 0);
            finish();
        } else if (id == R.id.yhq_select) {
            YhqBean bean = (YhqBean) o;
            //判断是否选中事件
            for (int i = 0; i < yhqList.size(); i++) {
                if (TextUtils.equals(yhqList.get(i).getId(), bean.getId())) {
                    if (bean.isCheck()) {//已选中再次点击取消选中
                        selectedIds.remove(yhqList.get(i).getId());
                        yhqList.get(i).setCheck(false);
                    } else {//点击选中
                        selectedIds.add(yhqList.get(i).getId());
                        yhqList.get(i).setCheck(true);
                    }
                }
            }
            // The done button is enabled only while something is chosen.
            if (selectedIds.size() >= 1) {
                titleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_0a72ff));
                titleBar.getRightTv().setEnabled(true);
            } else {
                titleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_b8b8b8));
                titleBar.getRightTv().setEnabled(false);
            }
            // Whole list redrawn to show the new check marks.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns; onRequestSuccess re-checks coupons still chosen.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in initData.
        RxBus.getDefault().unregister(this);
    }
}

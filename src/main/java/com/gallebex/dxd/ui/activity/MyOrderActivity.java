/*
 * Shows the caller's orders page by page in a pull-to-refresh list. initData builds the adapter,
 * the load-more helper and the presenter, registers on RxBus, then calls onRefresh for page 1.
 * Each answer arrives in onRequestSuccess, which uses `page` to decide whether to replace or
 * extend `orders`. The load-more callback raises `page` before asking, while pull-to-refresh, a
 * tap on the empty view and bus event 33 all reset it to 1. The RxBus registration made in
 * initData is undone in onDestroy.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.adapter.TextListAdapter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.bean.MyOrder;
import com.gallebex.dxd.presenter.MyOrderPresenter;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.widget.LoadMoreHelper;
import com.gallebex.dxd.ui.widget.PublicSwipeRecyclerView;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ClipboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The caller's orders (getMyOrder), newest first, ten a page: each its goods, status and amount;
 * a tap opens it (OrderDetailActivity2). Reloaded when an order changes (RxBus 33).
 */
public class MyOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    PublicTitle titleBar;
    PublicSwipeRecyclerView recyclerView;
    TextListAdapter<MyOrder> adapter;
    MyOrderPresenter presenter;
    LoadMoreHelper loadMoreHelper;
    List<MyOrder> orders = new ArrayList<>();
    /**
     * The page last requested; onRequestSuccess reads it to decide between replacing and
     * appending, so it must still hold the page of the answer being handled.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.setTitleTv(getString(R.string.mine_order));
        recyclerView = findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    protected void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    protected void initData() {
        // The order's status is used directly as an index into this array, so status values must
        // follow the array's order and stay within its length.
        final String[] statuses = getResources().getStringArray(R.array.order_status);
        recyclerView.init(this);
        adapter = new TextListAdapter<MyOrder>(this, this) {
            @Override
            protected String title(MyOrder order) {
                return order.getGoods_name();
            }

            @Override
            protected String content(MyOrder order) {
                // For example, status 2 shows the third entry of order_status, followed by the
                // formatted amount.
                return getString(R.string.order_item, statuses[order.getStatus()], ClipboardUtil.formatMoney(order.getAmount()));
            }
        };
        recyclerView.setRecyclerViewAdapter(adapter);
        // The page is raised before the request, so after page 1 the next load asks for page 2.
        loadMoreHelper = new LoadMoreHelper(false) {
            @Override
            public void onLoadMore() {
                presenter.load(++page);
            }
        };
        recyclerView.setLoadMoreListener(loadMoreHelper);
        // The helper above refers to presenter, and that field is read only when the callback
        // runs, so it is set before onRefresh below or any load-more can use it.
        presenter = new MyOrderPresenter("MyOrder", this);
        // Registering lets refreshOrders receive event 33; it is paired with the unregister in
        // onDestroy.
        RxBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 before the request makes onRequestSuccess replace the list rather than
        // append to it.
        page = 1;
        presenter.load(page);
    }

    /**
     * Runs on the main thread; the String payload is ignored and the list simply reloads from page
     * 1.
     */
    @RxSubscribe(code = 33, observeOnThread = EventThread.MAIN)
    public void refreshOrders(String unused) {
        onRefresh();
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.public_title_left) {
            finish();
        } else if (view.getId() == R.id.rl) {
            startActivity(new Intent(this, OrderDetailActivity2.class).putExtra("ordernumber", ((MyOrder) data).getOrder_number()));
        } else if (view.getId() == R.id.public_empty_view) {
            onRefresh();
        }
    }

    @Override
    public void onRequestFinish(String tag) {
        // The refresh indicator is stopped here, not in onRequestSuccess or onRequestError.
        recyclerView.stopRefresh();
    }

    /**
     * The first page replaces the list, a later one is added to it; a short page is the last.
     */
    @Override
    public void onRequestSuccess(String tag, Object data) {
        List<MyOrder> list = (List<MyOrder>) data;
        if (page == 1) {
            // Page 1 starts a fresh list, dropping everything loaded before.
            orders = new ArrayList<>();
        }
        orders.addAll(list);
        // Load-more stays on only when a full page came back: if PAGE_SIZE were 10, 10 items keep
        // it on and 7 turn it off.
        loadMoreHelper.setLoadMoreEnabled(list.size() == Constants.PAGE_SIZE);
        // The empty view appears only when the whole list is empty, so an empty later page leaves
        // the loaded orders shown.
        if (orders.isEmpty()) {
            recyclerView.showEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
            recyclerView.setEmptyViewOnClcik(this);
        } else {
            recyclerView.setEmptyViewVisibility(View.GONE);
            recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        }
        // The second argument is true for every page after the first. The last is true only for a
        // short later page, such as page 3 with 4 items; a short first page passes false.
        adapter.setData(orders, page > 1, false, page > 1 && list.size() < Constants.PAGE_SIZE);
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

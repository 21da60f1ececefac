/*
 * Shows the goods list for one item id as a two-column staggered grid, fetched page by page.
 * initView finds the recycler view and initData wires the layout, the load-more helper, the
 * adapter and the presenter. The first visible moment, an empty-view tap or an RxBus refresh calls
 * loadGoods(false), and scrolling to the end calls loadGoods(true). Presenter callbacks arrive in
 * onRequestSuccess or onRequestError, which use the shared loadingMore flag and pageNumber to
 * replace or extend goodsList.
 */
package com.gallebex.dxd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.bean.ShopGoods;
import com.gallebex.dxd.adapter.ShopGoodsAdapter;
import com.gallebex.dxd.common.base.BaseFragment2;
import com.gallebex.dxd.dialog.ConfirmDialog;
import com.gallebex.dxd.presenter.SeriesGoodsPresenter;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.activity.GoodsDetailActivity;
import com.gallebex.dxd.ui.widget.LoadMoreHelper;
import com.gallebex.dxd.ui.widget.PublicNoSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SeriesGoodsFragment extends BaseFragment2 {
    private Bundle reenterBundle;
    String requestTag = "HomeTrend";
    List<ShopGoods> goodsList = new ArrayList<>();
    int pageNumber = Constants.DEFAULT_PAGE;
    boolean showHead, showFoot, loadingMore = false;
    LoadMoreHelper loadMoreListener;
    PublicNoSwipeRecyclerView recyclerView;
    ShopGoodsAdapter adapter;
    SeriesGoodsPresenter goodsPresenter;

    String itemId;
    private int curItem, spareIndex, spareCount, spareInt;
    private View headerView;

    /**
     * Sets loadingMore before the request so the callbacks know whether to append or replace. A
     * fresh load resets to the default page and turns load-more back on, because a failed
     * load-more turns it off. Needs initData to have run, since it dereferences loadMoreListener
     * and goodsPresenter.
     */
    private void loadGoods(boolean isLoadMore) {
        loadingMore = isLoadMore;
        if (isLoadMore) {
            pageNumber++;
        } else {
            pageNumber = Constants.DEFAULT_PAGE;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        goodsPresenter.getGoodsList(pageNumber, Constants.PAGE_SIZE, itemId);
    }

    private void showGoodsList(List<ShopGoods> data, boolean isLoadMore, boolean showHead, boolean showFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRecyclerViewVisibility(View.VISIBLE);
        // The adapter always receives the whole accumulated list, not only the newest page.
        adapter.setGoods(data, true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xilie_good;
    }

    @Override
    public void onRequestStart(String tag) {
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v, Object data) {
        // empty_rl is reached through the click listener set in showEmpty, so tapping the empty
        // view retries the first page.
        if (v.getId() == R.id.empty_rl) {
            loadGoods(false);
        } else if (v.getId() == R.id.home_rl) {
            ShopGoods goods = (ShopGoods) data;
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("itemid", goods.getId());
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        // Registration lets the @RxSubscribe methods below receive events; onDestroy unregisters
        // it.
        RxBus.getDefault().register(this);
        Bundle extras = getArguments();
        itemId = extras.getString("itemid");
        // Matched against RxBus code 204 in refreshItem so that only this instance reloads.
        curItem = extras.getInt("curItem");
        // recyclerView is looked up in initView, which must run before this method.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        loadMoreListener = new LoadMoreHelper(true) {
            @Override
            public void onLoadMore() {
                loadGoods(true);
            }
        };
        recyclerView.setLoadMoreListener(loadMoreListener);
        adapter = new ShopGoodsAdapter(getActivity(), this, false);
        recyclerView.setRecyclerViewAdapter(adapter);
        goodsPresenter = new SeriesGoodsPresenter(requestTag, this);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    public void onRequestFinish(String tag) {

    }

    @Override
    public void onRequestError(String tag, String resultCode, String message) {
        // A response can arrive after the fragment is detached; touching views or resources then
        // would fail, so it is dropped.
        if (!isAdded())
            return;
        if (TextUtils.equals(requestTag, tag)) {
            // A failed first page shows the empty view. A failed load-more keeps the rows already
            // shown, blocks further load-more until the next fresh load, and leaves pageNumber at
            // its incremented value.
            if (!loadingMore) {
                showEmpty(tag);
            } else {
                loadMoreListener.setLoadMoreEnabled(false);
                showToast(message);
            }
        } else {
            showToast(message);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (!isAdded() || !TextUtils.equals(requestTag, tag))
            return;
        // Posted for every success with this tag, before the list is checked, so it also fires
        // when the result is empty.
        RxBus.getDefault().post(205, "");
        List<ShopGoods> goodsList = (List<ShopGoods>) data;
        if (goodsList == null || goodsList.isEmpty()) {
            if (!loadingMore) {
                showEmpty(tag);
                return;
            } else {
                // An empty load-more page undoes the increment, so the next load-more asks for the
                // same page again; e.g. page 3 empty returns pageNumber to 2.
                pageNumber--;
            }
        }
        if (loadingMore) {
            if (goodsList != null) this.goodsList.addAll(goodsList);
        } else {
            // A first page replaces the list entirely, dropping whatever earlier pages added.
            this.goodsList = goodsList;
        }
        showGoodsList(this.goodsList, loadingMore, showHead, showFoot);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onFirstUserVisible() {
        userVisible = true;
        loadGoods(false);
    }

    @RxSubscribe(code = 6, observeOnThread = EventThread.MAIN)
    public void reenter(Intent data) {
        reenterBundle = new Bundle(data.getExtras());
    }

    @RxSubscribe(code = 204, observeOnThread = EventThread.MAIN)
    public void refreshItem(int position) {
        // Only the fragment whose curItem argument equals the posted position reloads; others
        // ignore the event.
        if (position == curItem) {
            loadGoods(false);
        }
    }

    @Override
    protected void onUserInvisible() {
        userVisible = false;
    }

    @Override
    protected void onUserVisible() {
        userVisible = true;
        // The flag is cleared before reloading so the reload happens once per request for it.
        if (needReload) {
            needReload = false;
            loadGoods(false);
        }
    }

    @RxSubscribe(code = 214, observeOnThread = EventThread.MAIN)
    public void toTop(int position) {
        // Jumps without animation to the first row, whatever position is posted.
        recyclerView.getRecyclerView().scrollToPosition(0);
    }

    public void showEmpty(String tag) {
        recyclerView.showEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
        // Routes empty-view taps to onClick, where the empty_rl branch reloads.
        recyclerView.setEmptyViewOnClcik(this);
    }

    public void showConfirmDialog(int rxCode, String hint, String cancel, String sure, Object obj, boolean isDeposite, boolean isXiaBiInsufficient) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), rxCode, 0, hint, cancel, sure, isXiaBiInsufficient);
        confirmDialog.setDeposit(isDeposite);
        confirmDialog.setData(obj);
        confirmDialog.show();
    }
}

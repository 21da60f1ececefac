package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.adapter.TrendAdapter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.bean.ShowBean;
import com.gallebex.dxd.presenter.TrendListPresenter;
import com.gallebex.dxd.ui.widget.PublicSwipeRecyclerView;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's page: their trends in a grid, newest first, under their name. Extra "user_id" names
 * the user. A card opens the trend: a video in VideoDetailActivity, photos in the viewer.
 */
public class UserDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    PublicTitle titleBar;
    PublicSwipeRecyclerView swipeRecyclerView;
    TrendAdapter adapter;
    TrendListPresenter trendListPresenter;
    String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        swipeRecyclerView = findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    protected void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("user_id");
        swipeRecyclerView.setup(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), this);
        adapter = new TrendAdapter(this, this, "3", false);
        swipeRecyclerView.setRecyclerViewAdapter(adapter);
        trendListPresenter = new TrendListPresenter("UserTrend", this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        params.put("user_id", userId);
        params.put("page", "1");
        params.put("size", "20");
        trendListPresenter.load(params);
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.public_title_left) {
            finish();
        } else if (view.getId() == R.id.rl) {
            ShowBean show = (ShowBean) data;
            startActivity(show.getType() == 3
                    ? new Intent(this, VideoDetailActivity.class).putExtra("trendId", show.getId())
                    : new Intent(this, TouchImageViewActivity.class).putExtra("images", show.getPhoto()));
        }
    }

    @Override
    public void onRequestStart(String tag) {
        swipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestFinish(String tag) {
        swipeRecyclerView.stopRefresh();
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        List<ShowBean> shows = (List<ShowBean>) data;
        if (shows == null || shows.isEmpty()) {
            swipeRecyclerView.showEmptyState(R.mipmap.wudingdan, getString(R.string.no_data));
            return;
        }
        titleBar.setTitleTv(shows.get(0).getNickname());
        swipeRecyclerView.setEmptyViewVisibility(View.GONE);
        swipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setList(shows);
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        showToast(msg);
    }
}

/*
 * Shows announcements in a pull-to-refresh list; tapping an entry opens NoticeDetailActivity with
 * its TopLine as the "notice" extra. requestNotices sets the paging flags and calls the presenter,
 * and onRequestSuccess reads those flags to append to or replace noticeList. Every call shown
 * passes false for both flags, so each load resets to page 1 and replaces the list.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.bean.TopLine;
import com.gallebex.dxd.presenter.AnnouncementPresenter;
import com.gallebex.dxd.ui.widget.LoadMoreHelper;
import com.gallebex.dxd.ui.widget.PublicSwipeRecyclerView;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.adapter.NoticeAdapter;
import com.gallebex.dxd.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    PublicSwipeRecyclerView recyclerView;
    PublicTitle titleBar;
    String tag = "NoticeListPresenter";
    List<TopLine> noticeList = new ArrayList<>();
    NoticeAdapter adapter;
    /**
     * Page counter; presenter.request() is given no page, so it is tracked only here.
     */
    int page = 1;
    boolean isLoadingMore = false;
    /**
     * Set for a reload that keeps the current page; its reply replaces rather than appends.
     */
    boolean isRefreshPage = false;
    LoadMoreHelper loadMoreHelper;
    boolean showHead;
    boolean showFoot;
    private int mode;
    AnnouncementPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.public_swipe_recyclerview);
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("公告栏");
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(titleBar.getLeftIv(), this);
    }

    @Override
    public void initData() {
        recyclerView.init(this);
        adapter = new NoticeAdapter(this, this);
        recyclerView.setRecyclerViewAdapter(adapter);

        presenter = new AnnouncementPresenter(tag, this);
        requestNotices(false, false);
    }

    @Override
    public void onRefresh() {
        requestNotices(false, false);
    }

    /**
     * 请求公告列表
     *
     * @param ismore 是否是加载更多
     */
    private void requestNotices(boolean ismore, boolean refresh) {
        isLoadingMore = ismore;
        isRefreshPage = refresh;
        //加载更多
        if (ismore) {
            page++;
        } else {
            // A plain load resets to page 1; a refresh keeps the page.
            if (!refresh) {
                page = 1;
            }
        }
        presenter.request();
    }

    private void showNotices(List<TopLine> data, boolean ismore, boolean showHead, boolean showFloot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        // Unlike a plain list set, the adapter also gets the load-more and footer flags.
        adapter.setData(data, ismore, showHead, showFloot);
    }

    public void showEmpty(String tag) {
        recyclerView.showEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
        recyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onClick(View v, Object o) {
        int id = v.getId();
        if (id == R.id.public_empty_view) {
            onRefresh();
        } else if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.rl) {
            TopLine topLine = (TopLine) o;
            Intent intent = new Intent(this, NoticeDetailActivity.class);
            intent.putExtra("notice", topLine);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestStart(String tag) {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestFinish(String tag) {
        recyclerView.stopRefresh();
    }

    @Override
    public void onRequestError(String tag, String errno, String strMsg) {
        if (!isFinishing()) {
            if (TextUtils.equals(this.tag, tag)) {
                // A failed first load shows the empty view; a failed extra page stops load-more;
                // both show the message.
                if (!isLoadingMore) {
                    showEmpty(tag);
                } else {
                    loadMoreHelper.setLoadMoreEnabled(false);
                }
                showToast(strMsg);
            }
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (!isFinishing()) {
            // No tag check: this screen has a single presenter.
            List<TopLine> list = (List<TopLine>) data;
            // An empty first page shows the empty view and stops; an empty extra page undoes
            // page++, so the next load-more asks for the same page.
            if (list == null || list.isEmpty()) {
                if (!isLoadingMore) {
                    showEmpty(tag);
                    return;
                } else {
                    page--;
                }
            }

            // A short page during load-more sets the footer flag passed to the adapter.
            if (list != null && list.size() < Constants.PAGE_SIZE && isLoadingMore) {
                showFoot = true;
            } else {
                showFoot = false;
            }
            // Appends only for a plain load-more; a first load or refresh replaces the list with
            // the reply.
            if (isLoadingMore && !isRefreshPage) {
                if (list != null) noticeList.addAll(list);
            } else {
                noticeList = list;
            }
            showNotices(noticeList, isLoadingMore, showHead, showFoot);
        }
    }
}

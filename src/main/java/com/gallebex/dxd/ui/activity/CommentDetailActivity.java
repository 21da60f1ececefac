/*
 * Pages through the replies to one comment. loadReplies records the page it asks for, and
 * onRequestSuccess reads that same field to tell a fresh first page from an appended one. A first
 * page clears the rows and puts the comment back at the top before the replies, so refreshing
 * never duplicates it. Loading more stays enabled only while the last reply page came back full.
 */
package com.gallebex.dxd.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.adapter.CommentAdapter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.bean.TrendComment;
import com.gallebex.dxd.presenter.CommentReplyPresenter;
import com.gallebex.dxd.ui.widget.LoadMoreHelper;
import com.gallebex.dxd.ui.widget.PublicSwipeRecyclerView;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment (extra "showComment", a TrendComment) in the first row, its replies under it, 10 at a
 * time as the list scrolls.
 */
public class CommentDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    PublicTitle titleBar;
    PublicSwipeRecyclerView replyList;
    CommentAdapter adapter;
    LoadMoreHelper loadMoreHelper;
    CommentReplyPresenter replyPresenter;
    TrendComment comment;
    List<TrendComment> rows = new ArrayList<>();
    /**
     * The page last requested, not the last one received; loadReplies sets it before each request.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_trend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.setTitleTv(getString(R.string.comment_detail_title));
        replyList = findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    protected void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
    }

    @Override
    protected void initData() {
        comment = (TrendComment) getIntent().getSerializableExtra("showComment");
        replyList.init(this);
        adapter = new CommentAdapter(this, this);
        adapter.setData(rows, false, false, false);
        replyList.setRecyclerViewAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(true) {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last one requested.
                loadReplies(page + 1);
            }
        };
        replyList.setLoadMoreListener(loadMoreHelper);
        replyPresenter = new CommentReplyPresenter("CommentReplyList", this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadReplies(1);
    }

    private void loadReplies(int page) {
        this.page = page;
        // comment must already be read from the intent, which initData does before the first call.
        replyPresenter.getReplyList(comment.getId(), page, Constants.PAGE_SIZE);
    }

    @Override
    public void onClick(View view, Object data) {
        if (view.getId() == R.id.public_title_left) {
            finish();
        }
    }

    @Override
    public void onRequestStart(String tag) {
        // Shows the refresh spinner for load-more requests as well as for refreshes.
        replyList.setRefreshing(true);
    }

    @Override
    public void onRequestFinish(String tag) {
        replyList.stopRefresh();
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        List<TrendComment> replies = (List<TrendComment>) data;
        if (page == 1) {
            rows.clear();
            rows.add(comment);
        }
        rows.addAll(replies);
        // A short page means the end. If PAGE_SIZE is 10, 10 replies keep loading on, while 7 or
        // none turn it off.
        loadMoreHelper.setLoadMoreEnabled(replies.size() == Constants.PAGE_SIZE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        showToast(msg);
    }
}

/*
 * The notices and likes lists share one swipe list, one load-more helper and the page field, and
 * the showLikes flag decides which adapter is shown and which presenter load asks. Visibility,
 * pulling, tab taps and empty-view taps all go through onRefresh, which checks
 * MineFragment.signedIn before asking for page 1. Each presenter answers through the callbacks
 * with its own tag. onRequestSuccess drops an answer for the list not shown, then uses page to
 * choose whether to replace the kept list or append to it.
 */
package com.gallebex.dxd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.adapter.LikeMeAdapter;
import com.gallebex.dxd.adapter.MessageAdapter;
import com.gallebex.dxd.bean.LikeMeBean;
import com.gallebex.dxd.bean.Message;
import com.gallebex.dxd.common.base.BaseFragment2;
import com.gallebex.dxd.dialog.ServiceDialog2;
import com.gallebex.dxd.presenter.MessageListPresenter;
import com.gallebex.dxd.presenter.ReceiveLikePresenter;
import com.gallebex.dxd.ui.activity.BiJiDetailSingleActivity;
import com.gallebex.dxd.ui.activity.EntryActivity;
import com.gallebex.dxd.ui.activity.FeedBackDetailActivity;
import com.gallebex.dxd.ui.activity.VideoDetailActivity;
import com.gallebex.dxd.ui.widget.LoadMoreHelper;
import com.gallebex.dxd.ui.widget.PublicSwipeRecyclerView;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages tab: the user's notices (a feedback's answer opens it) or the likes on their
 * trends (a row opens the trend), 10 a page, refreshed each time the tab shows or is pulled,
 * the next page on scrolling to the end and a footer after the last. The title's service button
 * explains the service. Signed out it asks for nothing and offers sign-in.
 */
public class MessageFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {

    PublicSwipeRecyclerView listView;
    TextView noticeTab, likeTab;
    MessageAdapter messageAdapter;
    LikeMeAdapter likeAdapter;
    List<Message> messages = new ArrayList<>();
    List<LikeMeBean> likes = new ArrayList<>();
    /**
     * Set only by showList; load reads it to pick the presenter, and onRequestSuccess compares it
     * with the answer's tag.
     */
    boolean showLikes;
    /**
     * The page last asked for. load sets it before the request goes out, so the callbacks can tell
     * a first page from a later one.
     */
    int page = Constants.DEFAULT_PAGE;
    LoadMoreHelper loadMoreHelper;
    MessageListPresenter messagePresenter;
    ReceiveLikePresenter likePresenter;
    /**
     * Each presenter answers under its tag, and onRequestSuccess tells the two lists apart by
     * comparing the tag with likeTag.
     */
    String messageTag = "messageList", likeTag = "receiveLike";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        PublicTitle titleBar = rootView.findViewById(R.id.public_title_fl);
        titleBar.setTitleTv(getString(R.string.main_tab4));
        titleBar.getLeftIv().setVisibility(View.GONE);
        titleBar.setRightTv(0, getString(R.string.message_service));
        ClickUtils.bindClick(titleBar.getRightTv(), this);
        noticeTab = rootView.findViewById(R.id.message_notice_tab);
        likeTab = rootView.findViewById(R.id.message_like_tab);
        ClickUtils.bindClick(noticeTab, this);
        ClickUtils.bindClick(likeTab, this);
        listView = rootView.findViewById(R.id.public_swipe_recyclerview);
        listView.init(this);
        listView.setEmptyViewOnClcik(this);
        loadMoreHelper = new LoadMoreHelper(false) {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last one asked; load records the new number before
                // requesting.
                load(page + 1);
            }
        };
        listView.setLoadMoreListener(loadMoreHelper);
        messageAdapter = new MessageAdapter(getActivity(), this);
        likeAdapter = new LikeMeAdapter(getActivity(), this);
        messagePresenter = new MessageListPresenter(messageTag, this);
        likePresenter = new ReceiveLikePresenter(likeTag, this);
        // Starts on the notices without asking for anything; onFirstUserVisible makes the first
        // request.
        showList(false);
    }

    private void showList(boolean likes) {
        showLikes = likes;
        noticeTab.setTextColor(ResUtils.getColor(likes ? R.color.color_999999 : R.color.color_5847ff));
        likeTab.setTextColor(ResUtils.getColor(likes ? R.color.color_5847ff : R.color.color_999999));
        // Swapping adapters shows that list's kept items until the refresh that follows a tab tap
        // answers.
        listView.setRecyclerViewAdapter(likes ? likeAdapter : messageAdapter);
    }

    @Override
    protected void onFirstUserVisible() {
        onRefresh();
    }

    @Override
    protected void onUserVisible() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Signed out, the spinner stops and the empty view shows the sign-in hint; tapping it
        // opens EntryActivity through onClick.
        if (!MineFragment.signedIn()) {
            listView.stopRefresh();
            listView.showEmptyView(R.mipmap.wudingdan, getString(R.string.mine_login_hint));
            return;
        }
        load(Constants.DEFAULT_PAGE);
    }

    private void load(int page) {
        // Stored before the request so onRequestStart and onRequestSuccess know whether this is
        // page 1.
        this.page = page;
        if (showLikes) {
            likePresenter.load(page);
        } else {
            messagePresenter.load(page);
        }
    }

    @Override
    public void onRequestStart(String tag) {
        // The refresh spinner shows only for page 1, not while a later page loads.
        listView.setRefreshing(page == Constants.DEFAULT_PAGE);
    }

    @Override
    public void onRequestFinish(String tag) {
        listView.stopRefresh();
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        ToastUtil.show(msg);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestSuccess(String tag, Object data) {
        // For example, a likes answer (true) arriving while notices show (false) gives true !=
        // false, so it is dropped.
        if (likeTag.equals(tag) != showLikes) {
            // The other list's late answer: the list shown now is not its own.
            return;
        }
        List<?> pageItems = (List<?>) data;
        // A short page is the last one: 7 of 10 items turns load-more off, while a full 10 leaves
        // it on even if the next page comes back empty.
        boolean last = pageItems.size() < Constants.PAGE_SIZE;
        loadMoreHelper.setLoadMoreEnabled(!last);
        // Only an empty first page shows the no-data view; an empty later page just turns
        // load-more off above.
        if (page == Constants.DEFAULT_PAGE && pageItems.isEmpty()) {
            listView.showEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
            return;
        }
        listView.setEmptyViewVisibility(View.GONE);
        listView.setRefreshLayoutVisibility(View.VISIBLE);
        if (likeTag.equals(tag)) {
            if (page == Constants.DEFAULT_PAGE) {
                // Clearing only on page 1 makes a refresh replace the list and later pages add to
                // it.
                likes.clear();
            }
            likes.addAll((List<LikeMeBean>) pageItems);
            // The adapter gets the whole kept list, whether this page was appended and whether it
            // is the last.
            likeAdapter.setList(likes, page > Constants.DEFAULT_PAGE, false, last, 0);
        } else {
            if (page == Constants.DEFAULT_PAGE) {
                messages.clear();
            }
            messages.addAll((List<Message>) pageItems);
            messageAdapter.setData(messages, false, false, last);
        }
    }

    @Override
    public void onClick(View view, Object data) {
        int id = view.getId();
        if (id == R.id.public_title_right) {
            new ServiceDialog2(getActivity(), getString(R.string.message_service_content)).show();
        } else if (id == R.id.message_notice_tab || id == R.id.message_like_tab) {
            // A tab tap selects that list and reloads it from page 1.
            showList(id == R.id.message_like_tab);
            onRefresh();
        } else if (id == R.id.public_empty_view) {
            if (MineFragment.signedIn()) {
                onRefresh();
            } else {
                startActivity(new Intent(getActivity(), EntryActivity.class).putExtra("isLogin", true));
            }
        } else if (id == R.id.item_message_rl) {
            // Here data is the row's position in messages; only type 1 opens the feedback it
            // answers, and other types do nothing.
            Message message = messages.get((Integer) data);
            if (message.getType() == 1) {
                startActivity(new Intent(getActivity(), FeedBackDetailActivity.class).putExtra("id", message.getFeedback_id()));
            }
        } else if (id == R.id.rl) {
            // Here data is the row's bean; type 3 opens the video detail, and any other type opens
            // the note detail, both keyed by the trend id.
            LikeMeBean like = (LikeMeBean) data;
            startActivity(like.getType() == 3
                    ? new Intent(getActivity(), VideoDetailActivity.class).putExtra("trendId", like.getDynamic_id())
                    : new Intent(getActivity(), BiJiDetailSingleActivity.class).putExtra("showId", like.getDynamic_id()));
        }
    }
}

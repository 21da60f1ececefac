/*
 * Shows a two-column staggered feed of trend posts under an image banner, with pull-to-refresh and
 * paging. initData reads the type and position arguments, sets up the presenters and starts the
 * banner and first-page requests. Every reply comes back through onRequestSuccess or
 * onRequestError, which tell the banner, trend and like requests apart by tag. The page,
 * isLoadMore, selectedIndex and likeState fields carry state from a request to its reply.
 */
package com.gallebex.dxd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.bean.BannerBean;
import com.gallebex.dxd.bean.ShowBean;
import com.gallebex.dxd.adapter.TrendAdapter;
import com.gallebex.dxd.common.base.BaseFragment;
import com.gallebex.dxd.presenter.GoodsBannerRequest;
import com.gallebex.dxd.presenter.LikePresenter2;
import com.gallebex.dxd.presenter.TrendListPresenter;
import com.gallebex.dxd.util.SpUtil;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.activity.ChaoWenActivity;
import com.gallebex.dxd.ui.activity.TouchImageViewActivity;
import com.gallebex.dxd.ui.activity.VideoDetailActivity;
import com.gallebex.dxd.ui.widget.Banner;
import com.gallebex.dxd.ui.widget.BannerClickListener;
import com.gallebex.dxd.ui.widget.LoadMoreHelper;
import com.gallebex.dxd.ui.widget.PublicSwipeRecyclerView;
import com.gallebex.dxd.ui.widget.ViewPagerLoad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 潮闻列表（含轮播图）
 */
public class TrendListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    PublicSwipeRecyclerView swipeRecyclerView;
    AppBarLayout appBarLayout;

    TrendListPresenter trendModel;
    LikePresenter2 likeModel;
    List<ShowBean> shows = new ArrayList<>();

    private Banner bannerView;

    /**
     * Number of the last page requested; loadTrends moves it, and an empty load-more reply steps
     * it back.
     */
    int page = Constants.DEFAULT_PAGE;
    TrendAdapter adapter;
    /**
     * Whether the request in flight appends a page; the callbacks use it to choose between the
     * empty view and a toast, and between replacing and appending.
     */
    boolean isLoadMore = false;
    /**
     * Index in shows of the item whose like request is pending.
     */
    private int selectedIndex;
    boolean noMoreData;
    boolean isAllLoaded;
    LoadMoreHelper loadMoreListener;

    String type;
    String trendTag = "HomeTrend";
    String bannerTag = "GetBanner";
    String likeTag = "postAddUserDynamicCommentLike";
    int position;

    GoodsBannerRequest bannerModel;

    /**
     * 0 if the pending item was not liked when tapped, 1 otherwise; a successful reply flips both
     * this and the item's flag.
     */
    private int likeState;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_find;
    }

    @Override
    protected void initData() {
        // Arguments are required, since a null bundle would fail here; type is passed unchanged as
        // the type request parameter.
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        position = bundle.getInt("position");
        RxBus.getDefault().register(this);
        swipeRecyclerView.setup(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), this);
        likeModel = new LikePresenter2(likeTag, this);
        adapter = new TrendAdapter(getActivity(), this, "1", false);
        swipeRecyclerView.setRecyclerViewAdapter(adapter);
        trendModel = new TrendListPresenter(trendTag, this);
        // Must be created before the loadTrends(false) call below, which re-enables it. Loading
        // more is skipped while the refresh spinner shows, so page and isLoadMore are not changed
        // under a first-page request.
        loadMoreListener = new LoadMoreHelper(true) {
            @Override
            public void onLoadMore() {
                if (!swipeRecyclerView.isRefreshing()) {
                    loadTrends(true);
                }
            }
        };
        swipeRecyclerView.setLoadMoreListener(loadMoreListener);
        bannerModel = new GoodsBannerRequest(bannerTag, this);
        bannerModel.getBanner(true, "", "", "2");
        loadTrends(false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        swipeRecyclerView = rootView.findViewById(R.id.public_swipe_recyclerview);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        bannerView = rootView.findViewById(R.id.vp_shop_banner);
    }

    @Override
    public void onClick(View view, Object obj) {
        int viewId = view.getId();
        if (viewId == R.id.public_empty_view) {
            onRefresh();
            return;
        }
        if (viewId == R.id.rl) {
            ShowBean trend = (ShowBean) obj;
            // Type 3 posts open the video screen by id; any other type opens the image viewer with
            // the post's photo.
            if (trend.getType() == 3) {
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtra("trendId", trend.getId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), TouchImageViewActivity.class);
                intent.putExtra("images", trend.getPhoto());
                startActivity(intent);
            }
        } else if (viewId == R.id.right_tv) {
            selectedIndex = (int) obj;
            if (shows.get(selectedIndex).getIs_my_like() == 0) {
                likeState = 0;
            } else {
                likeState = 1;
            }
            likeModel.like(shows.get(selectedIndex).getId(), shows.get(selectedIndex).getUser_id());
        }
    }

    @Override
    public void onRefresh() {
        loadTrends(false);
    }

    @Override
    public void onRequestStart(String tag) {
        // Shows the spinner for every request, banner and like included, and onRequestFinish stops
        // it for each.
        swipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestFinish(String tag) {
        swipeRecyclerView.stopRefresh();
    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        // Replies that arrive after the fragment has left its activity are dropped, since the
        // handlers below need a Context.
        if (!isAdded()) return;
        if (TextUtils.equals(trendTag, tag)) {
            // A failed first page shows the empty view; a failed next page turns paging off until
            // a refresh re-enables it.
            if (!isLoadMore) {
                showEmptyView(tag);
            } else {
                loadMoreListener.setLoadMoreEnabled(false);
                showToast(msg);
            }
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object data) {
        if (!isAdded()) return;
        if (TextUtils.equals(bannerTag, tag)) {
            List<BannerBean> bannerList = (List<BannerBean>) data;
            // Shuffled before the URLs are built, and the click listener reads this same list, so
            // a click at index p opens the post of the image shown at p.
            Collections.shuffle(bannerList);
            if (bannerList.size() > 0) {
                bannerView.setVisibility(View.VISIBLE);
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < bannerList.size(); i++) {
                    urls.add(bannerList.get(i).getImg_url());
                    bannerView.setOnBannerClickListener(new BannerClickListener() {
                        @Override
                        public void onBannerClick(View view, int position) {
                            // Banners without a url_id do nothing on click; the others open
                            // ChaoWenActivity with that id.
                            if (bannerList.get(position) != null && !TextUtils.isEmpty(bannerList.get(position).getUrl_id())) {
                                Intent intent = new Intent(getActivity(), ChaoWenActivity.class);
                                intent.putExtra("showId", bannerList.get(position).getUrl_id());
                                startActivity(intent);
                            }
                        }
                    });
                }
                bannerView.setBannerStyle(1);
                bannerView.setImageLoader(new ViewPagerLoad());
                bannerView.setImages(urls);
                bannerView.setAutoPlay(true);
                bannerView.setDelayTime(3000);
                bannerView.setIndicatorGravity(6);
                bannerView.start();
            } else {
                bannerView.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(trendTag, tag)) {
            List<ShowBean> temp = (List<ShowBean>) data;
            if (temp == null || temp.isEmpty()) {
                // An empty first page shows the empty view and leaves shows as it was; an empty
                // next page steps page back, so if page 3 returns nothing, page drops to 2 and the
                // next scroll requests 3 again.
                if (!isLoadMore) {
                    showEmptyView(tag);
                    return;
                } else {
                    page--;
                }
            }
            // True only for a load-more reply shorter than PAGE_SIZE, an empty one included; a
            // short first page leaves it false.
            noMoreData = (temp != null && temp.size() < Constants.PAGE_SIZE && isLoadMore);
            if (isLoadMore) {
                if (temp != null) shows.addAll(temp);
            } else {
                shows = temp;
            }
            showList(shows);
        } else if (TextUtils.equals(tag, likeTag)) {
            // Sets the tapped item's flag to the opposite of its value at tap time and redraws the
            // whole list. A second tap before this reply overwrites selectedIndex and likeState,
            // so the reply applies to the last tapped item.
            if (likeState == 0) {
                shows.get(selectedIndex).setIs_my_like(1);
                likeState = 1;
            } else if (likeState == 1) {
                likeState = 0;
                shows.get(selectedIndex).setIs_my_like(0);
            }
            adapter.notifyDataSetChanged();
        }

    }

    public void showEmptyView(String api) {
        swipeRecyclerView.showEmptyState(R.mipmap.wudingdan, getString(R.string.no_data));
        swipeRecyclerView.setEmptyViewOnClcik(this);
    }

    private void showList(List<ShowBean> list) {
        swipeRecyclerView.setEmptyViewVisibility(View.GONE);
        swipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setList(list);
    }

    private void loadTrends(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (isLoadMore) {
            page++;
        } else {
            // A refresh restarts at DEFAULT_PAGE and turns paging back on; the first load-more
            // after it then sends DEFAULT_PAGE + 1.
            page = Constants.DEFAULT_PAGE;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        Map<String, String> param = new HashMap<>();
        // Location comes from stored preferences and is sent as "0" when none is stored.
        param.put("lon", (String) SpUtil.get("KEY_LON", "0"));
        param.put("lat", (String) SpUtil.get("KEY_LAT", "0"));
        param.put("page", page + "");
        param.put("size", Constants.PAGE_SIZE + "");
        param.put("type", type);
        trendModel.load(param);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @RxSubscribe(code = 200, observeOnThread = EventThread.MAIN)
    public void toTop(int postion) {
        // Every feed page receives event 200; only the one whose position matches the posted pager
        // index scrolls, such as the single page FindFragment shows at position 0.
        if (this.position == postion) {
            swipeRecyclerView.getRecyclerView().scrollToPosition(0);
        }
    }

    /**
     * 刷新此页
     *
     * @param msg 事件内容（未使用）
     */
    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void refreshList(String msg) {
        onRefresh();
    }

}

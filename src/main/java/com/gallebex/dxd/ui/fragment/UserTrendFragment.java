/*
 * Shows the posts for one item id in a two-column staggered grid and handles taps on them: opening
 * a video or note detail, the author's profile, the comment dialog, a full-screen image viewer, or
 * a like toggle. Paging works through loadTrends and the presenter callbacks, which use
 * loadingMore and pageNumber to replace or extend showList. Like requests share onRequestSuccess
 * with the list request and are told apart by tag, with likePosition and likeState carrying the
 * tapped row between the click and the response. Opening an image stores the tapped view and row,
 * and each list load installs a shared-element callback on the activity that uses them, together
 * with the bundle delivered on RxBus code 6, to map the return transition.
 */
package com.gallebex.dxd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.bean.ShowBean;
import com.gallebex.dxd.adapter.TrendAdapter;
import com.gallebex.dxd.common.base.BaseFragment2;
import com.gallebex.dxd.dialog.CommentDialog;
import com.gallebex.dxd.dialog.ConfirmDialog;
import com.gallebex.dxd.presenter.LikePresenter2;
import com.gallebex.dxd.presenter.TrendListPresenter;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.activity.BiJiDetailSingleActivity;
import com.gallebex.dxd.ui.activity.TouchImageViewActivity;
import com.gallebex.dxd.ui.activity.UserDetailActivity;
import com.gallebex.dxd.ui.activity.VideoDetailActivity;
import com.gallebex.dxd.ui.widget.LoadMoreHelper;
import com.gallebex.dxd.ui.widget.PublicNoSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserTrendFragment extends BaseFragment2 {
    private Bundle reenterBundle;
    ShowBean selectBean;
    String requestTag = "HomeTrend", likeTag = "DynamicLikeTag";
    List<ShowBean> showList = new ArrayList<>();
    int pageNumber = Constants.DEFAULT_PAGE;
    boolean showHead, showFoot, loadingMore = false;
    LoadMoreHelper loadMoreListener;
    PublicNoSwipeRecyclerView recyclerView;
    TrendAdapter adapter;
    TrendListPresenter trendPresenter;
    LikePresenter2 likePresenter;
    /**
     * likePosition is the adapter row being liked; likeState is 1 if that row was already liked
     * when tapped, else 0, and is read when the like response arrives.
     */
    private int likePosition, likeState;
    String itemId;
    private int curItem;
    /**
     * Row and view of the last opened image, kept for the return shared-element mapping.
     */
    private int currentItemIndex;
    private View currentView;

    private void showTrends(List<ShowBean> data, boolean isLoadMore, boolean showHead, boolean showFoot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.setRecyclerViewVisibility(View.VISIBLE);
        // Always given the full accumulated list; isLoadMore, showHead and showFoot are not used
        // here.
        adapter.setList(data);
    }

    /**
     * Same paging rules as in the goods list: a fresh load resets to the default page and
     * re-enables load-more, while load-more advances pageNumber. initData must have run first.
     */
    private void loadTrends(boolean isLoadMore) {
        loadingMore = isLoadMore;
        if (isLoadMore) {
            pageNumber++;
        } else {
            pageNumber = Constants.DEFAULT_PAGE;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        trendPresenter.getTrendList(pageNumber, Constants.PAGE_SIZE, itemId);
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
        if (v.getId() == R.id.empty_rl) {
            loadTrends(false);
        } else if (v.getId() == R.id.rl) {
            selectBean = (ShowBean) data;
            // Type 3 opens the video detail; every other type opens the single note detail.
            if (selectBean.getType() == 3) {
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtra("trendId", selectBean.getId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), BiJiDetailSingleActivity.class);
                intent.putExtra("showId", selectBean.getId());
                startActivity(intent);
            }

        } else if (v.getId() == R.id.item_my_trend_headimg) {
            selectBean = (ShowBean) data;
            Intent intent = new Intent(getActivity(), UserDetailActivity.class);
            intent.putExtra("user_id", selectBean.getUser_id());
            startActivity(intent);
        } else if (v.getId() == R.id.right_tv) {
            // Here data is the row position, not the bean.
            likePosition = (int) data;
            // Created only on the first like tap and then reused.
            if (likePresenter == null) likePresenter = new LikePresenter2(likeTag, this);
            // Records the state before the request so the response knows which way to flip; the
            // row is changed only after success.
            if (showList.get(likePosition).getIs_my_like() == 1) {
                likeState = 1;
            } else {
                likeState = 0;
            }
            likePresenter.like(showList.get(likePosition).getId(), showList.get(likePosition).getUser_id());
        } else if (v.getId() == R.id.public_image_view) {
            // data is "photoPosition|itemIndex"
            String[] ps = ((String) data).split("\\|");
            // With data "2|5" this is row 5, and "2" selects the third photo of that row.
            currentItemIndex = Integer.parseInt(ps[1]);
            currentView = v;
            Intent intent = new Intent(getActivity(), TouchImageViewActivity.class);
            intent.putExtra("images", showList.get(Integer.parseInt(ps[1])).getPhoto());
            intent.putExtra("position", Integer.parseInt(ps[0]));
            intent.putExtra("isUserTrend", true);
            // The transition name is one entry of the row's "|" separated photo string, chosen by
            // the photo position; the return mapping in onRequestSuccess looks up the same key.
            Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), v,
                    showList.get(Integer.parseInt(ps[1])).getPhoto().split("\\|")[Integer.parseInt(ps[0])]).toBundle();
            ContextCompat.startActivity(getActivity(), intent, bundle);
        } else if (v.getId() == R.id.comment_tv) {
            ShowBean trend = (ShowBean) data;
            new CommentDialog(getActivity(), trend.getId(), false, "", "").show();
        }

    }


    @Override
    protected void initData() {
        RxBus.getDefault().register(this);
        Bundle extras = getArguments();
        itemId = extras.getString("itemid");
        curItem = extras.getInt("curItem");
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        loadMoreListener = new LoadMoreHelper(true) {
            @Override
            public void onLoadMore() {
                loadTrends(true);
            }
        };
        recyclerView.setLoadMoreListener(loadMoreListener);
        adapter = new TrendAdapter(getActivity(), this, "1", false);
        recyclerView.setRecyclerViewAdapter(adapter);
        trendPresenter = new TrendListPresenter(requestTag, this);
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
        if (!isAdded()) return;
        if (TextUtils.equals(requestTag, tag)) {
            // A failed first page shows the empty view; a failed load-more keeps the rows,
            // disables load-more until the next fresh load, and leaves pageNumber advanced. Like
            // errors land in the outer else and only show a toast.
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
        if (!isAdded()) return;
        if (TextUtils.equals(requestTag, tag)) {
            // Fires for every successful list response, even an empty one.
            RxBus.getDefault().post(205, "");
            List<ShowBean> shows = (List<ShowBean>) data;
            if (shows == null || shows.isEmpty()) {
                if (!loadingMore) {
                    showEmpty(tag);
                    return;
                } else {
                    // An empty load-more page rolls the page back, so the next load-more asks for
                    // the same page again.
                    pageNumber--;
                }
            }
            // True only for a load-more response that is non-null and shorter than PAGE_SIZE, an
            // empty one included; a first page never sets it.
            showFoot = (shows != null && shows.size() < Constants.PAGE_SIZE && loadingMore);
            if (loadingMore) {
                if (shows != null) showList.addAll(shows);
            } else {
                // A first page replaces the list, so earlier pages are dropped.
                showList = shows;
            }
            showTrends(showList, loadingMore, showHead, showFoot);
            // Map the returning shared element to the image that was last shown in the viewer
            ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Acts only after RxBus code 6 has stored reenterBundle and an image was
                    // opened from this fragment; otherwise the default mapping is left alone.
                    if (reenterBundle != null && currentView != null) {
                        // The viewer's photo index is used both as the photo key and as the child
                        // position in the image row; it defaults to 0.
                        int index = reenterBundle.getInt("index", 0);
                        sharedElements.clear();
                        names.clear();
                        // If the tapped view has been detached the default mapping stays cleared,
                        // and reenterBundle is kept for a later call.
                        if (currentView.getParent() == null || currentView.getParent().getParent() == null) {
                            return;
                        }
                        sharedElements.put(showList.get(currentItemIndex).getPhoto().split("\\|")[index], ((RecyclerView) currentView.getParent().getParent()).getChildAt(index));
                        // Cleared so one return is mapped once.
                        reenterBundle = null;
                    }
                }
            });
        } else if (TextUtils.equals(tag, likeTag)) {
            // likeState 0 means the row was not liked, so success marks it liked and adds one;
            // e.g. 5 likes become 6 and likeState becomes 1. From state 1 it goes the other way, 6
            // becoming 5.
            if (likeState == 0) {//最终状态是点赞
                showList.get(likePosition).setIs_my_like(1);
                showList.get(likePosition).setLike_count(showList.get(likePosition).getLike_count() + 1);
                likeState = 1;
            } else if (likeState == 1) {
                likeState = 0;
                showList.get(likePosition).setIs_my_like(0);
                showList.get(likePosition).setLike_count(showList.get(likePosition).getLike_count() - 1);
            }
            // The whole adapter is refreshed, not only the row at likePosition.
            adapter.notifyDataSetChanged();
        }
    }

    @RxSubscribe(code = 6, observeOnThread = EventThread.MAIN)
    public void reenter(Intent data) {
        // Copies the returned extras; the "index" entry is read by the shared-element callback in
        // onRequestSuccess.
        reenterBundle = new Bundle(data.getExtras());
    }


    @RxSubscribe(code = 204, observeOnThread = EventThread.MAIN)
    public void refreshItem(int position) {
        // Reloads only when the posted position equals this fragment's curItem argument.
        if (position == curItem) {
            loadTrends(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onFirstUserVisible() {
        userVisible = true;
        loadTrends(false);
    }

    @Override
    protected void onUserInvisible() {
        userVisible = false;
    }

    @Override
    protected void onUserVisible() {
        userVisible = true;
        // The flag is cleared before loading so a single request triggers one reload.
        if (needReload) {
            needReload = false;
            loadTrends(false);
        }
    }


    public void showEmpty(String tag) {
        recyclerView.showEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
        // Empty-view taps go to onClick, where the empty_rl branch reloads the first page.
        recyclerView.setEmptyViewOnClcik(this);
    }

    public void showConfirmDialog(int rxCode, String hint, String cancel, String sure, Object obj, boolean isDeposite, boolean isXiaBiInsufficient) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), rxCode, 0, hint, cancel, sure, isXiaBiInsufficient);
        confirmDialog.setDeposit(isDeposite);
        confirmDialog.setData(obj);
        confirmDialog.show();
    }

}

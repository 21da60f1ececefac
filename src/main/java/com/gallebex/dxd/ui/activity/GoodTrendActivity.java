/*
 * Lists the posts tied to one goods id in a two-column staggered grid with pull-to-refresh and
 * paging. Pages load through TrendListPresenter, and the like and delete presenters share the same
 * callbacks, which onRequestSuccess tells apart by tag. Taps open a post's video or note detail,
 * an author's profile, a like toggle after a login check, or the image viewer with a remapped
 * return transition. The more menu works over RxBus: code 177 from the owner's menu opens a
 * confirm dialog for code 179, which deletes, and a delete success posts 164, which reloads page
 * one.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.gallebex.dxd.R;
import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.ShowBean;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.adapter.TrendAdapter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.dialog.ConfirmDialog;
import com.gallebex.dxd.dialog.ListDialog;
import com.gallebex.dxd.presenter.DeleteTrendPresenter;
import com.gallebex.dxd.presenter.LikePresenter2;
import com.gallebex.dxd.presenter.TrendListPresenter;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.widget.LoadMoreHelper;
import com.gallebex.dxd.ui.widget.PublicSwipeRecyclerView;
import com.gallebex.dxd.ui.widget.PublicTitle;
import com.gallebex.dxd.util.ActivityStack;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//商品动态
public class GoodTrendActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag for delete requests; onRequestSuccess matches it to show the success toast and broadcast
     * a refresh.
     */
    String deleteTag = "postDeleteUserDynamic";//删除动态
    PublicTitle titleBar;

    DeleteTrendPresenter deleteTrendPresenter;
    TrendListPresenter trendPresenter;
    /**
     * Tag for list requests; errors and results under this tag go through the paging logic.
     */
    String homeTrendTag = "HomeTrend";
    PublicSwipeRecyclerView swipeRecyclerView;
    TrendAdapter trendAdapter;
    /**
     * Page requested last; a refresh resets it to 1 and each load-more raises it.
     */
    int pageNumber = 1;
    /**
     * Whether the request in flight is a load-more; the result and error callbacks read it to
     * decide between appending and replacing.
     */
    boolean loadingMore = false;
    LoadMoreHelper loadMoreListener;
    boolean showHead, showFoot;
    String text;
    ShowBean selectedTrend;
    /**
     * Backing list for the adapter; a first-page result replaces the reference, and a load-more
     * appends to it.
     */
    List<ShowBean> trendList = new ArrayList<>();
    private int lastPosition;
    /**
     * Index of the post last acted on by a like or more tap. The like, delete and report handlers
     * all read it, so a later tap on another post retargets them.
     */
    private int clickedPosition;
    String goodId;

    /**
     * Builds the request for one page. A refresh resets to page 1 and re-enables load-more. A
     * load-more raises the page first, for example from 2 to 3, and onRequestSuccess steps it back
     * if that page comes back empty, so the next attempt asks for page 3 again.
     */
    private void loadTrends(boolean isMore) {
        loadingMore = isMore;
        if (isMore) {
            pageNumber++;
        } else {
            pageNumber = 1;
            loadMoreListener.setLoadMoreEnabled(true);
        }
        Map<String, String> map = new HashMap<>();
        // Stored coordinates are sent as strings, "0" when none is saved.
        map.put("lon", (String) SpUtil.get("KEY_LON", "0"));
        map.put("lat", (String) SpUtil.get("KEY_LAT", "0"));
        map.put("page", "" + pageNumber);
        map.put("type", "1");
        map.put("goods_id", goodId);
        map.put("size", "" + Constants.PAGE_SIZE);
        trendPresenter.load(map);
    }

    /**
     * Only the list argument is used: the adapter gets the whole list each time, and the empty
     * view is hidden in favour of the grid.
     */
    private void showTrendList(List<ShowBean> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        swipeRecyclerView.setEmptyViewVisibility(View.GONE);
        swipeRecyclerView.getRecyclerView().setVisibility(View.VISIBLE);
        trendAdapter.setList(list);
    }
    private Bundle reenterBundle;//过渡动画的bundle
    private View clickedView;//最后被点击的图
    /**
     * Holds the post's position in trendList, the second part of the photo tap data, not the
     * photo's index within the post.
     */
    private int photoPosition;//点击的图所在位置
    @Override
    public void onClick(View view, Object data) {
        // Tapping the empty view retries from page one.
        if (view.getId() == R.id.public_empty_view) {
            loadTrends(false);
        } else if (view.getId() == R.id.rl) {
                ShowBean bean = (ShowBean) data;
                // Type 3 posts open the video detail screen with trendId; any other type opens the
                // note detail screen with showId.
                if (bean.getType() == 3) {
                    Intent intent = new Intent(this, VideoDetailActivity.class);
                    intent.putExtra("trendId", bean.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, BiJiDetailSingleActivity.class);
                    intent.putExtra("showId", bean.getId());
                    startActivity(intent);
                }
        } else if (view.getId() == R.id.item_my_trend_headimg) {
            selectedTrend = (ShowBean) data;
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra("user_id", selectedTrend.getUser_id());
            startActivity(intent);
        } else if (view.getId() == R.id.right_tv) {
            // A login counts only with a stored user id, a mobile number and the KEY_IS_LOGIN
            // flag. Failing any of these, the entry screen opens in login mode, sliding up from
            // the bottom, and the flag is forced to false.
            if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId()) || TextUtils.isEmpty(userInfo.getMobile()) || !(Boolean) SpUtil.get("KEY_IS_LOGIN", Boolean.FALSE)) {
                Intent intent = new Intent(this, EntryActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                overridePendingTransition(R.anim.pickerview_slide_in_bottom, R.anim.pickerview_slide_out_bottom);
                SpUtil.put("KEY_IS_LOGIN", Boolean.FALSE);
            } else {
                clickedPosition = (Integer) data;
                if (likePresenter == null) {
                    likePresenter = new LikePresenter2(likeTag, this);
                }
                // likeState records the state before the request, 1 for liked and 0 for not, so
                // the success handler knows which way to flip the post.
                if (trendList.get(clickedPosition).getIs_my_like() == 1) {//原来是点过赞的
                    likeState = 1;
                } else {//原来没点过赞
                    likeState = 0;
                }
                likePresenter.like(trendList.get(clickedPosition).getId(), trendList.get(clickedPosition).getUser_id());
            }
        } else if (view.getId() == R.id.public_image_view) {
            // Photo taps carry "photoIndex|postPosition"; for example, "2|5" opens the photos of
            // trendList[5] at the third picture. The transition name is that picture's own string
            // from the post's "|"-separated photo list.
            String str = (String) data;
            photoPosition = Integer.parseInt(str.split("\\|")[1]);
            clickedView = view;
            Intent intent = new Intent(this, TouchImageViewActivity.class);
            intent.putExtra("images", trendList.get(Integer.parseInt(str.split("\\|")[1])).getPhoto());
            intent.putExtra("position", Integer.parseInt(str.split("\\|")[0]));
            intent.putExtra("isUserTrend", true);
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, trendList.get(Integer.parseInt(str.split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(str.split("\\|")[0])]);
            ContextCompat.startActivity(this, intent, options.toBundle());
        } else if (view.getId() == R.id.public_title_left) {
            finish();
        } else if (view.getId() == R.id.more) {
            // Remembered so the menu's later RxBus events act on this post.
            clickedPosition = (Integer) data;
            showMoreDialog();
        }
    }

    @RxSubscribe(code = 179, observeOnThread = EventThread.MAIN)//删除动态
    public void deleteTrend(String msg) {
        // Every screen registered for the code hears it: only the one on top, whose dialog it
        // is, acts.
        if (ActivityStack.getInstance().currentActivity() != this) return;
        if (deleteTrendPresenter == null) {
            deleteTrendPresenter = new DeleteTrendPresenter(deleteTag, this);
        }
        // Deletes the post at the position remembered by the more tap that opened the menu.
        deleteTrendPresenter.delete(trendList.get(clickedPosition).getId());
    }

    @Override
    public void onRequestFinish(String tag) {
        swipeRecyclerView.stopRefresh();
    }

    @Override
    public void onRequestStart(String tag) {
        // Every request, including likes and deletes, shows the refresh spinner until
        // onRequestFinish stops it.
        swipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestError(String tag, String code, String message) {
        // Callbacks that arrive while the screen is finishing are dropped, so no views of a
        // closing screen are touched.
        if (isFinishing())
            return;
        if (TextUtils.equals(homeTrendTag, tag)) {
            // A failed first page shows the empty view. A failed load-more switches load-more off
            // until the next refresh turns it back on.
            if (!loadingMore) {
                showEmptyView(tag);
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
        if (isFinishing())
            return;
        if (TextUtils.equals(homeTrendTag, tag)) {
            List<ShowBean> listFeed = (List<ShowBean>) data;
            // An empty first page shows the empty view and leaves trendList as it was; an empty
            // load-more undoes the page increment.
            if (listFeed == null || listFeed.isEmpty()) {
                if (!loadingMore) {
                    showEmptyView(tag);
                    return;
                } else {
                    pageNumber--;
                }
            }
            // True only for a load-more that returned fewer than PAGE_SIZE items, that is, the
            // last page.
            showFoot = (listFeed != null && listFeed.size() < Constants.PAGE_SIZE && loadingMore);
            if (loadingMore) {
                if (listFeed != null) trendList.addAll(listFeed);
            } else {
                // The presenter's list object becomes the backing list, so later load-mores append
                // into it.
                trendList = listFeed;
            }
            showTrendList(trendList, loadingMore, showHead, showFoot);
            // Reinstalled on each list result. On return from the viewer it maps the photo at the
            // returned "index" of post photoPosition to the child at that index in the tapped
            // image's grandparent RecyclerView. If the tapped view has been detached, the default
            // mapping is still cleared and the bundle is kept.
            ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (reenterBundle != null && clickedView != null) {
                        int index = reenterBundle.getInt("index", 0);
                        sharedElements.clear();
                        names.clear();
                        if (clickedView.getParent() != null && clickedView.getParent().getParent() != null) {
                            sharedElements.put(trendList.get(photoPosition).getPhoto().split("\\|")[index], (((RecyclerView) clickedView.getParent().getParent()).getChildAt(index)));
                            reenterBundle = null;
                        }
                    }
                }
            });
        } else if (TextUtils.equals(tag, likeTag)) {
            // Flips from the state recorded before the request: 0 becomes liked with the count up
            // by one, and 1 becomes unliked with the count down by one. The whole grid then
            // redraws.
            if (likeState == 0) {
                trendList.get(clickedPosition).setIs_my_like(1);//原来没点过赞
                trendList.get(clickedPosition).setLike_count(trendList.get(clickedPosition).getLike_count() + 1);
                likeState = 1;
            } else if (likeState == 1) {
                likeState = 0;
                trendList.get(clickedPosition).setIs_my_like(0);//取消点赞
                trendList.get(clickedPosition).setLike_count(trendList.get(clickedPosition).getLike_count() - 1);
            }
            trendAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals(deleteTag, tag)) {
            // Code 164 is also heard by refreshTrend on this screen, which reloads page one so the
            // deleted post disappears.
            showToast("动态删除成功");
            RxBus.getDefault().post(164, "");
        }
    }

    /**
     * Menu item 0 of the owner's menu asks for confirmation; the dialog is built with code 179,
     * the code deleteTrend listens on.
     */
    @RxSubscribe(code = 177, observeOnThread = EventThread.MAIN)//更多点击
    public void moreClick(int position) {
        if (ActivityStack.getInstance().currentActivity() != this) return;
        if (position == 0) {
            showConfirmDialog(179, getString(R.string.delete_trend_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "", true, true);
        }
    }

    public void showEmptyView(String tag) {
        swipeRecyclerView.setEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
        swipeRecyclerView.setEmptyViewOnClcik(this);
    }

    /**
     * isDeposite and isXiaBiInsufficient are passed straight to ConfirmDialog, and data goes in as
     * the dialog's payload.
     */
    public void showConfirmDialog(int rxCode, String hint, String cancel, String sure, Object data, boolean isDeposite, boolean isXiaBiInsufficient) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, rxCode, 0, hint, cancel, sure, isXiaBiInsufficient);
        confirmDialog.setDeposit(isDeposite);
        confirmDialog.setData(data);
        confirmDialog.show();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Saved for the exit callback installed in onRequestSuccess, which reads the viewer's
        // final "index".
        reenterBundle = new Bundle(data.getExtras());//重要
    }

    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void refreshTrend(String msg) {
        onRefresh();
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    /**
     * Menu item 0 of the menu shown for other users' posts opens the report screen for the author
     * of the post at clickedPosition.
     */
    @RxSubscribe(code = 178, observeOnThread = EventThread.MAIN)
    public void reportClick(int position) {
        if (position == 0) {
            Intent intent = new Intent(this, UserReportActivity.class);
            intent.putExtra("user_id", trendList.get(clickedPosition).getUser_id());
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_trend;
    }


    @Override
    public void initData() {
        // goodId is sent with every page request as goods_id.
        goodId = getIntent().getStringExtra("goodId");
        // The user info is read once here; the login check in onClick uses this copy.
        userInfo = AMTApplication.getUserInfo();
        RxBus.getDefault().register(this);
        // Two vertical columns. This activity is passed along with the layout manager, and its
        // onRefresh reloads page one.
        swipeRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), this);
        loadMoreListener = new LoadMoreHelper(true) {
            @Override
            public void onLoadMore() {
                // Each load-more request asks for the next page through loadTrends(true).
                loadTrends(true);
            }
        };
        swipeRecyclerView.setLoadMoreListener(loadMoreListener);
        trendPresenter = new TrendListPresenter(homeTrendTag, this);
        trendAdapter = new TrendAdapter(this, this, "1", false);
        trendAdapter.setShowMore(true);
        swipeRecyclerView.setRecyclerViewAdapter(trendAdapter);
        // The first page is requested as soon as the list is set up.
        loadTrends(false);
    }

    /**
     * Created on the first like tap that passes the login check and reused afterwards.
     */
    LikePresenter2 likePresenter;
    String likeTag = "DynamicLikeTag";
    private UserInfo userInfo;
    /**
     * 0 or 1, the like state of the tapped post before the like request.
     */
    private int likeState;

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void showMoreDialog() {
        // A post by the current user offers the removeTrend menu under code 177, and anyone else's
        // offers the reportTrend menu under code 178. TextUtils.equals also treats two null ids as
        // equal.
        if (TextUtils.equals(trendList.get(clickedPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
            String[] strings = getResources().getStringArray(R.array.removeTrend);
            ListDialog dialog = new ListDialog(this, strings, 1, 177);
            dialog.show();
        } else {
            String[] strings = getResources().getStringArray(R.array.reportTrend);
            ListDialog dialog = new ListDialog(this, strings, 1, 178);
            dialog.show();
        }
    }

    @Override
    public void initListener() {
        ClickUtils.setClickListener(titleBar.getLeftIv(), this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh, the 164 event and the empty view all restart at page one through
        // loadTrends(false).
        loadTrends(false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initData configures this view's layout manager, adapter and load-more listener, so it
        // has to be found here first.
        swipeRecyclerView = findViewById(R.id.public_swipe_recyclerview);
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("精选穿搭");
    }
}

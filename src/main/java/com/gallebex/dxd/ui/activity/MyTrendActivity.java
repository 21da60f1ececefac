/*
 * Shows the signed-in user's own posts in a two-column staggered grid with pull-to-refresh and
 * paging, and handles likes, deletion, reporting and opening a post or photo. requestTrends builds
 * the page query, and the presenter answers through onRequestSuccess or onRequestError, which tell
 * replies apart by tag (list, like or delete). Menu picks, the delete confirmation and the
 * post-delete reload come back as RxBus events, so the screen registers with the bus in initData
 * and unregisters in onDestroy. The fields selectedPosition, likeState, sharedPosition and
 * sharedView carry state from a click to the reply or transition that follows it.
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
import com.gallebex.dxd.adapter.TrendAdapter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.dialog.ConfirmDialog;
import com.gallebex.dxd.dialog.ListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTrendActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    PublicTitle titleBar;
    PublicSwipeRecyclerView recyclerView;
    //列表请求返回的TAG
    String listTag = "HomeTrend";
    /**
     * Tags handed to each presenter; the reply callbacks compare against them to know which
     * request answered.
     */
    String likeTag = "DynamicLikeTag";
    String deleteTag = "postDeleteUserDynamic";
    List<ShowBean> trendList = new ArrayList<>();
    TrendAdapter adapter;
    /**
     * 1-based page of the last list request; raised before a load-more request and lowered again
     * when that page comes back empty.
     */
    int page = 1;
    //刷新列表标记
    boolean isLoadingMore = false;
    LoadMoreHelper loadMoreHelper;
    boolean showHead;
    boolean showFoot;
    String pendingTag;

    /**
     * Index into trendList of the post last liked or opened from its more button; the like, delete
     * and report handlers all read it.
     */
    private int selectedPosition;
    ShowBean selectedTrend;
    /**
     * Like state of that post before the like request (1 liked, 0 not), copied from its is_my_like
     * at click time; the success handler flips it.
     */
    private int likeState;

    private int listOffset;

    /**
     * Extras handed back by the photo viewer in onActivityReenter; its "index" picks which image
     * the return transition lands on.
     */
    private Bundle reenterBundle;

    /**
     * Image view that started the photo transition; its grandparent is taken as the grid holding
     * that post's images.
     */
    private View sharedView;

    /**
     * Index in trendList of the post owning sharedView.
     */
    private int sharedPosition;

    private UserInfo userInfo;
    TrendListPresenter trendListPresenter;
    LikePresenter2 likePresenter;
    DeleteTrendPresenter deleteTrendPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_trend;
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.public_swipe_recyclerview);
        titleBar = findViewById(R.id.public_title_fl);
        titleBar.setTitleTv("我的动态");
    }

    /**
     * 设置监听
     */
    @Override
    public void initListener() {
        ClickUtils.setOnClick(titleBar.getLeftIv(), this);
    }

    /**
     * 页面初始化
     */
    @Override
    public void initData() {
        userInfo = AMTApplication.getUserInfo();
        RxBus.getDefault().register(this);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.initWithLayoutManager(mLayoutManager, this);
        // The helper calls onLoadMore as the list nears its end; each call asks for the next page.
        loadMoreHelper = new LoadMoreHelper(true) {
            @Override
            public void onLoadMore() {
                requestTrends(true);
            }
        };

        recyclerView.setLoadMoreListener(loadMoreHelper);
        adapter = new TrendAdapter(this, this, "1", false);
        adapter.setShowMore(true);
        recyclerView.setRecyclerViewAdapter(adapter);
        trendListPresenter = new TrendListPresenter(listTag, this);
        // First page; isLoadingMore is false, so the reply replaces the list.
        requestTrends(false);
    }
    @Override
    public void onRequestSuccess(String tag, Object data) {
        // Replies arriving after finish() are dropped so views on a closing screen are not
        // touched.
        if (!isFinishing()) {
            if (TextUtils.equals(listTag, tag)) {
                List<ShowBean> list = (List<ShowBean>) data;
                // An empty first page shows the empty view and stops; an empty extra page undoes
                // the page++ from requestTrends, so page 3 coming back empty sets page to 2 and
                // the next load-more asks for 3 again.
                if (list == null || list.isEmpty()) {
                    if (!isLoadingMore) {
                        showEmpty(tag);
                        return;
                    } else {
                        page--;
                    }
                }

                // showFoot is set only for a short page during load-more, which marks the end of
                // the list.
                if (list != null && list.size() < Constants.PAGE_SIZE && isLoadingMore) {
                    showFoot = true;
                } else {
                    showFoot = false;
                }

                // Load-more appends; a first load replaces the list with the reply, which is
                // non-null here because a null first page returned above.
                if (isLoadingMore) {
                    if (list != null) trendList.addAll(list);
                } else {
                    trendList = list;
                }
                showTrends(trendList, isLoadingMore, showHead, showFoot);

                // Set again on every list reply. On return from the photo viewer it maps the
                // shared element to the image the viewer ended on rather than the one tapped.
                ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                        // On a normal exit there is nothing to remap; only after onActivityReenter
                        // filled reenterBundle.
                        if (reenterBundle == null || sharedView == null) return;
                        int index = reenterBundle.getInt("index", 0);
                        sharedElements.clear();
                        names.clear();

                        // If the view has been detached, no shared element is given, and the
                        // default mapping was already cleared above.
                        if (sharedView.getParent() == null || sharedView.getParent().getParent() == null){
                            return;
                        }
                        // The name is the index-th entry of the post's '|'-separated photo string,
                        // the same name used in makeSceneTransitionAnimation, paired with the
                        // index-th child of the image grid; photo "a|b|c" with index 1 maps "b" to
                        // child 1.
                        sharedElements.put(trendList.get(sharedPosition).getPhoto().split("\\|")[index], ((RecyclerView) sharedView.getParent().getParent()).getChildAt(index));

                        // Cleared so a later exit that is not a return from the viewer skips the
                        // remapping.
                        reenterBundle = null;
                    }
                });
            } else if (TextUtils.equals(tag, likeTag)) {
                // The reply carries no new state, so the local copy is flipped from the click-time
                // value: 0 becomes liked with count + 1, 1 becomes unliked with count − 1.
                if (likeState == 0) {
                    trendList.get(selectedPosition).setIs_my_like(1);
                    trendList.get(selectedPosition).setLike_count(trendList.get(selectedPosition).getLike_count() + 1);
                    likeState = 1;
                } else if (likeState == 1) {
                    likeState = 0;
                    trendList.get(selectedPosition).setIs_my_like(0);
                    trendList.get(selectedPosition).setLike_count(trendList.get(selectedPosition).getLike_count() - 1);
                }
                adapter.notifyDataSetChanged();
            }else if(TextUtils.equals(deleteTag,tag)){
               showToast("动态删除成功");
                // Code 164 reaches refreshTrend, which reloads from page 1 so the deleted post
                // disappears.
                RxBus.getDefault().post(164, "");
            }
        }
    }

    @Override
    public void onRequestError(String tag, String errno, String strMsg) {
        if (!isFinishing()) {
            if (TextUtils.equals(listTag, tag)) {
                // A failed first load shows the empty view; a failed extra page turns load-more
                // off until the next fresh load turns it back on.
                if (!isLoadingMore) {
                    showEmpty(tag);

                } else {
                    loadMoreHelper.setLoadMoreEnabled(false);
                    showToast(strMsg);
                }
            } else {
                showToast(strMsg);
            }
        }
    }

    @Override
    public void onRequestFinish(String tag) {
        // Runs for every tag, so like and delete requests also drive the refresh spinner.
        recyclerView.stopRefresh();
    }

    @Override
    public void onRequestStart(String tag) {
        recyclerView.setRefreshing(true);
    }

    public void showEmpty(String tag) {
        recyclerView.showEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
        // Tapping the empty view returns to onClick as public_empty_view and reloads.
        recyclerView.setEmptyViewOnClcik(this);
    }

    /**
     * 请求动态列表
     *
     * @param ismore 是否是加载更多
     */
    private void requestTrends(boolean ismore) {
        // Kept in a field because the reply handler reads it to choose append or replace.
        isLoadingMore = ismore;
        if (ismore) {
            page++;
        } else {
            page = 1;
            // A fresh load turns paging back on after a failed extra page turned it off.
            loadMoreHelper.setLoadMoreEnabled(true);
        }
        //请求网络
        Map map = new HashMap();
        // Stored location under KEY_LON/KEY_LAT, or "0" when none is stored.
        map.put("lon", (String) SpUtil.get("KEY_LON", "0"));
        map.put("lat", (String) SpUtil.get("KEY_LAT", "0"));
        map.put("page", page + "");
        map.put("user_id", AMTApplication.getUserInfo().getUserId());
        map.put("type", "3");
        // Same page size the reply handler uses to detect a short last page.
        map.put("size", Constants.PAGE_SIZE + "");
        trendListPresenter.load(map);
    }

    private void showTrends(List<ShowBean> data, boolean ismore, boolean showHead, boolean showFloot) {
        recyclerView.setEmptyViewVisibility(View.GONE);
        recyclerView.getRecyclerView().setVisibility(View.VISIBLE);
        // Only data is used; the adapter receives the whole list each time.
        adapter.setList(data);
    }

    @Override
    public void onClick(View v, Object o) {
        int id = v.getId();
        if (id == R.id.public_empty_view) {
            requestTrends(false);
        } else if (v.getId() == R.id.rl) {
            ShowBean showBean = (ShowBean) o;
            // Type 3 opens VideoDetailActivity with "trendId"; every other type opens
            // BiJiDetailSingleActivity with "showId".
            if (showBean.getType() == 3) {
                Intent intent = new Intent(this, VideoDetailActivity.class);
                intent.putExtra("trendId", showBean.getId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, BiJiDetailSingleActivity.class);
                intent.putExtra("showId", showBean.getId());
                startActivity(intent);
            }
        } else if (v.getId() == R.id.item_my_trend_headimg) {//头像点击
            selectedTrend = (ShowBean) o;
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra("user_id", selectedTrend.getUser_id());
            startActivity(intent);
        } else if (v.getId() == R.id.right_tv) { //喜欢点击事件
            // Liking needs a user id, a mobile number and the stored login flag; otherwise the
            // login screen opens and the flag is cleared.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())
                    && !TextUtils.isEmpty(userInfo.getMobile()) && (Boolean) SpUtil.get("KEY_IS_LOGIN", false)) {
                // For this view the click object is the adapter position.
                selectedPosition = (int) o;
                if (likePresenter == null) {
                    likePresenter = new LikePresenter2(likeTag, this);
                }
                // Recorded before the request so the reply handler knows which way to flip.
                if (trendList.get(selectedPosition).getIs_my_like() == 1) {
                    likeState = 1;
                } else {
                    likeState = 0;
                }
                likePresenter.like(trendList.get(selectedPosition).getId(),
                        trendList.get(selectedPosition).getUser_id());
            } else {
                Intent intent = new Intent(this, EntryActivity.class);
                intent.putExtra("isLogin", true);
                startActivity(intent);
                MyTrendActivity.this.overridePendingTransition(R.anim.pickerview_slide_in_bottom, R.anim.pickerview_slide_out_bottom);
                SpUtil.put("KEY_IS_LOGIN", false);
            }
        } else if (v.getId() == R.id.public_image_view) {
            //点击图片所在动态的位置
            sharedPosition = Integer.parseInt(((String) o).split("\\|")[1]);
            // The click object is "imageIndex|postPosition", e.g. "2|5" is the third image of the
            // sixth post; the post position was kept above and the view here for the return
            // mapping.
            sharedView = v;
            Intent intent = new Intent(MyTrendActivity.this, TouchImageViewActivity.class);
            // The viewer gets the post's whole photo string plus the image index to start at.
            intent.putExtra("images", trendList.get(Integer.parseInt(((String) o).split("\\|")[1])).getPhoto());
            intent.putExtra("position", Integer.parseInt(((String) o).split("\\|")[0]));
            intent.putExtra("isUserTrend", true);
            // The transition name is the tapped image's entry in the photo string, matching what
            // onMapSharedElements puts back.
            ContextCompat.startActivity(MyTrendActivity.this, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this, v,
                            trendList.get(Integer.parseInt(((String) o).split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(((String) o).split("\\|")[0])]).toBundle());
        }else if(v.getId()==R.id.public_title_left){
              finish();
        }
        else if(v.getId()==R.id.more){//更多点击选项
            // For the more button the click object is the post's position.
            selectedPosition=(int)o;
            showMoreMenu();
        }
    }
    //显示动态的更多操作选项
    private void showMoreMenu() {
       // Own posts get the delete menu on code 177, others the report menu on code 178; each code
       // matches a subscriber below.
       if(TextUtils.equals(trendList.get(selectedPosition).getUser_id(),AMTApplication.getUserInfo().getUserId())){//自己的动态点击事件不同
           String[] items = this.getResources().getStringArray(R.array.removeTrend);
           new ListDialog(this,items,1, 177).show();
       }else{
           String[] items = this.getResources().getStringArray(R.array.reportTrend);
           new ListDialog(this,items,1,178).show();
       }

    }
    @RxSubscribe(code = 177, observeOnThread = EventThread.MAIN)
    public void moreClick(int position){
          // Only the first menu entry acts. The confirm dialog is given code 179, which routes to
          // deleteTrend. Every screen registered for a code hears it: only the one on top, whose
          // dialog it is, acts.
          if (ActivityStack.getInstance().currentActivity() != this) return;
          if(position==0){//删除点击
              showConfirmDialog(179, getString(R.string.delete_trend_hint),
                      getString(R.string.dialog_cancel),getString(R.string.dialog_sure),"", true, true);
          }
    }
    @RxSubscribe(code = 179, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String message){
        if (ActivityStack.getInstance().currentActivity() != this) return;
        if(deleteTrendPresenter==null){
            deleteTrendPresenter=new DeleteTrendPresenter(deleteTag,this);
        }
        // Deletes the post picked in showMoreMenu; success toasts and posts 164 to reload.
        deleteTrendPresenter.delete(trendList.get(selectedPosition).getId());
    }
    /**
     * The bus code goes to the dialog so its confirm reaches the matching subscriber, as 179 does
     * for deleteTrend.
     */
    public void showConfirmDialog(int rxCode, String hint, String cancel, String sure, Object obj,
                                  boolean isDeposite, boolean isXiaBiInsufficient) {
        ConfirmDialog dialog = new ConfirmDialog(this, rxCode, 0, hint,
                cancel, sure, isXiaBiInsufficient);
        dialog.setDeposit(isDeposite);
        dialog.setData(obj);
        dialog.show();
    }
    @Override
    public void onRefresh() {
        requestTrends(false);
    }
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // Copies the viewer's extras; onMapSharedElements reads "index" from them.
        reenterBundle = new Bundle(data.getExtras());
    }
    //删除动态后刷新列表
    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void refreshTrend(String message) {
        onRefresh();
    }
    //动态举报操作
    @RxSubscribe(code = 178, observeOnThread = EventThread.MAIN)
    public void reportClick(int position){
        // Only the first entry acts, opening UserReportActivity for the post's author.
        if(position==0){
            Intent intent = new Intent(this, UserReportActivity.class);
            intent.putExtra("user_id", trendList.get(selectedPosition).getUser_id());
            startActivity(intent);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in initData so the bus stops delivering to a destroyed screen.
        RxBus.getDefault().unregister(this);
    }
}

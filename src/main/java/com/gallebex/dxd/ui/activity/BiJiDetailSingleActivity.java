/*
 * Shows one user post, identified by the "showId" intent extra: a photo carousel, the author with
 * a follow button, the post text, linked goods and series cards, a paged comment list, a
 * series-goods grid and a paged grid of related posts. initData starts the detail and first
 * comment-page requests. Each presenter reports back through onRequestStart, onRequestFinish,
 * onRequestError and onRequestSuccess, and the tag it was created with selects the branch that
 * handles it. The detail response fills the views and, when both a goods id and a series id are
 * present, starts the related-post and series-goods requests. Clicks reach onClick keyed by view
 * id, and RxBus codes 78, 189 and 199 drive the share menu actions, comment reloads and deletion.
 * The fields detail, likeState, isLikeClick and commentPosition carry state from a click to the
 * response that follows it.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.BiJiDetail;
import com.gallebex.dxd.bean.ShareInfoBean;
import com.gallebex.dxd.bean.ShopGoods;
import com.gallebex.dxd.bean.ShowBean;
import com.gallebex.dxd.bean.TrendComment;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.presenter.AttentionPresenter;
import com.gallebex.dxd.presenter.CollectPresenter;
import com.gallebex.dxd.presenter.CommentListPresenter;
import com.gallebex.dxd.presenter.CommentLikePresenter;
import com.gallebex.dxd.presenter.CommentReplyPresenter;
import com.gallebex.dxd.presenter.DeleteTrendPresenter;
import com.gallebex.dxd.presenter.DetailPresenter;
import com.gallebex.dxd.presenter.DynamicCommentPresenter;
import com.gallebex.dxd.presenter.LikePresenter2;
import com.gallebex.dxd.presenter.SeriesGoodsPresenter;
import com.gallebex.dxd.presenter.TrendListPresenter;
import com.gallebex.dxd.util.ActivityStack;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ClipboardUtil;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ImageLoader;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.ShareConfig;
import com.gallebex.dxd.util.SpUtil;
import com.gallebex.dxd.util.ToastUtil;
import com.gallebex.dxd.adapter.CommentAdapter;
import com.gallebex.dxd.adapter.ShopGoodsAdapter;
import com.gallebex.dxd.adapter.TrendAdapter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.dialog.CommentDialog;
import com.gallebex.dxd.dialog.ConfirmDialog;
import com.gallebex.dxd.dialog.ShareDialog;
import com.gallebex.dxd.dialog.ShareUtils;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.widget.Banner;
import com.gallebex.dxd.ui.widget.BannerClickListener;
import com.gallebex.dxd.ui.widget.ExpandableTextView;
import com.gallebex.dxd.ui.widget.LoadMoreHelper;
import com.gallebex.dxd.ui.widget.PublicNoSwipeRecyclerView;
import com.gallebex.dxd.ui.widget.ViewPagerLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself to every presenter as the request callback and to the adapters and click helpers
 * as the click listener, so all results and clicks come back to this one object.
 */
public class BiJiDetailSingleActivity extends BaseActivity {

    ImageView headImage;
    TextView nameText;
    TextView attentionText;
    Banner banner;
    TextView numText;
    TextView seeAllText;
    RelativeLayout goodsLayout;
    ImageView goodsImage;
    TextView goodsNameText;
    TextView yongjinText;
    TextView depositText;
    TextView orderText;
    ImageView backImage;
    LinearLayout bottomCommentLayout;
    TextView openCommentText;
    ImageView likeImage;
    ImageView collectImage;
    ImageView commentImage;
    RelativeLayout rootLayout;
    RelativeLayout seriesLayout;
    private PublicNoSwipeRecyclerView recyclerView;
    ImageView shareImage;
    /**
     * Post id read from the intent; both the detail request and the comment-list request are keyed
     * on it.
     */
    String showId;
    DetailPresenter detailPresenter;
    ExpandableTextView expandableText;
    TextView sourceText;
    TextView expandText;
    /**
     * Each tag string is given to one presenter and comes back as the tag argument of the request
     * callbacks, where it picks the branch; two presenters given the same tag could not be told
     * apart.
     */
    String detailTag = "getUserDynamicDetail";
    String deleteTag = "postDeleteUserDynamic";
    /**
     * Null until the detail request succeeds. Click branches that read it return early while it is
     * null, but the RxBus handlers and the later response branches dereference it directly.
     */
    BiJiDetail detail;
    ImageView seriesImage;
    TextView seriesNameText;
    TextView seriesEnglishText;
    AttentionPresenter attentionPresenter;
    /**
     * Page counters are advanced before a load-more request and moved back by one when that page
     * comes back empty or, for posts, fails.
     */
    int commentPage = 1;
    int trendPage = 1;
    /**
     * Mode of the latest comment request, so the response knows whether to append to commentList
     * or replace it.
     */
    boolean isCommentLoadMore = false;
    /**
     * Replaced by the response list on a first-page load and appended to on load-more; the
     * positions that comment adapter clicks deliver are indexes into this list.
     */
    List<TrendComment> commentList = new ArrayList<>();
    String attentionTag = "AddAttentionPresenter";
    String commentListTag = "GetUserDynamicCommentList";
    String commentLikeTag = "postAddUserDynamicCommentLike";
    String commentReplyTag = "PostAddUserDynamicCommentReply";
    String collectTag = "postAddUserDynamicCollect";
    CommentAdapter commentAdapter;
    String commentTag = "DynamicCommentTag";
    DynamicCommentPresenter dynamicCommentPresenter;
    /**
     * Index of the item being acted on, shared by the comment-reply, comment-like and
     * post-card-like clicks; a like response updates the item at whatever index the latest click
     * stored.
     */
    private int commentPosition;
    CommentListPresenter commentListPresenter;
    CommentLikePresenter commentLikePresenter;
    CommentReplyPresenter commentReplyPresenter;
    String seriesTag = "GetGoodsSeriesListPresenter";
    SeriesGoodsPresenter seriesPresenter;
    String likeTag = "DynamicLikeTag";
    LikePresenter2 likePresenter;
    CollectPresenter collectPresenter;
    /**
     * Liked state of the target at click time, 0 for not liked and 1 for liked. The success
     * handler moves the target to the opposite state and flips this field to match.
     */
    private int likeState;
    private RecyclerView recommendRecyclerView;
    private RecyclerView jingxuanRecyclerView;
    /**
     * Banner page view that was last tapped; used as the shared element again when the photo
     * viewer returns.
     */
    private View clickedView;
    private ShopGoodsAdapter recommendAdapter;
    private List<ShowBean> trendList = new ArrayList<>();
    private List<ShopGoods> goodsList = new ArrayList<>();
    private int clickedIndex;
    String trendListTag = "HomeTrend";
    private boolean isTrendLoadMore = false;
    private TrendAdapter trendAdapter;
    TrendListPresenter trendListPresenter;
    boolean isShowHead;
    boolean isShowFoot;
    LoadMoreHelper loadMoreHelper;
    ImageView seriesInImage;
    /**
     * Extras returned by the photo viewer on re-entry; the exit shared-element callback reads it
     * once and then clears it.
     */
    private Bundle reenterBundle;
    /**
     * True when the latest like request came from the post's own like icon, false when it came
     * from a related-post card; this decides which model the likeTag response updates.
     */
    private boolean isLikeClick;
    DeleteTrendPresenter deletePresenter;
    private ShareDialog shareDialog;
    private ShareConfig shareConfig;
    private boolean isLoggedIn;
    private LinearLayout recommendLayout;
    private LinearLayout jingxuanLayout;

    /**
     * Requires commentListPresenter, which initView creates. A first-page load resets the counter
     * to 1, and load-more increments it before the request. For example, after two load-mores the
     * counter is 3, and if that page comes back empty the success branch moves it back to 2.
     */
    private void loadComments(boolean isLoadMore) {
        isCommentLoadMore = isLoadMore;
        if (isLoadMore) {
            commentPage ++;
        } else {
            commentPage = 1;
        }
        commentListPresenter.load(showId, commentPage, Constants.PAGE_SIZE);
    }

    /**
     * Reads detail.getGoods_id(), so it is only valid once the detail has arrived; the detail
     * success branch makes the first call and the grid's scroll helper makes later ones.
     */
    private void loadTrends(boolean isLoadMore) {
        isTrendLoadMore = isLoadMore;
        if (isLoadMore) {
            trendPage ++;
        } else {
            trendPage = 1;
        }
        Map<String, String> params = new HashMap<>();
        // Location comes from stored preferences and defaults to "0" when unset; the casts require
        // the stored values to be strings.
        params.put("lon", (String) SpUtil.get("KEY_LON", "0"));
        params.put("lat", (String) SpUtil.get("KEY_LAT", "0"));
        params.put("page", trendPage + "");
        params.put("type", "1");
        params.put("goods_id", detail.getGoods_id());
        params.put("size", Constants.PAGE_SIZE + "");
        trendListPresenter.load(params);
    }

    /**
     * Reverses showEmptyComments by showing the load-more text and the list and hiding the empty
     * view, then passes the load-more flag on to the adapter together with the whole accumulated
     * list.
     */
    private void showComments(List<TrendComment> list, boolean isLoadMore, boolean isShowHead, boolean isShowFoot) {
        openCommentText.setVisibility(View.VISIBLE);
        recyclerView.setEmptyViewVisibility(View.INVISIBLE);
        recyclerView.setRecyclerViewVisibility(View.VISIBLE);
        commentAdapter.setData(list, isLoadMore, isShowHead, isShowFoot);
    }

    /**
     * The dialog and share config are built on first use and reused afterwards, so the isAttention
     * given to the constructor is the first call's value, while each call also passes the current
     * value to ShareUtils. The 78 matches the RxBus code that opera subscribes to.
     */
    private void showShareDialog(ShareInfoBean shareInfoBean, int isAttention) {

        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, isAttention);
        }

        if (shareConfig == null) {
            shareConfig = ShareUtils.createShareHelper(this);
        }
        ShareUtils.showShareDialog(this, shareDialog, shareConfig, shareInfoBean, 78, isAttention);
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_biji_detail_single;
    }

    @Override
    public void initData() {
        // Registers for the RxBus codes 78, 189 and 199 handled below. onDestroy unregisters.
        RxBus.getDefault().register(this);
        showId = getIntent().getStringExtra("showId");
        detailPresenter = new DetailPresenter(detailTag, this);
        // Asks for the detail of showId with page 1 and the standard page size; the result arrives
        // in the detailTag branch of onRequestSuccess.
        detailPresenter.load(showId, 1, Constants.PAGE_SIZE);
        // Created here, but not used until the detail response supplies the goods id that
        // loadTrends needs.
        trendListPresenter = new TrendListPresenter(trendListTag, this);
        loadComments(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // These presenters must exist before initData runs, because its first loadComments call
        // uses commentListPresenter.
        seriesPresenter = new SeriesGoodsPresenter(seriesTag, this);
        dynamicCommentPresenter = new DynamicCommentPresenter(commentTag, this);
        commentListPresenter = new CommentListPresenter(commentListTag, this);
        commentLikePresenter = new CommentLikePresenter(commentLikeTag, this);
        commentReplyPresenter = new CommentReplyPresenter(commentReplyTag, this);
        likePresenter = new LikePresenter2(likeTag, this);
        collectPresenter = new CollectPresenter(collectTag, this);
        recyclerView = findViewById(R.id.public_swipe_recyclerview);
        // Nested scrolling is turned off here and on the two grids, so they move with the
        // enclosing layout's scroll instead of scrolling on their own.
        recyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        headImage = findViewById(R.id.head_iv);
        nameText = findViewById(R.id.name_tv);
        attentionText = findViewById(R.id.attention_tv);
        banner = findViewById(R.id.banner);
        numText = findViewById(R.id.num_tv);
        seeAllText = findViewById(R.id.see_all);
        goodsLayout = findViewById(R.id.biji_good_rl);
        goodsImage = findViewById(R.id.good_iv);
        goodsNameText = findViewById(R.id.good_name);
        yongjinText = findViewById(R.id.yongjin_tv);
        depositText = findViewById(R.id.yajin_tv);
        orderText = findViewById(R.id.order_tv);
        backImage = findViewById(R.id.back_iv);
        expandableText = findViewById(R.id.expandable_text);
        sourceText = findViewById(R.id.id_source_textview);
        expandText = findViewById(R.id.id_expand_textview);
        shareImage = findViewById(R.id.share_iv);

        bottomCommentLayout = findViewById(R.id.bottom_comment_ll);
        ShapeUtil.setShape(bottomCommentLayout, 0, 0, 23, R.color.color_f4f4f4);
        likeImage = findViewById(R.id.like_iv);
        openCommentText = findViewById(R.id.open_comment);
        collectImage = findViewById(R.id.collect_iv);
        commentImage = findViewById(R.id.comment_iv);
        rootLayout = findViewById(R.id.rl);
        recommendRecyclerView = findViewById(R.id.recommend_rv);
        recommendLayout = findViewById(R.id.recommend_ll);
        jingxuanLayout = findViewById(R.id.jingxuan_ll);
        jingxuanRecyclerView = findViewById(R.id.jingxuan_rv);
        seriesLayout = findViewById(R.id.biji_xilie_rl);
        seriesImage = findViewById(R.id.xilie_iv);
        seriesInImage = findViewById(R.id.xilie_in_iv);
        seriesNameText = findViewById(R.id.xilie_name);
        seriesEnglishText = findViewById(R.id.xilie_name2);
        commentAdapter = new CommentAdapter(this, this);
        recyclerView.initRecyclerView();
        recyclerView.setRecyclerViewAdapter(commentAdapter);
        recommendAdapter = new ShopGoodsAdapter(this, this, false);
        recommendRecyclerView.setHasFixedSize(false);
        // Series goods show in a two-column grid, and related posts show in a two-column staggered
        // grid below.
        recommendRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recommendRecyclerView.setAdapter(recommendAdapter);
        recommendRecyclerView.setNestedScrollingEnabled(false);
        trendAdapter = new TrendAdapter(this, this, "1", true);
        jingxuanRecyclerView.setHasFixedSize(false);
        jingxuanRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        jingxuanRecyclerView.setAdapter(trendAdapter);
        // Scroll listener on the related-post grid; each load-more it triggers requests the next
        // trend page.
        loadMoreHelper = new LoadMoreHelper(true) {
            @Override
            public void onLoadMore() {
                loadTrends(true);
            }
        };
        jingxuanRecyclerView.addOnScrollListener(loadMoreHelper);
    }

    @Override
    public void onClick(View view, Object itemData) {
        Intent intent;
        // itemData depends on the branch: a model object for rl, home_rl and item_comment_content,
        // and an Integer position for reply_num_tv, right_tv and item_comment_praise.
        if (view.getId() == R.id.public_title_left) {

            finish();

        } else if (view.getId() == R.id.head_iv) {
            if(detail==null){
                return;
            }
            Intent intent1 = new Intent(this, UserDetailActivity.class).putExtra("user_id",detail.getUser_id());
            startActivity(intent1);
        } else if (R.id.rl == view.getId()) {
            if(itemData==null){
                return;
            }
            ShowBean showBean = (ShowBean) itemData;
            if(showBean.getType()==3){
                Intent intent1 = new Intent(this, VideoDetailActivity.class);
                intent1.putExtra("trendId", showBean.getId());
                startActivity(intent1);
            } else {
                Intent intent1 = new Intent(this, BiJiDetailSingleActivity.class);
                intent1.putExtra("showId", showBean.getId());
                startActivity(intent1);
            }
        } else if (R.id.home_rl == view.getId()) {
            // itemData is cast and dereferenced with no null check, so this branch expects a goods
            // item.
            ShopGoods goods = (ShopGoods) itemData;
            Intent intent1 = new Intent(this, GoodsDetailActivity.class);
            intent1.putExtra("itemid", goods.getId());
            startActivity(intent1);
        } else if (R.id.reply_num_tv == view.getId()) {
            TrendComment showComment;
            //评论的回复处理
            commentPosition = (int) itemData;
            showComment = commentList.get(commentPosition);

            Intent intent1 = new Intent(this, CommentDetailActivity.class);
            intent1.putExtra("showComment", showComment);
            startActivity(intent1);

        } else if (R.id.empty_rl == view.getId()) {
            loadComments(false);
        } else if (R.id.see_all == view.getId()) {
            if(detail==null){
                return;
            }
            //判断是否是登录状态
            final UserInfo userInfo = AMTApplication.getUserInfo();
            // Counts as logged in only when user info exists with a non-empty user id and mobile
            // and the stored KEY_IS_LOGIN flag is true.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getMobile())) {//找到本地数据
                isLoggedIn = (boolean) SpUtil.get("KEY_IS_LOGIN",
                        false);
            } else {
                isLoggedIn = false;
            }
            if (isLoggedIn) {
                Intent intent1 = new Intent(this, XiLieMainActivity.class);
                intent1.putExtra("goodId", detail.getGoods_id());
                intent1.putExtra("itemid", detail.getSeries_id());
                startActivity(intent1);
            } else {
                // When not logged in, opens the entry screen with a bottom slide animation and
                // stores the login flag as false.
                Intent intent1 = new Intent(this, EntryActivity.class).putExtra("isLogin", true);
                startActivity(intent1);
                overridePendingTransition(R.anim.pickerview_slide_in_bottom,
                        R.anim.pickerview_slide_out_bottom);
                SpUtil.put("KEY_IS_LOGIN", false);
            }
        } else if (R.id.order_tv == view.getId()) {
            if(detail==null){
                return;
            }

            Intent intent1 = new Intent(this, GoodsDetailActivity.class);
            intent1.putExtra("itemid", detail.getGoods_id());
            startActivity(intent1);

        } else if (R.id.like_iv == view.getId()) {
            if(detail==null){
                return;
            }
            //点赞
            isLikeClick = true;
            // Any is_like value other than 0 counts as liked, so the response will unlike.
            if (detail.getIs_like() == 0) {
                likeState = 0;
            } else {
                likeState = 1;
            }
            // The response lands in the likeTag branch, and isLikeClick, now true, routes it to
            // the post itself.
            likePresenter.like(detail.getId(), detail.getUser_id());
        } else

            //收藏
            if (R.id.collect_iv == view.getId()) {
                if(detail == null){
                    return;
                }
                // Created lazily if missing, although initView normally creates it already.
                if (collectPresenter == null){
                    collectPresenter = new CollectPresenter(collectTag, this);
                }

                collectPresenter.collect(detail.getId());

            } else if (R.id.biji_good_rl == view.getId()) {
            if(detail == null){
                return;
            }
            intent = new Intent(BiJiDetailSingleActivity.this, GoodsDetailActivity.class);
            intent.putExtra("itemid", detail.getGoods_id());
            startActivity(intent);
        } else if (R.id.biji_xilie_rl == view.getId()) {
            if(detail == null){
                return;
            }
            intent = new Intent(BiJiDetailSingleActivity.this, XiLieMainActivity.class);
            intent.putExtra("itemid", detail.getSeries_id());
            intent.putExtra("china",detail.getChina_name());
            intent.putExtra("english", detail.getEnglish_name());
            intent.putExtra("img", detail.getImg_url());
            startActivity(intent);
        } else if (R.id.attention_tv == view.getId()) {
            if(detail==null){
                return;
            }

            if(attentionPresenter==null){
                attentionPresenter = new AttentionPresenter(attentionTag, this);
            }
            attentionPresenter.attention(detail.getUser_id(), "1");
        } else if (R.id.share_iv == view.getId()) {
            if(detail==null){
                return;
            }

            ShareInfoBean shareInfoBean = new ShareInfoBean();
            // The photo field is a "|"-separated list, and its first entry becomes the share
            // image.
            shareInfoBean.share_img = detail.getPhoto().split("\\|")[0];
            shareInfoBean.share_intr = detail.getTitle();
            shareInfoBean.share_title = detail.getNickname()+"在拾光社上发了一篇超赞的动态,快点开来...";
            shareInfoBean.share_url = "http://share.example/share.html#/dynamicShare?dynamic_id="+detail.getId();
            // Passes 1 when the viewer is the author and 2 otherwise; this dereferences
            // AMTApplication.getUserInfo() with no null check, so it requires stored user info.
            if (TextUtils.equals(detail.getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                showShareDialog(shareInfoBean, 1);
            } else {
                showShareDialog(shareInfoBean, 2);
            }
        } else if (R.id.open_comment == view.getId()) {
            // Requests the next comment page, which is appended to commentList.
            loadComments(true);
        } else if (R.id.back_iv == view.getId()) {

            finish();
        } else if (R.id.comment_iv == view.getId() || R.id.bottom_comment_ll == view.getId()) {

            if(detail==null){
                return;
            }
            // Opens the comment dialog for the post itself with empty reply fields; the
            // comment-reply branch below instead passes an empty post id and the comment's id and
            // nickname.
            CommentDialog commentDialog = new CommentDialog(this, detail.getId(), false, "", "");
                commentDialog.show();
        } else if (view.getId() == R.id.right_tv) {
            // Routes the likeTag response to the related-post list at commentPosition instead of
            // to the post.
            isLikeClick = false;
            commentPosition = (int) itemData;
            //点赞
            if (likePresenter == null){
                likePresenter = new LikePresenter2(likeTag, this);
            }
            // Only is_my_like equal to 1 counts as liked here; any other value is treated as not
            // liked.
            if (trendList.get(commentPosition).getIs_my_like() == 1) {
                likeState = 1;
            } else {
                likeState = 0;
            }
            likePresenter.like(trendList.get(commentPosition).getId(), trendList.get(commentPosition).getUser_id());
        } else if (R.id.item_comment_praise == view.getId()) {
            //点赞
            commentPosition = (int) itemData;
            TrendComment comment = commentList.get(commentPosition);
            // The comment's is_comment_like_count flag, 1 or otherwise, gives its liked state; the
            // response arrives in the commentLikeTag branch.
            if (comment.getIs_comment_like_count() == 1){
                likeState = 1;
            } else {
                likeState = 0;
            }
            commentLikePresenter.like(comment.getId(), comment.getUser_id());
        } else if (R.id.item_comment_content == view.getId()){
            TrendComment comment = (TrendComment) itemData;
            new CommentDialog(this, "", true, comment.getId(), comment.getNickname()).show();
        }
    }

    @RxSubscribe(code = 78, observeOnThread = EventThread.MAIN)
    public void opera(String from) {
        // Every screen registered for the code hears it: only the one on top, whose dialog it
        // is, acts.
        if (ActivityStack.getInstance().currentActivity() != this) return;
        // "1" opens the report screen for the author, "2" only shows a toast, and "3" opens a
        // confirm dialog with code 199, whose confirmation reaches deleteTrend.
        if (TextUtils.equals(from, "1")) {           //跳转到用户举报页
            Intent intent = new Intent(this, UserReportActivity.class);
            intent.putExtra("user_id", detail.getUser_id());
            startActivity(intent);
        } else if (TextUtils.equals(from, "2")) {    //拉黑
            ToastUtil.showToast("拉黑");
        } else if (TextUtils.equals(from, "3")) {   //删除动态
            // 弹出提示对话框，确认是否删除
            showConfirmDialog(199, getString(R.string.delete_biji_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "", true, true);
        }
    }

    /**
     * rxCode goes to the ConfirmDialog constructor together with setBack, isBack goes to
     * setDeposit, and reserve is attached through setData.
     */
    public void showConfirmDialog(int rxCode, String title, String cancel, String sure, Object reserve, boolean isBack, boolean setBack) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, rxCode, 0, title, cancel, sure, setBack);
        confirmDialog.setDeposit(isBack);
        confirmDialog.setData(reserve);
                confirmDialog.show();
    }

    @Override
    public void onRequestFinish(String tag) {
        // Called for every tag, as onRequestStart is, so background requests such as trend paging
        // also show and dismiss the loading indicator.
        dismissLoading();
    }

    @Override
    public void onRequestStart(String tag) {
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestError(String tag, String errCode, String msg) {
        // Drops responses that arrive while the screen is finishing, so no view is touched after
        // finish.
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(tag, commentListTag)){
            // A comment-list error shows the empty view with its retry click. A series or first
            // trend page error only hides its section, with no toast; a later trend page's error
            // rolls its page back.
            showEmptyComments(tag);
            showToast(msg);
        } else if (TextUtils.equals(seriesTag, tag)){
            recommendLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(trendListTag, tag)){
            // A failed load-more keeps the grid and undoes the page advance made in loadTrends.
            if (isTrendLoadMore) {
                trendPage --;
            } else {
                jingxuanLayout.setVisibility(View.GONE);
            }
        } else {
            // Any other tag, including detail, like, follow, collect and delete failures, only
            // shows the message.
            showToast(msg);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object obj) {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(detailTag, tag)) {

            detail = (BiJiDetail) obj;
            // Both sections need a series id and a goods id; a "0" id is non-empty and still
            // passes, even though the cards below hide for "0".
            if(TextUtils.isEmpty(detail.getSeries_id()) || TextUtils.isEmpty(detail.getGoods_id())){
                recommendLayout.setVisibility(View.GONE);
                jingxuanLayout.setVisibility(View.GONE);
            } else {
                recommendLayout.setVisibility(View.VISIBLE);
                jingxuanLayout.setVisibility(View.VISIBLE);
                loadTrends(false);
                // Requests series goods page 1 with six items; the result fills the recommendation
                // grid in the seriesTag branch.
                seriesPresenter.getGoodsList(1, 6, detail.getSeries_id());
            }

            // Registered again on every detail response; each registration replaces the activity's
            // previous callback.
            ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (reenterBundle != null) {
                        int position = reenterBundle.getInt("index", 0);
                        sharedElements.clear();
                        names.clear();
                        // Remaps the transition to the photo at the returned index, whose URL is
                        // the transition name used at banner click, and pairs it with clickedView.
                        // For example, index 2 maps the third photo's URL. Clearing the bundle
                        // limits this to the one return.
                        sharedElements.put(detail.getPhoto().split("\\|")[position], clickedView);
                        reenterBundle = null;
                    }
                }
            });

            // The goods card hides for an empty goods id or "0".
            if(TextUtils.isEmpty(detail.getGoods_id()) || TextUtils.equals("0",detail.getGoods_id())){
                goodsLayout.setVisibility(View.GONE);
            } else {
                goodsLayout.setVisibility(View.VISIBLE);
            }

            // For a formatted text of length 8, the first character and characters 6 and 7 are
            // shrunk to 10dp, and the whole text is colored.
            SpannableString spannableString1 = new SpannableString(ResUtils.getString(R.string.yongjin_money, detail.getBrokerage()));
            int length0 = spannableString1.length();
            spannableString1.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new AbsoluteSizeSpan(10, true), length0 - 2, length0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f91535)), 0, length0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            yongjinText.setText(spannableString1);
            // The price is formatted through ClipboardUtil.formatPrice and then styled with the
            // same size spans and a different color.
            SpannableString spannableString = new SpannableString(ResUtils.getString(R.string.dingjin_money, ClipboardUtil.formatPrice(detail.getPrice())));
            int length = spannableString.length();
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff9a29)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), length - 2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            depositText.setText(spannableString);

            nameText.setText(detail.getNickname());
            ImageLoader.getInstance().loadCircle(headImage, detail.getHead_img(), R.mipmap.headimg);
            ImageLoader.getInstance().loadRounded(goodsImage, detail.getCover_img(), 0, 5);
            goodsNameText.setText(detail.getGoods_name());

            // The series card follows the same rule as the goods card: hidden for an empty id or
            // "0".
            if(TextUtils.isEmpty(detail.getSeries_id()) || TextUtils.equals("0", detail.getSeries_id())){
                seriesLayout.setVisibility(View.GONE);
            } else {
                seriesLayout.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().loadImage(seriesImage, detail.getImg_url(), R.mipmap.trend_error);
            seriesNameText.setText(detail.getSeries_name());
            seriesEnglishText.setText(detail.getEnglish_name()+"  "+detail.getChina_name());
            // Follow styling; the attentionTag success branch repeats the same two styles after
            // toggling.
            if(detail.getIs_attention()==1){
                attentionText.setText("已关注");
                attentionText.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                ShapeUtil.setShape(attentionText, 1, R.color.color_cccccc, 14, 0);
            } else {
                attentionText.setText("关注");
                attentionText.setTextColor(getResources().getColor(R.color.color_f91535));
                ShapeUtil.setShape(attentionText, 1, R.color.color_f91535, 14, 0);
            }

            if(detail.getIs_collect()==1){
                collectImage.setImageResource(R.mipmap.biji_collect_pressed);
            } else {
                collectImage.setImageResource(R.mipmap.biji_collect_normal);
            }

            if(detail.getIs_like()==1){
                likeImage.setImageResource(R.mipmap.biji_like_pressed);
            } else {
                likeImage.setImageResource(R.mipmap.biji_like_normal);
            }

            ShapeUtil.setShape(goodsLayout, 0, 0, 10, R.color.color_f5f5f5);
            ShapeUtil.setShape(seriesLayout, 0, 0, 10, R.color.color_f5f5f5);
            ShapeUtil.setGradientShape(orderText, 0, 0, 23, 0,
                    R.color.color_2862ff,
                    R.color.color_a632ff,
                    R.color.color_ff1d8d,
                    GradientDrawable.Orientation.LEFT_RIGHT);
            ShapeUtil.setShape(numText, 0, 0, 11, R.color.color_50000000);
            // The title is trimmed before display, so it must be non-null.
            expandableText.setContent(detail.getTitle().trim(), true);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
            // The banner is stretched to the full screen height, whatever height the layout gives
            // it.
            params.height = DensityUtils.getScreenHeight();
            banner.setLayoutParams(params);
            //轮播图处理
            final String[] photos = detail.getPhoto().split("\\|");
            // The counter starts at "1/n", where n is the number of "|"-separated photos.
            numText.setText("1" + "/" + photos.length);
            List<String> bannerList = new ArrayList<>();

            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only positions 1 to photos.length update the counter. With 3 photos,
                    // position 2 shows "2/3", while positions 0 or 4 leave the text unchanged.
                    if (position <= photos.length && position > 0) {
                        numText.setText(position + "/" + photos.length);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            for (int i = 0; i < photos.length; i++) {
                bannerList.add(photos[i]);
                // Each pass of the loop installs a new listener, so the one from the last pass
                // stays in effect; all of them behave the same.
                banner.setOnBannerClickListener(new BannerClickListener() {

                    @Override
                    public void onBannerClick(View view, int position) {
                        // The index and view are stored so that the shared-element callback can
                        // map the returning transition back to this photo.
                        clickedIndex = position;
                        clickedView = view;
                        Intent intent = new Intent(BiJiDetailSingleActivity.this, TouchImageViewActivity.class);
                        intent.putExtra("images", detail.getPhoto());
                        intent.putExtra("position", position);
                        // The photo's URL serves as the shared element name, and the photo viewer
                        // receives the whole "|"-separated string plus the start position.
                        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(BiJiDetailSingleActivity.this,
                                view, detail.getPhoto().split("\\|")[position]).toBundle();
                        ContextCompat.startActivity(BiJiDetailSingleActivity.this, intent, bundle);
                    }
                });
            }
            // Starts autoplay with a 3000 ms delay between pages, after the loader and image list
            // are set.
            banner.setBannerStyle(1);
            banner.setScrollDuration(6);
            banner.setImageLoader(new ViewPagerLoad());
            banner.setImages(bannerList);//设置图片集合
            banner.setAutoPlay(true);
            banner.setDelayTime(3 * 1000);
            banner.start();

        } else if (TextUtils.equals(tag, likeTag)) {
            //点赞成功
            if (isLikeClick) {
                // For example, a post with is_like 0 and 5 likes ends with is_like 1, 6 likes, the
                // pressed icon, and likeState 1.
                if (likeState == 0) {
                    detail.setIs_like(1);
                    detail.setShow_like_count(detail.getShow_like_count()+1);
                    likeState = 1;
                } else if (likeState == 1) {
                    likeState = 0;
                    detail.setIs_like(0);
                    detail.setShow_like_count(detail.getShow_like_count()-1);
                }
                if (detail.getIs_like() == 1) {
                    likeImage.setImageResource(R.mipmap.biji_like_pressed);
                } else {
                    likeImage.setImageResource(R.mipmap.biji_like_normal);
                }
            } else {
                // Updates the related post at commentPosition the same way and refreshes the whole
                // grid.
                if (likeState == 0) {
                    trendList.get(commentPosition).setIs_my_like(1);
                    trendList.get(commentPosition).setLike_count(trendList.get(commentPosition).getLike_count()+1);
                    likeState = 1;
                } else if (likeState == 1) {
                    likeState = 0;
                    trendList.get(commentPosition).setIs_my_like(0);
                    trendList.get(commentPosition).setLike_count(trendList.get(commentPosition).getLike_count()-1);
                }

                trendAdapter.notifyDataSetChanged();
            }


        } else if (TextUtils.equals(tag, attentionTag)){
            // Follow toggles between 0 and 1; any other value stays as it is, and the view shows
            // unfollowed.
            if(detail.getIs_attention()==0){
                detail.setIs_attention(1);
            } else if(detail.getIs_attention()==1){
                detail.setIs_attention(0);
            }
            if(detail.getIs_attention()==1){
                attentionText.setText("已关注");
                attentionText.setTextColor(getResources().getColor(R.color.color_a8a8a8));
                ShapeUtil.setShape(attentionText, 1, R.color.color_cccccc, 14, 0);
            } else {
                attentionText.setText("关注");
                attentionText.setTextColor(getResources().getColor(R.color.color_f91535));
                ShapeUtil.setShape(attentionText, 1, R.color.color_f91535, 14, 0);
            }
        } else if (TextUtils.equals(collectTag, tag)){
            // Any value other than 0 counts as collected and is toggled to 0, and the favorite
            // count moves by one in the same direction.
            if(detail.getIs_collect()==0){
                detail.setIs_collect(1);
                detail.setShow_favorite_count(detail.getShow_favorite_count()+1);
            } else {
                detail.setIs_collect(0);
                detail.setShow_favorite_count(detail.getShow_favorite_count()-1);
            }
            if(detail.getIs_collect()==1){
                collectImage.setImageResource(R.mipmap.biji_collect_pressed);
            } else {
                collectImage.setImageResource(R.mipmap.biji_collect_normal);
            }

        } else if (TextUtils.equals(commentListTag, tag)) {
            List<TrendComment> list = (List<TrendComment>) obj;
            // An empty first page shows the empty view and stops here. An empty load-more moves
            // the page back and still refreshes the list below.
            if (list == null || list.isEmpty()){
                if (!isCommentLoadMore) {
                    showEmptyComments(tag);
                    return;
                } else {
                    commentPage --;
                }
            }
            // The footer shows only on load-more when the page is short. For example, with a page
            // size of 10, a load-more returning 4 items, or 0, sets it; a first page of 4 does
            // not.
            isShowFoot = list != null && list.size() < Constants.PAGE_SIZE && isCommentLoadMore ? true : false;
            if (isCommentLoadMore){
                if (list != null) commentList.addAll(list);
            } else {
                // Takes the response list itself as commentList rather than copying it.
                commentList = list;
            }
            showComments(commentList, isCommentLoadMore, isShowHead, isShowFoot);
        } else if (TextUtils.equals(seriesTag, tag)){
            List<ShopGoods> list = (List<ShopGoods>) obj;
            // An empty result hides the recommendation section, and goodsList stays unchanged.
            if (list == null || list.isEmpty()) {
                recommendLayout.setVisibility(View.GONE);
                return;
            } else {
                recommendLayout.setVisibility(View.VISIBLE);
            }
            goodsList = list;
            recommendAdapter.setGoods(list, false);
        } else if(TextUtils.equals(trendListTag, tag)){
            List<ShowBean> list = (List<ShowBean>) obj;
            // Mirrors the comment logic: an empty first page hides the section, while an empty
            // load-more moves trendPage back and keeps the existing list.
            if (list == null || list.isEmpty()){
                if (!isTrendLoadMore) {
                    jingxuanLayout.setVisibility(View.GONE);
                    return;
                } else {
                    trendPage --;
                }
            }
            if (isTrendLoadMore){
                if (list != null) trendList.addAll(list);
            } else {
                trendList = list;
            }
            trendAdapter.setList(trendList);
        } else if(TextUtils.equals(tag, commentLikeTag)){
            // Applies the toggle to the comment at commentPosition, as recorded by the latest
            // comment-like click, and then refreshes the whole adapter.
            if (likeState == 0) {
                commentList.get(commentPosition).setIs_comment_like_count(1);
                commentList.get(commentPosition).setComment_like_count(commentList.get(commentPosition).getComment_like_count()+1);
                likeState = 1;
            } else if (likeState == 1) {
                likeState = 0;
                commentList.get(commentPosition).setIs_comment_like_count(0);
                commentList.get(commentPosition).setComment_like_count(commentList.get(commentPosition).getComment_like_count()-1);
            }
            commentAdapter.notifyDataSetChanged();

        } else if (TextUtils.equals(deleteTag, tag)){           //退出当前动态，返回动态列表
            // After deletion the screen closes and posts code 164.
            showToast("动态删除成功");
            finish();
            // Posts code 164, on which the trend lists reload.
            RxBus.getDefault().post(164, "");
        }
    }

    @RxSubscribe(code = 189, observeOnThread = EventThread.MAIN)
    public void commentSuc(String from) {
        // Has no top-screen check, so every registered instance reloads its comments from page 1
        // when code 189 arrives.
        loadComments(false);
    }

    @RxSubscribe(code = 199, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String from) {
        // Only the screen on top deletes, because every registered instance receives code 199.
        if (ActivityStack.getInstance().currentActivity() != this) return;
            //执行删除动态的网络请求
        if(deletePresenter==null){
            deletePresenter = new DeleteTrendPresenter(deleteTag, this);
        }
        // Deletes the post held in detail; the success branch closes the screen.
        deletePresenter.delete(detail.getId());
    }

    @Override
    public void initListener() {
        // Wires the fixed views to onClick; item clicks reach onClick through the adapters, which
        // were given this as their listener.
        ClickUtils.setOnClickListener(backImage, this);
        ClickUtils.setOnClickListener(likeImage, this);
        ClickUtils.setOnClickListener(collectImage, this);
        ClickUtils.setOnClickListener(attentionText, this);
        ClickUtils.setOnClickListener(goodsLayout, this);
        ClickUtils.setOnClickListener(seriesLayout, this);
        // rootLayout has the id rl, which is also the id onClick uses for related-post cards; that
        // branch returns when itemData is null.
        ClickUtils.setOnClickListener(rootLayout, this);
        ClickUtils.setOnClickListener(openCommentText, this);
        ClickUtils.setOnClickListener(shareImage, this);
        ClickUtils.setOnClickListener(commentImage, this);
        ClickUtils.setOnClickListener(seeAllText, this);
        ClickUtils.setOnClickListener(bottomCommentLayout, this);
        ClickUtils.setOnClickListener(headImage, this);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

        // Copies the extras the photo viewer returned, including "index"; data must be non-null.
        reenterBundle = new Bundle(data.getExtras());
    }

    /**
     * The empty view's click arrives in onClick as empty_rl, which reloads page 1.
     */
    public void showEmptyComments(String tag) {
        // Hiding the load-more text means no further page can be requested while the comment list
        // is empty.
        openCommentText.setVisibility(View.GONE);
        recyclerView.setEmptyView(R.mipmap.wupinglun, getString(R.string.no_comment));
        recyclerView.setEmptyViewOnClcik(this);
    }
}

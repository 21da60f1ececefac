/*
 * Shows a vertically paged feed of short videos, one per screen, with the selected clip's author,
 * goods, series, like, collect, comment and share controls laid over it. A ViewPagerLayoutManager
 * reports page selection, release and first layout back to this activity, which starts, pauses or
 * releases the player held by that page's view holder. VideoListPresenter fills and extends
 * videoList, and currentPosition picks the entry every overlay refresh and every action reads.
 * Like, collect, follow, share and delete requests go through presenters built with string tags,
 * and their results come back through onRequestSuccess, which dispatches on the tag. Dialogs
 * report the user's choices back through RxBus codes handled by the @RxSubscribe methods near the
 * end.
 */
package com.gallebex.dxd.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.ShareInfoBean;
import com.gallebex.dxd.bean.VideoBean;
import com.gallebex.dxd.adapter.VideoPagerAdapter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.dialog.CommentDialog;
import com.gallebex.dxd.dialog.ConfirmDialog;
import com.gallebex.dxd.dialog.ListDialog;
import com.gallebex.dxd.dialog.ShareDialog;
import com.gallebex.dxd.dialog.ShareUtils;
import com.gallebex.dxd.presenter.AttentionPresenter;
import com.gallebex.dxd.presenter.CollectPresenter;
import com.gallebex.dxd.presenter.CommentListPresenter;
import com.gallebex.dxd.presenter.CommentLikePresenter;
import com.gallebex.dxd.presenter.CommentReplyPresenter;
import com.gallebex.dxd.presenter.DeleteTrendPresenter;
import com.gallebex.dxd.presenter.DynamicHelper;
import com.gallebex.dxd.presenter.LikePresenter2;
import com.gallebex.dxd.presenter.SharePresenter;
import com.gallebex.dxd.presenter.VideoListPresenter;
import com.gallebex.dxd.util.ActivityStack;
import com.gallebex.dxd.util.AppInstallUtil;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ClipboardUtil;
import com.gallebex.dxd.util.ImageLoader;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.ShareConfig;
import com.gallebex.dxd.util.SpUtil;
import com.gallebex.dxd.util.StatusBarUtil;
import com.gallebex.dxd.util.ToastUtil;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.widget.LikeLayout;
import com.gallebex.dxd.ui.widget.LoadMoreHelper;
import com.gallebex.dxd.ui.widget.MyRecyclerView;
import com.gallebex.dxd.ui.widget.click.DoubleClickHelper;
import com.gallebex.dxd.ui.widget.likeview.LikeButton;
import com.gallebex.dxd.ui.widget.likeview.LikeCallback;
import com.gallebex.dxd.ui.widget.likeview.LikeStateListener;
import com.gallebex.dxd.ui.widget.pagerlayoutmanager.PageSelectedListener;
import com.gallebex.dxd.ui.widget.pagerlayoutmanager.ViewPagerLayoutManager;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频详情
 */
public class VideoDetailActivity extends BaseActivity implements PageSelectedListener, LikeStateListener,
        LikeCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Each view field below stays null until initView binds it with findViewById, so nothing may
     * touch them before that runs.
     */
    MyRecyclerView recyclerView;

    SwipeRefreshLayout refreshLayout;

    ImageView closeImage;

    ImageView moreImage;

    TextView likeCountText;

    TextView collectCountText;

    TextView commentText;

    TextView shareText;

    TextView contentText;

    ImageView pauseImage;

    /**
     * Both like buttons report to this activity's onLiked and onUnliked, and isHeartClick tells
     * those callbacks which button fired.
     */
    LikeButton heartButton;

    LikeButton starButton;

    /**
     * Transparent layer over the video that turns taps into the single-click and double-click
     * callbacks set in initListener.
     */
    LikeLayout loveLayout;

    ImageView goodsImage;

    TextView goodsNameText;

    TextView brokerageText;

    TextView priceText;

    ImageView headImage;

    TextView zuText;

    TextView locationText;

    TextView nameText;

    RelativeLayout bottomLayout;

    ImageView attentionImage;

    RelativeLayout seriesLayout;

    ImageView seriesImage;

    ImageView seriesInImage;

    TextView seriesNameText;

    TextView seriesTitleText;

    /**
     * Null until the first non-empty list response arrives; most click handlers return early while
     * it is null, and it is only replaced or appended to in onRequestSuccess.
     */
    private List<VideoBean> videoList;
    private ViewPagerLayoutManager pagerLayoutManager;

    private VideoPagerAdapter videoAdapter;
    private GestureDetector gestureDetector;
    /**
     * Sent with every list request; it falls back to "2" when the intent has no trendType or an
     * empty one.
     */
    String trendType = "2";
    private String trendId;
    /**
     * Passed to the first list request only; the first successful list response sets it to false.
     */
    boolean isFirstLoad = true;

    VideoListPresenter videoListPresenter;

    /**
     * Index into videoList of the page on screen; the overlay, likes, collects, shares, reports
     * and deletes all act on this entry.
     */
    private int currentPosition = 0;

    CommentListPresenter commentListPresenter;
    String commentListTag = "GetUserDynamicCommentList";
    CommentLikePresenter commentLikePresenter;
    String commentLikeTag = "postAddUserDynamicCommentLike";
    CommentReplyPresenter commentReplyPresenter;
    String commentReplyTag = "PostAddUserDynamicCommentReply";

    DeleteTrendPresenter deletePresenter;
    String deleteTag = "postDeleteUserDynamic";

    DynamicHelper dynamicHelper;
    LikePresenter2 likePresenter;
    String likeTag = "postAddUserDynamicLike";
    CollectPresenter collectPresenter;
    String collectTag = "postAddUserDynamicCollect";
    private boolean isHeartClick = false; //用来标识当前是爱心还是收藏
    /**
     * This snapshot is taken from the bean before the like request is sent, and onRequestSuccess
     * flips the bean based on it rather than rereading the bean.
     */
    int myLikeState; //0没赞过，1已经赞过
    private int collectState; //0没收藏过，1已经收藏过
    private ShareDialog shareDialog;
    private ShareConfig shareConfig;
    String shareTag = "ShareDynamicPresenter";

    /**
     * Raised by one for each load-more and set back to 1 on any refresh or first load.
     */
    int pageNum = 1;
    LoadMoreHelper loadMoreListener;
    /**
     * Single shared flag that decides whether the next list response is appended to videoList or
     * replaces it.
     */
    boolean isLoadMore = false;

    /**
     * Set while playback is paused by the activity itself or by the swipe gesture, so one swipe
     * opens the profile screen only once.
     */
    boolean isPaused = false;

    String videoListTag = "GetVideoPayListPresenter";
    /**
     * Counts consecutive selections of page 0; a second selection of page 0 in a row triggers a
     * refresh, see onPageSelected.
     */
    int firstPageCount = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    /**
     * Only touches that no child view consumed reach the activity, so the swipe detector sees just
     * those.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Keeps the display awake while this screen is shown so long playback does not dim it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setStatusBarMode(this, StatusBarUtil.getStatusBarMode(this));
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarColor(this, R.color.color_20000000);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.public_swipe_recyclerview);
        closeImage = findViewById(R.id.iv_close);
        moreImage = findViewById(R.id.more_iv);
        likeCountText = findViewById(R.id.like_tv);
        collectCountText = findViewById(R.id.collect_tv);
        commentText = findViewById(R.id.comment_tv);
        shareText = findViewById(R.id.share_tv);
        contentText = findViewById(R.id.content_tv);
        pauseImage = findViewById(R.id.pause_iv);
        heartButton = findViewById(R.id.heart_button);
        starButton = findViewById(R.id.star_button);
        loveLayout = findViewById(R.id.love_rl);
        goodsImage = findViewById(R.id.good_iv);
        goodsNameText = findViewById(R.id.good_name);
        brokerageText = findViewById(R.id.money_tv);
        priceText = findViewById(R.id.price_tv);
        headImage = findViewById(R.id.head_iv);
        zuText = findViewById(R.id.zu_tv);
        locationText = findViewById(R.id.location_tv);
        nameText = findViewById(R.id.name_tv);
        bottomLayout = findViewById(R.id.bottom_rl);
        attentionImage = findViewById(R.id.attention_iv);
        seriesLayout = findViewById(R.id.biji_xilie_rl);
        seriesImage = findViewById(R.id.xilie_iv);
        seriesInImage = findViewById(R.id.xilie_in_iv);
        seriesNameText = findViewById(R.id.xilie_name);
        seriesTitleText = findViewById(R.id.xilie_name2);
        // Rounds the location tag, goods bar and series bar, and gives the zuText badge a
        // left-to-right three-colour gradient.
        ShapeUtil.setRoundBackground(locationText, 0.0F,
                0, 4, R.color.color_30000000);
        ShapeUtil.setRoundBackground(bottomLayout, 0.0F,
                0, 4, R.color.color_ffffff);
        ShapeUtil.setRoundBackground(seriesLayout, 0.0F,
                0, 4, R.color.color_ffffff);
        ShapeUtil.setGradientBackground(zuText, 0, 0, 23, 0, R.color.color_2862ff, R.color.color_a632ff, R.color.color_ff1d8d, GradientDrawable.Orientation.LEFT_RIGHT);
    }

    @Override
    public void initData() {
        // Stops a drag that ends at the very top of the first page, where the first child sits at
        // y 0, so the list does not run an overscroll animation there.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //当手指松开时，检测列表是否在滑动，且达到了边界，此时我们把它动画效果取消掉
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING
                        && pagerLayoutManager.getFirstPosition() == 0 //这行用于确保是在第一个Item
                        && recyclerView.getChildAt(0).getY() == 0f) { //这行用于确保Item完全展示
                    if (recyclerView.canScrollVertically(1)) { //如果可以在垂直方向滑动
                        recyclerView.stopScroll();
                    }
                }
                // Returning false leaves the event to RecyclerView's own handling, so paging and
                // flinging still work after this check.
                return false; //不能return true
            }
        });
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        // Created with load-more enabled; loadVideos turns it back on whenever a fresh first page
        // is requested.
        loadMoreListener = new LoadMoreHelper(true) {
            @Override
            public void onLoadMore() {
                // Skipped during a pull-to-refresh, because isLoadMore is shared and a later
                // load-more response would be appended to the list the refresh replaces.
                if (!refreshLayout.isRefreshing()) {
                    loadVideos(false, true);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);

        // Pages are laid out one per screen vertically, and this activity receives onPageStart,
        // onPageSelected and onPageReleased.
        pagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        pagerLayoutManager.setPageListener(this);
        videoAdapter = new VideoPagerAdapter(this, recyclerView, this);
        recyclerView.setLayoutManager(pagerLayoutManager);
        recyclerView.setAdapter(videoAdapter);
        gestureDetector =
                new GestureDetector(this, new SwipeGestureListener());
        // Registered so the @RxSubscribe methods receive dialog results; onDestroy unregisters it.
        RxBus.getDefault().register(this);
        Intent intent = getIntent();
        // trendId names the video the screen was opened for and is sent with the first request
        // only, before videoList exists.
        trendId = intent.getStringExtra("trendId");
        trendType = intent.getStringExtra("trendType");
        if (TextUtils.isEmpty(trendType)) {
            trendType = "2";
        }
        videoListPresenter = new VideoListPresenter(videoListTag, this);
        commentListPresenter = new CommentListPresenter(commentListTag, this);
        commentLikePresenter = new CommentLikePresenter(commentLikeTag, this);
        commentReplyPresenter = new CommentReplyPresenter(commentReplyTag, this);
        // isFirstLoad is still true here, so the first request is flagged as such.
        loadVideos(isFirstLoad, false);
    }

    /**
     * Sets up paging state and asks the presenter for videos; the reply lands in onRequestSuccess
     * under videoListTag. Example: a load-more on page 2 makes pageNum 3 and isLoadMore true, so
     * the reply is appended.
     */
    private void loadVideos(boolean isFirst, boolean ismore) {
        isLoadMore = ismore;
        if (ismore) {
            pageNum =pageNum+1;
        } else {
            pageNum = 1;
            // A refresh or first load may follow a point where load-more was turned off, so it is
            // turned back on here.
            loadMoreListener.setLoadMoreEnabled(true);
        }
        // Once a list exists, the request is keyed by the id of the video on screen instead of the
        // intent's trendId.
        if (null != videoList) {
            videoListPresenter.loadVideoList(isFirst, trendType, isLoadMore, videoList.get(currentPosition).getId());
        } else {
            videoListPresenter.loadVideoList(isFirst, trendType, isLoadMore, trendId);
        }
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(commentText, this);

        ClickUtils.setOnClick(likeCountText, this);

        ClickUtils.setOnClick(collectCountText, this);

        ClickUtils.setOnClick(shareText, this);

        ClickUtils.setOnClick(moreImage, this);

        ClickUtils.setOnClick(closeImage, this);

        ClickUtils.setOnViewClick(heartButton, this);
        ClickUtils.setOnViewClick(starButton, this);
        ClickUtils.setOnViewClick(headImage, this);
        ClickUtils.setOnViewClick(nameText, this);
        ClickUtils.setOnViewClick(bottomLayout, this);
        ClickUtils.setOnViewClick(seriesLayout, this);
        ClickUtils.setOnViewClick(attentionImage, this);

        heartButton.setOnLikeListener(this);
        starButton.setOnLikeListener(this);
        // Single taps toggle playback; double taps only ever like, never unlike.
        loveLayout.setOnClickListener(new DoubleClickHelper.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {

                // Fires the heart button's click, so the like runs through the same onLiked path
                // as a tap on the heart, with isHeartClick set first so the callback treats it as
                // a like.
                if (videoList != null && videoList.get(currentPosition).getMy_like_count() == 0) {
                    isHeartClick = true;
                    heartButton.onClick(heartButton);
                }
            }

            @Override
            public void onSingleClick() {
                // Shows the pause icon while stopped; resumePlayerAt restarts from scratch when
                // the player was released.
                if (isPlayingAt(currentPosition)) {
                    pauseImage.setVisibility(View.VISIBLE);
                    pausePlayerAt(currentPosition);
                } else {
                    pauseImage.setVisibility(View.GONE);
                    resumePlayerAt(currentPosition);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadVideos(false, false);
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        // The holder can be null when the page is not laid out; when it already has a player, the
        // pause icon is hidden because playback is about to start or continue.
        VideoPagerAdapter.VideoViewHolder viewHolder = (VideoPagerAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null) {
            if (viewHolder.videoView.getMediaPlayer() != null) {
                pauseImage.setVisibility(View.GONE);
            }
        }
        // A refresh here only reloads the list; the player is not started in this branch.
        if (position == 0 && firstPageCount > 1) {
            currentPosition = 0;
            onRefresh();
        } else if (position != 0 || firstPageCount > 1) {
            firstPageCount = 1;
            currentPosition = position;
            refreshDetailView();
            startPlayerAt(position);
        } else {
            firstPageCount++;
            currentPosition = position;
            refreshDetailView();
            startPlayerAt(position);
        }
    }

    /**
     * Returns false when no holder is laid out at that position, so callers treat an off-screen
     * page as not playing.
     */
    private boolean isPlayingAt(int position) {
        VideoPagerAdapter.VideoViewHolder viewHolder = (VideoPagerAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null) {
            return viewHolder.videoView.isPlaying();
        }
        return false;
    }

    private void pausePlayerAt(int position) {
        VideoPagerAdapter.VideoViewHolder viewHolder = (VideoPagerAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null) {
            if (viewHolder.videoView.isPlaying() && viewHolder.videoView.getMediaPlayer() != null) {
                viewHolder.videoView.pause();
            }
        }
    }

    /**
     * Loads the bean's URL into the page's video view and plays it in a loop; nothing happens when
     * the holder is not laid out.
     */
    private void startPlayerAt(int position) {
        VideoPagerAdapter.VideoViewHolder viewHolder = (VideoPagerAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        VideoBean videoBean = videoAdapter.getItem(position);

        if (viewHolder != null) {
            // A page that is already playing is left alone, so a repeated selection does not
            // restart it.
            if (!viewHolder.videoView.isPlaying()) {
                viewHolder.videoView.setVideoPath(videoBean.getVideo_url());
                // The cover image stays on top until the first video frame is rendered, so the
                // user never sees a blank surface while the stream buffers.
                viewHolder.videoView.getMediaPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            viewHolder.coverImage.setVisibility(View.INVISIBLE);
                        }
                        return false;
                    }
                });
                // Looping keeps a short clip repeating until the user pages away.
                viewHolder.videoView.setLooping(true);
                viewHolder.videoView.start();
                pauseImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Frees the player of a page that left the screen and shows its cover again, so coming back
     * shows the cover until the new player renders.
     */
    private void releasePlayerAt(int position) {
        VideoPagerAdapter.VideoViewHolder viewHolder = (VideoPagerAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null) {
            viewHolder.videoView.release();
            viewHolder.coverImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A player released by onPageReleased or releasePlayerAt has no media player, so it is rebuilt
     * through startPlayerAt; otherwise the existing player resumes.
     */
    private void resumePlayerAt(int position) {
        VideoPagerAdapter.VideoViewHolder viewHolder = (VideoPagerAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null) {
            if (!viewHolder.videoView.isPlaying()) {
                if (viewHolder.videoView.getMediaPlayer() == null) {
                    startPlayerAt(position);
                } else {
                    viewHolder.videoView.resume();
                }
            }
        }
    }

    /**
     * Copies every overlay field from the bean at currentPosition into the views. videoList must
     * be non-null and currentPosition in range when this runs.
     */
    @SuppressLint("SetTextI18n")
    private void refreshDetailView() {
        if (videoList.get(currentPosition).getIs_attention() == 1) {
            attentionImage.setVisibility(View.GONE);
        } else {
            attentionImage.setVisibility(View.VISIBLE);
        }
        // Goods id empty or "0" means no linked goods, so the goods bar is hidden; the series bar
        // below follows the same rule.
        if (TextUtils.isEmpty(videoList.get(currentPosition).getGoods_id()) ||
                TextUtils.equals("0", videoList.get(currentPosition).getGoods_id())) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(videoList.get(currentPosition).getSeries_id()) ||
                TextUtils.equals("0", videoList.get(currentPosition).getSeries_id())) {
            seriesLayout.setVisibility(View.GONE);
        } else {
            seriesLayout.setVisibility(View.VISIBLE);
        }
        ImageLoader.getInstance().loadImage(seriesImage, videoList.get(currentPosition).getImg_url(),
                R.mipmap.trend_error);
        seriesNameText.setText(videoList.get(currentPosition).getSeries_name());
        seriesTitleText.setText(videoList.get(currentPosition).getEnglish_name() + "  " + videoList.get(currentPosition).getChina_name());
        // An empty position string hides the location tag instead of showing an empty pill.
        if (TextUtils.isEmpty(videoList.get(currentPosition).getPosition())) {
            locationText.setVisibility(View.GONE);
        } else {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(videoList.get(currentPosition).getPosition());
        }
        ImageLoader.getInstance().loadRoundedImage(goodsImage, videoList.get(currentPosition).getCover_img(),
                R.mipmap.trend_error);
        goodsNameText.setText(videoList.get(currentPosition).getGoods_name());
        // Shrinks the first character and the last two characters to 10dp. Example: a formatted
        // string of length 8 gets small spans over [0,1) and [6,8). The string needs at least two
        // characters.
        Spannable spanText = new SpannableString(ResUtils.getString(R.string.yongjin_money, videoList.get(currentPosition).getBrokerage()));
        int length = spanText.length();
        spanText.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new AbsoluteSizeSpan(10, true), length - 2, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        brokerageText.setText(spanText);
        Spannable spanText2 = new SpannableString(ResUtils.getString(R.string.dingjin_money, ClipboardUtil.formatPrice(videoList.get(currentPosition).getPrice())));
        int length2 = spanText2.length();
        spanText2.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText2.setSpan(new AbsoluteSizeSpan(10, true), length2 - 2, length2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceText.setText(spanText2);
        // The comment label is cleared rather than showing a count.
        commentText.setText("");
        collectCountText.setText(Integer.toString(videoList.get(currentPosition).getCollection_count()));
        likeCountText.setText(Integer.toString(videoList.get(currentPosition).getLike_count()));
        nameText.setText("@" + videoList.get(currentPosition).getNickname());
        ImageLoader.getInstance().loadCircleImage(headImage, 45, videoList.get(currentPosition).getHead_img(),
                R.mipmap.headimg, R.color.color_ffffff, 2, null);
        contentText.setText(new SpannableString(videoList.get(currentPosition).getTitle()));
        // Also writes the like state to the KEY_LIKE preference, kept in step with the heart
        // button here and after each like response.
        if (videoList.get(currentPosition).getMy_like_count() == 1) {
            heartButton.setLiked(true);
            SpUtil.put("KEY_LIKE", true);
        } else {
            heartButton.setLiked(false);
            SpUtil.put("KEY_LIKE", false);
        }
        if (videoList.get(currentPosition).getIs_my_favorite() == 1) {
            starButton.setLiked(true);
        } else {
            starButton.setLiked(false);
        }
    }

    /**
     * Releasing after super still works because the view holders are still reachable;
     * unregistering stops RxBus from calling into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayerAt(currentPosition);
        RxBus.getDefault().unregister(this);
    }

    /**
     * Marks the pause as done by the activity so the swipe gesture does not pause again and launch
     * a second screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseImage.setVisibility(View.VISIBLE);
        pausePlayerAt(currentPosition);
        isPaused = true;
    }

    /**
     * Called for the page that leaves the screen; releasing it keeps only one player active at a
     * time.
     */
    @Override
    public void onPageReleased(boolean isNext, int position) {
        releasePlayerAt(position);
    }

    /**
     * First layout of the list: page 0 starts playing without a page-selected event.
     */
    @Override
    public void onPageStart() {
        startPlayerAt(0);
    }

    /**
     * Clears isPaused so the next swipe can open the profile screen again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pauseImage.setVisibility(View.GONE);
        resumePlayerAt(currentPosition);
        isPaused = false;
    }

    /**
     * Shared click handler set up by ClickUtils in initListener; the data argument is not read.
     */
    @Override
    public void onClick(View view, Object data) {
        switch (view.getId()) {
            // Same play/pause toggle as a single tap on loveLayout.
            case R.id.videoView:
                if (isPlayingAt(currentPosition)) {
                    pauseImage.setVisibility(View.VISIBLE);
                    pausePlayerAt(currentPosition);
                } else {
                    pauseImage.setVisibility(View.GONE);
                    resumePlayerAt(currentPosition);
                }
                break;
            case R.id.name_tv:
                if (null == videoList) {
                    return;
                }
                // If a user profile screen is already in the activity stack, another one is not
                // opened on top of it.
                if (ActivityStack.getInstance().hasActivity(UserDetailActivity.class)) {
                    break;
                }
                // The author's own video does not open a profile screen.
                if (TextUtils.equals(videoList.get(currentPosition).getUser_id(),
                        AMTApplication.getUserInfo().getUserId())) {
                    break;
                }
                Intent intent2 = new Intent(this, UserDetailActivity.class);
                intent2.putExtra("user_id", videoList.get(currentPosition).getUser_id());
                intent2.putExtra("type", videoList.get(currentPosition).getType());
                startActivity(intent2);
                break;
            case R.id.like_tv:
                if (null == videoList) {
                    return;
                }
                if (likePresenter == null) {
                    likePresenter = new LikePresenter2(likeTag,this);
                }
                // The current like state is recorded before the request so the success handler
                // knows which way to toggle.
                if (videoList.get(currentPosition).getMy_like_count() == 1) {
                    myLikeState = 1;
                } else {
                    myLikeState = 0;
                }
                likePresenter.like(videoList.get(currentPosition).getId(), videoList.get(currentPosition).getUser_id());
                break;
            case R.id.collect_tv:
                if (null == videoList) {
                    return;
                }
                if (collectPresenter == null) {
                    collectPresenter = new CollectPresenter(collectTag,this);
                }
                if (videoList.get(currentPosition).getIs_my_favorite() == 1) {
                    collectState = 1;
                } else {
                    collectState = 0;
                }
                collectPresenter.collect(videoList.get(currentPosition).getId());
                break;
            case R.id.more_iv:
                if (null == videoList) {
                    return;
                }
                // The menu offered depends on whether the signed-in user wrote the video; see
                // showMoreMenu.
                showMoreMenu();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.comment_tv:
                if (null == videoList) {
                    return;
                }
                // Opened for the video on screen; a posted comment reaches comment() through RxBus
                // code 189.
                CommentDialog commentDialog = new CommentDialog(this, videoList.get(currentPosition).getId());
                commentDialog.show();
                break;
            case R.id.head_iv:
                if (null == videoList) {
                    return;
                }
                if (ActivityStack.getInstance().hasActivity(UserDetailActivity.class)) {
                    break;
                }
                //自己不能看自己的主页
                if (TextUtils.equals(videoList.get(currentPosition).getUser_id(),
                        AMTApplication.getUserInfo().getUserId())) {
                    break;
                }
                Intent intent = new Intent(this, UserDetailActivity.class);
                intent.putExtra("user_id", videoList.get(currentPosition).getUser_id());
                intent.putExtra("type", videoList.get(currentPosition).getType());
                startActivity(intent);
                break;
            case R.id.heart_button:
                if (null == videoList) {
                    return;
                }
                // isHeartClick must be set before the button's click, because that click calls
                // onLiked or onUnliked synchronously with no other hint of which button fired.
                isHeartClick = true;
                heartButton.onClick(view);
                break;
            case R.id.star_button:
                if (null == videoList) {
                    return;
                }
                isHeartClick = false;
                starButton.onClick(view);
                break;
            case R.id.share_tv:
                if (null == videoList) {
                    return;
                }
                // Share card built from the current video's photo and title plus a fixed title and
                // a link carrying the video id.
                ShareInfoBean shareInfoBean = new ShareInfoBean();
                shareInfoBean.share_img = videoList.get(currentPosition).getPhoto();
                shareInfoBean.share_intr = videoList.get(currentPosition).getTitle();
                shareInfoBean.share_title = "我在示例应用上面发现了一个不错的东西，赶快来看看吧。";
                shareInfoBean.share_url = "http://app.example/share.html#/videoShare?id=" + videoList.get(currentPosition).getId();
                // Type 1 for the author's own video and 2 otherwise; the dialog uses it to choose
                // its options.
                if (TextUtils.equals(videoList.get(currentPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                    showShareDialog(shareInfoBean, 1);
                } else {
                    showShareDialog(shareInfoBean, 2);
                }
                break;
            case R.id.bottom_rl:
                if (null == videoList) {
                    return;
                }
                // Goods detail is keyed by the goods id shown in the bottom bar.
                Intent intent_goods = new Intent(this, GoodsDetailActivity.class);
                intent_goods.putExtra("itemid", videoList.get(currentPosition).getGoods_id());
                startActivity(intent_goods);
                break;
            case R.id.biji_xilie_rl:
                if (null == videoList) {
                    return;
                }
                // The series screen gets the id, both names and the image already shown in the
                // series bar.
                Intent series_intent = new Intent(this, XiLieMainActivity.class);
                series_intent.putExtra("itemid", videoList.get(currentPosition).getSeries_id());
                series_intent.putExtra("china", videoList.get(currentPosition).getChina_name());
                series_intent.putExtra("english", videoList.get(currentPosition).getEnglish_name());
                series_intent.putExtra("img", videoList.get(currentPosition).getImg_url());
                startActivity(series_intent);
                break;
            case R.id.attention_iv:
                if (null == videoList) {
                    return;
                }
                // Presenter is created on first use; a successful request flips is_attention in
                // onRequestSuccess.
                if (attentionPresenter == null) {
                    attentionPresenter = new AttentionPresenter(attentionTag,this);
                }
                attentionPresenter.attention(videoList.get(currentPosition).getUser_id(), "1");
                break;
        }
    }

    /**
     * Lazily created on the first follow tap; attentionTag routes its success into
     * onRequestSuccess.
     */
    AttentionPresenter attentionPresenter;
    String attentionTag = "AddAttentionPresenter";

    /**
     * Both like buttons call this when they become checked; isHeartClick decides between a like
     * request and a collect request for the current video.
     */
    @Override
    public void onLiked(LikeButton likeButton) {
        if (isHeartClick) {
            if (null == videoList) {
                return;
            }
            if (likePresenter == null) {
                likePresenter = new LikePresenter2(likeTag,this);
            }
            if (videoList.get(currentPosition).getMy_like_count() == 1) {
                myLikeState = 1;
            } else {
                myLikeState = 0;
            }
            likePresenter.like(videoList.get(currentPosition).getId(), videoList.get(currentPosition).getUser_id());
        } else {
            if (null == videoList) {
                return;
            }
            if (collectPresenter == null) {
                collectPresenter = new CollectPresenter(collectTag,this);
            }
            if (videoList.get(currentPosition).getIs_my_favorite() == 1) {
                collectState = 1;
            } else {
                collectState = 0;
            }
            collectPresenter.collect(videoList.get(currentPosition).getId());
        }
    }

    /**
     * Sends the same requests as onLiked; direction comes from the state recorded just before, so
     * success undoes a like or collect already on the bean.
     */
    @Override
    public void onUnliked(LikeButton likeButton) {
        if (isHeartClick) {
            if (null == videoList) {
                return;
            }
            if (likePresenter == null) {
                likePresenter = new LikePresenter2(likeTag,this);
            }
            if (videoList.get(currentPosition).getMy_like_count() == 1) {
                myLikeState = 1;
            } else {
                myLikeState = 0;
            }
            likePresenter.like(videoList.get(currentPosition).getId(), videoList.get(currentPosition).getUser_id());
        } else {
            if (null == videoList) {
                return;
            }
            if (collectPresenter == null) {
                collectPresenter = new CollectPresenter(collectTag,this);
            }
            if (videoList.get(currentPosition).getIs_my_favorite() == 1) {
                collectState = 1;
            } else {
                collectState = 0;
            }
            collectPresenter.collect(videoList.get(currentPosition).getId());
        }
    }

    @Override
    public void onLikeAnimationEnd(LikeButton likeButton) {

    }

    @Override
    public void onRequestStart(String tag) {

    }

    /**
     * Only the list request owns the refresh spinner, so only its finish stops it, on success or
     * failure.
     */
    @Override
    public void onRequestFinish(String tag) {
        if (TextUtils.equals(tag, videoListTag)) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Routes each presenter's result by its tag and updates the bean at currentPosition plus the
     * matching views.
     */
    @Override
    public void onRequestSuccess(String tag, Object data) {
        // A response arriving after the screen started closing is ignored so no views or list
        // entries are updated.
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(tag, likeTag)) {
            // Example: like_count 12 and myLikeState 0 gives my_like_count 1 and like_count 13; a
            // second successful request gives 0 and 12.
            if (myLikeState == 0) {
                videoList.get(currentPosition).setMy_like_count(1);
                videoList.get(currentPosition).setLike_count(videoList.get(currentPosition).getLike_count() + 1);
                myLikeState = 1;
            } else if (myLikeState == 1) {
                myLikeState = 0;
                videoList.get(currentPosition).setMy_like_count(0);
                videoList.get(currentPosition).setLike_count(videoList.get(currentPosition).getLike_count() - 1);
            }
            if (videoList.get(currentPosition).getMy_like_count() == 1) {
                heartButton.setLiked(true);
                SpUtil.put("KEY_LIKE", true);
            } else {
                heartButton.setLiked(false);
                SpUtil.put("KEY_LIKE", false);
            }
            likeCountText.setText(Integer.toString(videoList.get(currentPosition).getLike_count()));
        } else if (TextUtils.equals(tag, collectTag)) {
            // Same toggle as likes, applied to is_my_favorite and collection_count from the
            // recorded collectState.
            if (collectState == 0) {
                videoList.get(currentPosition).setIs_my_favorite(1);
                videoList.get(currentPosition).setCollection_count(videoList.get(currentPosition).getCollection_count() + 1);
                collectState = 1;
            } else if (collectState == 1) {
                collectState = 0;
                videoList.get(currentPosition).setIs_my_favorite(0);
                videoList.get(currentPosition).setCollection_count(videoList.get(currentPosition).getCollection_count() - 1);
            }
            if (videoList.get(currentPosition).getIs_my_favorite() == 1) {
                starButton.setLiked(true);
            } else {
                starButton.setLiked(false);
            }
            collectCountText.setText(Integer.toString(videoList.get(currentPosition).getCollection_count()));
        } else if (TextUtils.equals(tag, videoListTag)) {
            // Cleared even if the reply is empty, so later requests are no longer flagged as the
            // first.
            isFirstLoad = false;
            List<VideoBean> videoBeans = (List<VideoBean>) data;
            // An empty page keeps the current list and overlay untouched.
            if (null == videoBeans || videoBeans.isEmpty()) {
                return;
            }
            // A refresh replaces the whole list with the returned one; a load-more adds the new
            // beans to the end.
            if (isLoadMore) {
                videoList.addAll(videoBeans);
            } else {
                videoList = videoBeans;
            }
            videoAdapter.setData(videoList);
            videoAdapter.notifyDataSetChanged();
            refreshDetailView();
        } else if (TextUtils.equals(deleteTag, tag)) {
            showToast("视频删除成功");
            finish();
            RxBus.getDefault().post(164, "");
        } else if (TextUtils.equals(shareTag, tag)) {
            // Only the local share count changes; no view here shows it.
            videoList.get(currentPosition).setShare_count(videoList.get(currentPosition).getShare_count() + 1);
        } else if (TextUtils.equals(tag, attentionTag)) {
            // Toggles the follow flag between 0 and 1 and hides or shows the follow icon to match;
            // the adapter is told to rebind.
            if (videoList.get(currentPosition).getIs_attention() == 0) {
                videoList.get(currentPosition).setIs_attention(1);
                attentionImage.setVisibility(View.GONE);
            } else if(videoList.get(currentPosition).getIs_attention() == 1) {
                videoList.get(currentPosition).setIs_attention(0);
                attentionImage.setVisibility(View.VISIBLE);
            }
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every failed request, whatever its tag, shows the server's message as a toast.
     */
    @Override
    public void onRequestError(String tag, String code, String msg) {
        ToastUtil.show(msg);
    }

    /**
     * A like posted from elsewhere goes through the heart button, so the normal onLiked path and
     * animation run.
     */
    @RxSubscribe(code = 190, observeOnThread = EventThread.MAIN)
    public void like(String data) {
        isHeartClick = true;
        heartButton.onClick(heartButton);
    }

    /**
     * A new comment bumps the current video's stored comment count; the label stays empty as in
     * refreshDetailView.
     */
    @RxSubscribe(code = 189, observeOnThread = EventThread.MAIN)
    public void comment(String data) {
        videoList.get(currentPosition).setComment_count(videoList.get(currentPosition).getComment_count() + 1);
        commentText.setText("");
    }

    /**
     * Code 65 asks the server to record a share of the current video; success increments
     * share_count under shareTag.
     */
    @RxSubscribe(code = 65, observeOnThread = EventThread.MAIN)
    public void shareNum(String data) {
        // Every screen registered for a code hears it: only the one on top, whose dialog it is,
        // acts.
        if (ActivityStack.getInstance().currentActivity() != this) return;
        new SharePresenter(shareTag, this).share(videoList.get(currentPosition).getId());
    }

    /**
     * Code 192 is the one showConfirmDialog gives the delete confirmation, so the delete only runs
     * after the user confirms.
     */
    @RxSubscribe(code = 192, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String num) {
        if (ActivityStack.getInstance().currentActivity() != this) return;
        if (deletePresenter == null) {
            deletePresenter = new DeleteTrendPresenter(deleteTag,this);
        }
        deletePresenter.delete(videoList.get(currentPosition).getId());
    }

    /**
     * Code 188 is the one given to the ListDialog shown for other users' videos; index 0 opens the
     * report screen for the author. Unlike its neighbours it runs on every registered screen.
     */
    @RxSubscribe(code = 188, observeOnThread = EventThread.MAIN)
    public void reportClick(int num) {
        if (num == 0) {
            Intent intent = new Intent(this, UserReportActivity.class);
            intent.putExtra("user_id", videoList.get(currentPosition).getUser_id());
            startActivity(intent);
        }
    }

    /**
     * Code 191 is the one given to the author's own ListDialog; index 0 asks for delete
     * confirmation.
     */
    @RxSubscribe(code = 191, observeOnThread = EventThread.MAIN)
    public void moreClick(int num) {
        if (ActivityStack.getInstance().currentActivity() != this) return;
        if (num == 0) {
            showConfirmDialog(192, getString(R.string.delete_video_hint),
                    getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "", true, true);
        }
    }

    ///////////////以下是分享部分

    @RxSubscribe(code = 193, observeOnThread = EventThread.MAIN)
    public void opera(String num) {
        if (ActivityStack.getInstance().currentActivity() != this) return;
        // Code 193 carries the share dialog's extra actions: "1" reports the author, "2" shows a
        // toast, "3" asks for delete confirmation.
        if (TextUtils.equals(num, "1")) {
            Intent intent = new Intent(this, UserReportActivity.class);
            intent.putExtra("user_id", videoList.get(currentPosition).getUser_id());
            startActivity(intent);
        } else if (TextUtils.equals(num, "2")) {
            ToastUtil.show("拉黑");
        } else if (TextUtils.equals(num, "3")) {
            showConfirmDialog(192, getString(R.string.delete_video_hint),
                    getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "", true, true);
        }
    }

    /**
     * Sets the SHARE_NUM preference, then hands the dialog and share helper to ShareUtils with
     * code 193 so extra actions come back to opera.
     */
    private void showShareDialog(ShareInfoBean info, int num) {
        SpUtil.put("SHARE_NUM", 3);
        // The dialog and share helper are built on first use and reused, so the type passed when
        // the dialog is first created stays with it.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, num);
        }
        if (shareConfig == null) {
            shareConfig = ShareUtils.createShareHelper(this);
        }
        ShareUtils.showShareDialog(this, shareDialog, shareConfig, info, 193, num);
    }

    /**
     * Authors get the removeTrend list with code 191; everyone else gets the reportTrend list with
     * code 188.
     */
    private void showMoreMenu() {
        if (TextUtils.equals(videoList.get(currentPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
            String[] report = getResources().getStringArray(R.array.removeTrend);
            ListDialog listDialog = new ListDialog(this, report, 1, 191);
            listDialog.show();
        } else {
            String[] report = getResources().getStringArray(R.array.reportTrend);
            ListDialog listDialog = new ListDialog(this, report, 1, 188);
            listDialog.show();
        }
    }

    //通用的接口，用来显示的确认，取消的Dialog
    public void showConfirmDialog(int rxCode, String hint, String cancel, String sure,
                                  Object obj, boolean isDeposite, boolean isXiaBiInsufficient) {
        // The rxCode is what the dialog carries for confirmation; with 192 a confirmed choice
        // reaches deleteTrend.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, rxCode, 0,
                hint, cancel, sure, isXiaBiInsufficient);
        confirmDialog.setDeposit(isDeposite);
        confirmDialog.setData(obj);
        confirmDialog.show();
    }

    /**
     * Fed only by onTouchEvent; it reacts to scrolls the activity itself receives, not to drags
     * the list consumes.
     */
    class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Scroll distances are only logged; the action taken depends on the SKIP_LEFT
            // preference alone.
            Log.e("VideoDetail", e2.getAction() + "||" + distanceX + "=========" + distanceY);
            // With SKIP_LEFT true, or unset, the gesture opens the author's profile; otherwise it
            // closes this screen.
            if ((boolean) SpUtil.get("SKIP_LEFT", true)) {
                //已经是自己的主页不能再打开自己的主页
                if (null == videoList) {
                    return false;
                }
                // The same guards as the avatar click: no second profile screen, and none for the
                // user's own video.
                if (ActivityStack.getInstance().hasActivity(UserDetailActivity.class)) {
                    return false;
                }
                if (TextUtils.equals(videoList.get(currentPosition).getUser_id(),
                        AMTApplication.getUserInfo().getUserId())) {
                    return false;
                }
                //当左滑动跳主页时，如果已经打开了主页，详情页就不需要再打开了
                if (!(ActivityStack.getInstance().currentActivity() instanceof UserDetailActivity)) {
                    // onScroll fires many times per gesture; isPaused lets only the first call
                    // pause and launch, and onResume clears it.
                    if (isPaused) {
                        return false;
                    } else {
                        pauseImage.setVisibility(View.VISIBLE);
                        pausePlayerAt(currentPosition);
                        isPaused = true;
                    }
                    Intent intent = new Intent(VideoDetailActivity.this, UserDetailActivity.class);

                    intent.putExtra("user_id", videoList.get(currentPosition).getUser_id());
                    intent.putExtra("type", videoList.get(currentPosition).getType());
                    startActivity(intent);
                    // Slides the profile in from the right to match the left swipe.
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            } else {
                // Closing slides out to the right, the reverse of the profile transition.
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
            return false;
        }
    }

    /**
     * Code 187 brings another app to the front when isWeChatInstalled reports it present, and does
     * nothing otherwise.
     */
    @RxSubscribe(code = 187, observeOnThread = EventThread.MAIN)
    public void wxCopy(String num) {
        boolean install = AppInstallUtil.isWeChatInstalled(VideoDetailActivity.this);
        if (install) {
            Intent intent = new Intent();
            // An explicit component with MAIN and LAUNCHER opens that app's launcher screen, and
            // NEW_TASK lets it start in its own task.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }
}

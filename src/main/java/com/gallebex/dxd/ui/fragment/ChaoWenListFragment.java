/*
 * Shows a pull-to-refresh, paged list for one goodId with a banner above it, and opens a detail
 * screen or a full-screen image viewer from taps. List and banner requests answer through the same
 * four request callbacks, and each callback branches on the tag the request was built with.
 * loadList sets page and isLoadMore before every list request, and the callbacks read them to
 * replace or append data. An image tap records the row and view, a bus event later delivers the
 * returned index, and the exit shared-element callback joins both to map the return transition.
 */
package com.gallebex.dxd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.adapter.ChaoWenAdapter;
import com.gallebex.dxd.bean.BannerBean;
import com.gallebex.dxd.bean.ChaoWen;
import com.gallebex.dxd.presenter.GoodsBannerRequest;
import com.gallebex.dxd.presenter.ChaoWenListRequest;
import com.gallebex.dxd.common.base.BaseFragment;
import com.gallebex.dxd.util.ToastUtil;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.activity.ChaoWenActivity;
import com.gallebex.dxd.ui.activity.TouchImageViewActivity;
import com.gallebex.dxd.ui.widget.Banner;
import com.gallebex.dxd.ui.widget.BannerClickListener;
import com.gallebex.dxd.ui.widget.LoadMoreHelper;
import com.gallebex.dxd.ui.widget.MySwipeRefresh;
import com.gallebex.dxd.ui.widget.ViewPagerLoad;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Paged list of entries for one goodId, with a banner above it. Ten entries are requested per
 * page. The fragment registers on RxBus in initView and unregisters in onDestroy.
 */
public class ChaoWenListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    private MySwipeRefresh swipeRefresh;
    ChaoWenAdapter adapter;
    List<ChaoWen> chaoWenList;
    LoadMoreHelper loadMoreListener;
    /**
     * Page of the last list request: loadList adds one for load-more or resets it to DEFAULT_PAGE,
     * and an empty load-more answer takes one back, so 3 becomes 4 and an empty answer returns it
     * to 3, and the next scroll to the end asks for page 4 again.
     */
    int page = Constants.DEFAULT_PAGE;
    /**
     * Kind of the latest list request; the callbacks read it to decide between replacing and
     * appending, and this single field serves whichever list request answers.
     */
    boolean isLoadMore = false;
    ChaoWenListRequest chaoWenRequest;
    String chaoWenTag = "getChaoWen";
    /**
     * True only after a load-more page shorter than PAGE_SIZE; with a PAGE_SIZE of 10, a later
     * page of 4 rows sets it, while a short first page leaves it false.
     */
    boolean noMoreData;
    boolean showFooter;
    private String goodId;
    int position;
    /**
     * Extras from the latest reenter event, read once by the exit shared-element callback and then
     * set to null.
     */
    private Bundle reenterBundle;
    /**
     * Row of the entry whose image was last tapped; the exit callback reads that row's photo list.
     */
    private int clickedRowIndex;
    TextView emptyTextView;
    AppBarLayout appBarLayout;
    NestedScrollView emptyScrollView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chaowen_item;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // getArguments must return a bundle here; without one the next line throws a
        // NullPointerException.
        Bundle bundle = getArguments();
        goodId = bundle.getString("goodId");
        position = bundle.getInt("position");
        RxBus.getDefault().register(this);
        bannerView = view.findViewById(R.id.vp_shop_banner);
        recyclerView = view.findViewById(R.id.shop_rv);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        appBarLayout = view.findViewById(R.id.app_bar_layout);

        emptyScrollView = view.findViewById(R.id.nestedscrollview_empty);
        emptyTextView = view.findViewById(R.id.public_empty_view);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(this);
        adapter = new ChaoWenAdapter(getActivity(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        loadMoreListener = new LoadMoreHelper(true) {
            @Override
            public void onLoadMore() {
                // onRequestStart turns the spinner on for every list request, so this also skips
                // load-more while an earlier list request is still running, not only during a
                // pull.
                if (!swipeRefresh.isRefreshing()) {
                    loadList(true);
                }

            }

            @Override
            public void onScrolledToTop() {
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);

        loadList(false);
    }

    @Override
    protected void initListener() {  //初始化AppBar的偏移量控制滑动时SwipeRefreshLayout的使用
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded; while it is collapsed even
                // partly, pull-to-refresh stays disabled.
                if (verticalOffset >=0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {   //加载Banner图数据
        bannerRequest = new GoodsBannerRequest(bannerTag, ChaoWenListFragment.this);
        // The banner answer comes back through the same callbacks under bannerTag, independent of
        // the list request started in initView.
        bannerRequest.getBanner(true, "", goodId, "3");
    }



    GoodsBannerRequest bannerRequest;
    private Banner bannerView;
    String bannerTag = "GetBanner";

    /**
     * A reset re-enables load-more because a failed load-more disables it; the request object is
     * made on first use and then reused, always under chaoWenTag.
     */
    private void loadList(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (isLoadMore) {
            page++;
        } else {
            page = Constants.DEFAULT_PAGE;
            loadMoreListener.setCanLoadMore(true);
        }
        if (chaoWenRequest == null) {   //填入tag和回调
            chaoWenRequest = new ChaoWenListRequest(chaoWenTag, this);
        }
        chaoWenRequest.getChaoWenList(page, Constants.PAGE_SIZE, goodId);
    }

    /**
     * Hides the list and shows the empty text; registering the click on it routes a tap to
     * onClick, which asks for the first page again.
     */
    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.wudingdan, 0, 0);
        emptyTextView.setText(getString(R.string.no_data));
        emptyScrollView.setVisibility(View.VISIBLE);
        ClickUtils.setClickListener(emptyTextView, this);
    }


    @Override
    public void onClick(View view, Object item) {
        if (view.getId() == R.id.rl) {
            ChaoWen chaoWen = (ChaoWen) item;
            Intent intent = new Intent(getActivity(), ChaoWenActivity.class);
            intent.putExtra("showId", chaoWen.getId());
            startActivity(intent);
        } else if (view.getId() == R.id.public_empty_view) {
            loadList(false);
        } else if (view.getId()== R.id.public_image_view) {  //进行动画点击事件的处理
            // Example: item 2|5 means the photo at index 2 of row 5; the row's photo field is
            // itself a pipe-separated list of image URLs, so its third URL is both the image shown
            // first and the shared-element name.
            String itemInfo = (String)item;   //格式: 图片位置|条目位置
            clickedRowIndex = Integer.parseInt(itemInfo.split("\\|")[1]);  //被点击图片所在条目的位置
            // Kept so the exit callback can later reach the row's inner RecyclerView through this
            // view's grandparent.
            sharedImageView = view;  //具体点击的view
            Intent intent = new Intent(getActivity(), TouchImageViewActivity.class);
            intent.putExtra("images", chaoWenList.get(Integer.parseInt(itemInfo.split("\\|")[1])).getPhoto());
            intent.putExtra("position", Integer.parseInt(itemInfo.split("\\|")[0]));
            intent.putExtra("isUserTrend", true);
            // The transition is named after the tapped photo's URL, the same key the exit callback
            // uses when mapping the view back.
            Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                    view,
                    chaoWenList.get(Integer.parseInt(itemInfo.split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(itemInfo.split("\\|")[0])])
                    .toBundle();
            ContextCompat.startActivity(getActivity(), intent, bundle);
        }
    }

    @Override
    public void onRequestStart(String tag) {
        // Both the list and banner requests share these callbacks; only the list shows the
        // spinner, so load-more waits for the list's answer.
        if (TextUtils.equals(chaoWenTag, tag)) swipeRefresh.setRefreshing(true);

    }

    @Override
    public void onRequestError(String tag, String code, String msg) {
        if (TextUtils.equals(chaoWenTag, tag)) {
            // A failed first page shows the empty view, and tapping it retries through
            // onClick. A failed later page stops load-more until the next reset.
            if (!isLoadMore) {
                showEmptyView();
            } else {
                loadMoreListener.setCanLoadMore(false);
                showToast(msg);
            }
        } else if (TextUtils.equals(bannerTag, tag)) { //请求轮播图失败
            bannerView.setVisibility(View.GONE);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onRequestFinish(String tag) {
        if (TextUtils.equals(chaoWenTag, tag)) swipeRefresh.setRefreshing(false);
    }



    @Override
    public void onRequestSuccess(String tag, Object data) {
        // An answer can arrive after the fragment is detached; returning early keeps it from
        // touching views and resources it no longer owns.
        if (!isAdded()) {
            return;
        } else if (TextUtils.equals(chaoWenTag, tag)) {  //当获取到新数据
        List<ChaoWen> list = (List<ChaoWen>) data;
        // An empty first page shows the empty view and leaves the list untouched; an empty later
        // page steps page back and still runs the rest, appending nothing.
        if (list == null || list.isEmpty()) {
            if (!isLoadMore) {
                showEmptyView();
                return;
            } else {
                page--;
            }
        }
        if (list != null && list.size() < Constants.PAGE_SIZE && isLoadMore) {
            noMoreData = true;
        } else {
            noMoreData = false;
        }
        // Load-more appends to the kept list; a first page replaces it with the answer's own list
        // object.
        if (isLoadMore) {
            if (list != null) chaoWenList.addAll(list);
        } else {
            chaoWenList = list;
        }
        //加载出来列表后，即showRecyclerView
        showRecyclerView();

        //对于exit过程的初始化:
        ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Without both a reenter event and an earlier image tap, the framework's default
                // mapping is left as it is.
                if (reenterBundle == null || sharedImageView == null) {
                    return;
                }
                int index = reenterBundle.getInt("index", 0);
                //当开始exit的时候，新把Map里的所有item清空，再重新指定
                sharedElements.clear();
                names.clear();
                // If the tapped view is no longer attached, both maps stay empty, so the return
                // runs without a shared element.
                if (sharedImageView.getParent() == null || sharedImageView.getParent().getParent() == null) {
                    return;
                }
                sharedElements.put(chaoWenList.get(clickedRowIndex).getPhoto().split("\\|")[index],
                        ((RecyclerView)sharedImageView.getParent().getParent()).getChildAt(index));

                //使用后置空
                reenterBundle = null;
            }
        });

        adapter.setData(chaoWenList, isLoadMore, showFooter, noMoreData, 0);

        } else if (TextUtils.equals(bannerTag, tag)) {
            // Banner positions index banners directly, since imgUrls is built in the same order.
            List<BannerBean> banners = (List) data;
            if (banners.size() > 0) {

                bannerView.setVisibility(View.VISIBLE);
                List<String> imgUrls = new ArrayList<>();
                for (int i = 0; i <banners.size(); i++) {
                    imgUrls.add(banners.get(i).getImg_url());
                    bannerView.setOnBannerClickListener(new BannerClickListener() {
                        @Override
                        public void onBannerClick(View view, int position) {
                            // A tap opens the same detail screen as a row, using the banner's
                            // url_id; a banner without one ignores the tap.
                            if (banners.get(position)!=null&& !TextUtils.isEmpty(banners.get(position).getUrl_id())) {
                                Intent intent = new Intent(getActivity(), ChaoWenActivity.class);
                                intent.putExtra("showId", banners.get(position).getUrl_id());
                                startActivity(intent);
                            }
                        }
                    });
                }
                bannerView.setBannerStyle(1);
                bannerView.setImageLoader(new ViewPagerLoad());
                bannerView.setImages(imgUrls);
                bannerView.setAutoPlay(true);
                bannerView.setDelayTime(3000);
                bannerView.setIndicatorGravity(6);
                bannerView.start();
            } else {
                // An empty banner answer hides the banner, just as a failed banner request does.
                bannerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Reloads both parts: the first list page through loadList, which re-enables load-more,
        // and the banner through a new request object.
        loadMoreListener.setCanLoadMore(false);
        loadList(false);
        bannerRequest = new GoodsBannerRequest(bannerTag, ChaoWenListFragment.this);
        bannerRequest.getBanner(true, "", goodId, "3");
    }

    @RxSubscribe(code = 82, observeOnThread = EventThread.MAIN)
    public void opera(String from) {
        // Each of the values 1, 2 and 3 shows its own fixed toast; any other value does nothing.
        if (TextUtils.equals(from, "1")) {
            ToastUtil.show("举报");
        } else if (TextUtils.equals(from, "2")) {
            ToastUtil.show("拉黑");
        } else if (TextUtils.equals(from, "3")) {
            ToastUtil.show("删除");

        }
    }


    @RxSubscribe(code = 6, observeOnThread = EventThread.MAIN)
    public void reenter(Intent data) {
        // Copied into a new Bundle and held until the exit callback reads its index extra, which
        // defaults to 0.
        reenterBundle = new Bundle(data.getExtras());
    }

    @RxSubscribe(code = 201, observeOnThread = EventThread.MAIN)
    public void toTop(int position) {
        // Several instances can receive the same event; only the one created with the matching
        // position scrolls its list to the top.
        if (this.position == position) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void showRecyclerView() {
        emptyScrollView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }



    /**
     * Last tapped image view; it stays set after use, so the exit callback checks it is still
     * attached before relying on it.
     */
    private View sharedImageView;
}

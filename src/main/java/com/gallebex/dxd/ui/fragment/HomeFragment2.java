/*
 * Shows the home page for one goods category: a banner, a rotating notice line, a paged category
 * grid, a paged goods list, a post list, and brand and series sections. Each section's request
 * goes through a presenter built with a string tag and this fragment as its callback. The shared
 * onRequestStart, onRequestSuccess, onRequestError and onRequestFinish callbacks switch on that
 * tag to update the matching views. Banner and notices load in initData; the other sections wait
 * for onFirstUserVisible and reload on pull-to-refresh. Taps from every adapter arrive at one
 * onClick keyed by view id, and RxBus events are received between registration in initView and
 * unregistration in onDestroy.
 */
package com.gallebex.dxd.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.gallebex.dxd.R;
import com.gallebex.dxd.api2.Constants;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.BannerBean;
import com.gallebex.dxd.bean.ChaoWen;
import com.gallebex.dxd.bean.HotBean;
import com.gallebex.dxd.bean.SecondGoods;
import com.gallebex.dxd.bean.ShareInfoBean;
import com.gallebex.dxd.bean.ShopGoods;
import com.gallebex.dxd.bean.ShopGoodsContainer;
import com.gallebex.dxd.bean.TopLine;
import com.gallebex.dxd.database.TopLineDao;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.presenter.AnnouncementPresenter;
import com.gallebex.dxd.presenter.BasePresenter;
import com.gallebex.dxd.presenter.BrandSeriesPresenter;
import com.gallebex.dxd.presenter.ChaoWenPresenter;
import com.gallebex.dxd.presenter.ClassListPresenter;
import com.gallebex.dxd.presenter.GoodsBannerRequest;
import com.gallebex.dxd.presenter.GoodsListPresenter;
import com.gallebex.dxd.adapter.BrandAdapter;
import com.gallebex.dxd.adapter.CategoryAdapter;
import com.gallebex.dxd.adapter.ChaoWenAdapter;
import com.gallebex.dxd.adapter.SeriesAdapter2;
import com.gallebex.dxd.adapter.ShopGoodsAdapter2;
import com.gallebex.dxd.common.base.BaseFragment2;
import com.gallebex.dxd.dialog.ShareDialog;
import com.gallebex.dxd.dialog.ShareUtils;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.ClipboardUtil;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ShareConfig;
import com.gallebex.dxd.util.ToastUtil;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.activity.BrandMainActivity;
import com.gallebex.dxd.ui.activity.ChaoWenActivity;
import com.gallebex.dxd.ui.activity.ChaoWenMainActivity;
import com.gallebex.dxd.ui.activity.FilterActivity;
import com.gallebex.dxd.ui.activity.GoodsDetailActivity;
import com.gallebex.dxd.ui.activity.NoticeActivity;
import com.gallebex.dxd.ui.activity.ReleaseXiuJiActivity;
import com.gallebex.dxd.ui.activity.SecondFilterActivity;
import com.gallebex.dxd.ui.activity.StoreActivity;
import com.gallebex.dxd.ui.activity.TouchImageViewActivity;
import com.gallebex.dxd.ui.activity.XiLieMainActivity;
import com.gallebex.dxd.ui.widget.Banner;
import com.gallebex.dxd.ui.widget.BannerClickListener;
import com.gallebex.dxd.ui.widget.LoadMoreHelper;
import com.gallebex.dxd.ui.widget.MySwipeRefresh;
import com.gallebex.dxd.ui.widget.ViewPagerLoad;
import com.gallebex.dxd.ui.widget.recyclerviewpager.HomeHorizontalPageLayoutManager;
import com.gallebex.dxd.ui.widget.recyclerviewpager.PagerHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.devio.takephoto.model.TImage;

/**
 * Adapters and presenters are given this fragment as their listener, so clicks, request results
 * and category-pager page changes all come back through its methods.
 */
public class HomeFragment2 extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, PagerHelper.OnPageSelectedListener{
    BasePresenter presenter;
    /**
     * Category id read from the arguments; it is sent with the banner, goods, category, post and
     * brand/series requests but not with the notice request.
     */
    private String goodId;
    private String goodName;
    /**
     * Forwarded to GoodsDetailActivity for taps on home_rl and home_rl_new, but not for order_tv.
     */
    String server;
    GoodsListPresenter goodsListPresenter;
    BrandSeriesPresenter brandSeriesPresenter;
    ChaoWenPresenter chaoWenPresenter;
    GoodsBannerRequest bannerRequest;
    private Banner bannerView;
    AnnouncementPresenter announcementPresenter;
    /**
     * Index given in the arguments; toTop compares it with the event payload so only the matching
     * instance reacts.
     */
    int position;
    /**
     * 一级类目
     */
    ClassListPresenter classListPresenter;
    /**
     * 用于显示商品类别的recyclerView
     */
    private RecyclerView classRecyclerView;
    /**
     * Replaced as a whole by each category-list response, then handed to the category adapter and
     * to setupClassPager.
     */
    private List<SecondGoods> classGoodsList = new ArrayList<>();
    /**
     * Attached to classRecyclerView in initView and reports page changes to onPageSelected, which
     * redraws the indicator dots.
     */
    private PagerHelper pagerHelper = new PagerHelper();
    /**
     * Built in setupClassPager once category data arrives and replaces the plain four-column grid
     * set in initView.
     */
    private HomeHorizontalPageLayoutManager pageLayoutManager = null;
    int currentPage = 1;
    private int lastIndex;
    /**
     * 下载的图片列表
     */
    List<String> photoUrls;

    /**
     * Saves the images in photoUrls one at a time, starting at index. Glide fetches each URL on an
     * io thread, and the main-thread consumer copies the result into a "dxd" folder under the
     * external cache, then calls itself for index + 1. For example, with three URLs and index 0,
     * downloads 0, 1 and 2 run strictly in sequence. photoUrls must be non-null, and index must be
     * a valid position in it.
     */
    private void downloadImages(final int index, final String text){
        showLoading(R.string.loading_hint, false);
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) {
                try {
                    // downloadOnly(...).get() blocks until the file is cached, which is why the
                    // observable is subscribed on Schedulers.io().
                    e.onNext(Glide.with(getActivity()).load(photoUrls.get(index)).downloadOnly(
                            Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get());
                }catch (Exception er){
                    dismissLoading();
                    er.printStackTrace();
                    // Passing the error on sends it to the error consumer below, which either
                    // moves to the next URL or ends the chain.
                    e.onError(er);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) {
                File cacheDir = AMTApplication.getInstance().getExternalCacheDir();
                File saveDir = new File(cacheDir, "dxd");
                if (!saveDir.exists()){
                    saveDir.mkdirs();
                }
                // Each copy is named from the current time in milliseconds with a .png suffix,
                // whatever the source format.
                String fileName = System
                        .currentTimeMillis() + ".png";
                File savedFile = new File(saveDir, fileName);
                copyFile(file, savedFile);
                // Only the last index ends the chain. Every earlier index continues with the next
                // download instead.
                if (index == photoUrls.size() - 1){
                    dismissLoading();
                    // Only the last saved file is announced to the media scanner. The earlier
                    // copies are only written to the folder.
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedFile)));
                    // Consumers here run on the main thread, where the toast and the loading
                    // dialog belong.
                    ToastUtil.show("下载成功并复制文字到剪贴板");
                    ClipboardUtil.copyText(getActivity(), text);
                }else {
                    // Starting the next download from inside this consumer means a file is copied
                    // before the next fetch begins, so files are saved in list order.
                    downloadImages(index+1, text);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failure on the last URL closes the loading dialog but shows no toast and
                // copies no text, even if earlier images were saved.
                if (index == photoUrls.size() - 1){
                    dismissLoading();
                }else {
                    downloadImages(index+1, text);
                }
            }
        });
    }

    /**
     * Copies oldFile to newFile in 1 KB chunks. Exceptions are printed and not rethrown, so the
     * caller carries on whether or not the copy finished.
     */
    public void copyFile(File oldFile, File newFile) {
        FileInputStream is = null;
        FileOutputStream os = null;

        try {
            is = new FileInputStream(oldFile);
            os = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, which stops the loop. With a non-empty buffer it
            // never returns 0.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 超问数据集合
     */
    List<ChaoWen> chaoWenList;
    /**
     * Vertical list of goods containers. The LoadMoreHelper attached in initView requests the next
     * page from it.
     */
    RecyclerView shopRecyclerView;
    /**
     * Holds one dot per category page. onPageSelected rebuilds it whenever the pager reports a
     * page.
     */
    LinearLayout dotContainer;
    /*************************************** 以下是用于显示商品的adapter、数据集合、刷新控件 ***********************************************************/
    /**
     * 商品列表adapter
     */
    ShopGoodsAdapter2 shopGoodsAdapter;
    /**
     * 系列
     */
    RecyclerView seriesRecyclerView;
    SeriesAdapter2 seriesAdapter;
    /**
     * 品牌
     */
    RecyclerView brandRecyclerView;
    BrandAdapter brandAdapter;
    /**
     * 品牌数据集合
     */
    List<HotBean.BrandBean> brandList;
    /**
     * 系列数据集合
     */
    List<List<HotBean.SeriesBean>> seriesList;
    /**
     * 品牌
     */
    RelativeLayout brandLayout;
    /**
     * 系列
     */
    RelativeLayout brandSeriesLayout;
    /**
     * 品牌更多
     */
    ImageView brandMoreView;
    /**
     * 超问adapter
     */
    ChaoWenAdapter chaoWenAdapter;
    /**
     * 超问
     */
    RelativeLayout chaoWenLayout;
    /**
     * 新品
     */
    RecyclerView newGoodsRecyclerView;
    /**
     * 换一批
     */
    TextView newGoodsRefreshView;
    /**
     * 公告
     */
    LinearLayout noticeLayout;
    //公告
    TextView noticeContentView;

    /**
     * 空视图
     */
    TextView emptyView;
    /**
     * 品牌
     */
    TextView brandTitleView;
    /**
     * 公共的空布局
     */
    NestedScrollView emptyScrollView;
    /**
     * 商家数据集合
     */
    List<ShopGoodsContainer> shopGoodsList;
    /**
     * 超问跳转参数
     */
    private Bundle reenterBundle;
    // 视图是否正在加载
    boolean isLoadingMore = false;
    // 页码
    int pageNumber = Constants.DEFAULT_PAGE;
    // 是否已无更多数据
    boolean noMoreData;
    /**
     * Its vertical offset decides whether pull-to-refresh is enabled. toTop also expands it.
     */
    AppBarLayout appBarLayout;
    private MySwipeRefresh swipeRefreshLayout;
    //滑动监听器
    LoadMoreHelper scrollListener;

    /********************************** 以下是各个子模块的标签 *****************************************************/
    //类别
    String classListTag = "GetClassListPresenter";
    //banner标签
    String bannerTag = "GetBanner";
    //首页商品标签
    String homeTag = "getHome";
    //收藏商品标签
    String addFavoriteTag = "AddFavoritePresenter";
    /**
     * 品牌系列标签
     */
    String brandSeriesTag = "GetBrandSeriesHotPresenter";
    /**
     * 超问标签
     */
    String chaoWenTag = "getChaoWen";
    /**
     * 公告标签
     */
    String announcementTag = "GetAnnouncementListPresenter";
    /**
     * 视图是否正在刷新
     */
    boolean refreshing;
    int type;
    //置顶公告
    Disposable topLineTimer;
    /**
     * Chooses the delays, in seconds, between notice lines in scheduleTopLine and
     * onRequestSuccess.
     */
    Random random = new Random();

    /**
     * 类别adapter
     */
    CategoryAdapter secondGoodsAdapter;

    /**
     * Position in chaoWenList of the post whose image was last tapped. The exit shared-element
     * callback uses it to find the returning image's URL.
     */
    private int selectedPostIndex;
    /**
     * The image view last tapped. Its grandparent is cast to RecyclerView when the return
     * transition is remapped.
     */
    private View selectedView;

    /*********************************** 以下是分享参数 ************************************************************/
    private ShareDialog shareDialog;
    /**
     * Created lazily on the first showShareDialog call and reused after that.
     */
    private ShareConfig shareConfig;
    private List<TImage> selectedImages;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_item;
    }

    /**
     * Works only on views looked up in initView, so those fields must already be set when this
     * runs.
     */
    @Override
    protected void initListener() {
        ClickUtils.bindClick(noticeLayout, this);
        ClickUtils.bindClick(brandMoreView, this);
        ClickUtils.bindClick(newGoodsRefreshView, this);
        // The "more posts" view is not kept in a field. It is looked up from the fragment's root
        // view only to bind the click.
        ClickUtils.bindClick(getView().findViewById(R.id.zu_new_more), this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded. Any negative value, such as
                // -120 while partly collapsed, turns pull-to-refresh off, so a downward drag
                // scrolls the bar back before it can trigger a reload.
                if (verticalOffset >= 0){
                    swipeRefreshLayout.setEnabled(true);
                }else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // getArguments() must be non-null. Missing string keys leave goodId, goodName or server
        // null, and missing int keys give 0.
        Bundle bundle = getArguments();
        goodId = bundle.getString("goodId");
        goodName = bundle.getString("goodName");
        server = bundle.getString("server");
        type = bundle.getInt("type");
        position = bundle.getInt("position");
        // Registration lets the @RxSubscribe methods below receive bus events. onDestroy undoes
        // it.
        RxBus.getDefault().register(this);

        // A tap on a category opens SecondFilterActivity with that category's id and name. onClick
        // handles name and iv taps the same way.
        secondGoodsAdapter = new CategoryAdapter(getActivity(), new ClickListener() {
            @Override
            public void onClick(View view, Object object) {
                SecondGoods secondGoods = (SecondGoods) object;
                Intent intent = new Intent(getActivity(), SecondFilterActivity.class);
                intent.putExtra("goodId", secondGoods.getId());
                intent.putExtra("goodName", secondGoods.getClass_name());
                startActivity(intent);
            }
        });
        classRecyclerView = view.findViewById(R.id.rv_fragment_home_type);
        // This four-column grid is only the starting layout. setupClassPager swaps in a paging
        // layout manager once the category list arrives.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 4);
        classRecyclerView.setHasFixedSize(false);
        classRecyclerView.setLayoutManager(mGridLayoutManager);
        dotContainer = view.findViewById(R.id.ll_point);
        classRecyclerView.setAdapter(secondGoodsAdapter);
        pagerHelper.setUpRecyclerView(classRecyclerView);
        pagerHelper.setOnPageSelectedListener(this);

        //设置水平滚动条是否启用
        classRecyclerView.setHorizontalScrollBarEnabled(true);

        bannerView = view.findViewById(R.id.vp_shop_banner);
        shopRecyclerView = view.findViewById(R.id.shop_rv);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        emptyScrollView = view.findViewById(R.id.nestedscrollview_empty);
        emptyView = view.findViewById(R.id.public_empty_view);
        brandSeriesLayout = view.findViewById(R.id.zu_xilie_rl);
        seriesRecyclerView = view.findViewById(R.id.zu_xilie_rv);
        brandLayout = view.findViewById(R.id.zu_brand_rl);
        brandRecyclerView = view.findViewById(R.id.zu_brand_rv);
        brandMoreView = view.findViewById(R.id.zu_brand_more);
        chaoWenLayout = view.findViewById(R.id.zu_new_rl);
        newGoodsRecyclerView = view.findViewById(R.id.zu_new_rv);
        newGoodsRefreshView = view.findViewById(R.id.zu_new_refresh);
        noticeLayout = view.findViewById(R.id.notice_ll);
        noticeContentView = view.findViewById(R.id.notice_content);
        brandTitleView = view.findViewById(R.id.zu_brand_title);


        // 下拉刷新
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Every adapter gets this fragment as its listener, so their taps are sorted by view id in
        // onClick(View, Object).
        shopGoodsAdapter = new ShopGoodsAdapter2(getActivity(), this, false);
        chaoWenAdapter = new ChaoWenAdapter(getActivity(), this);
        seriesAdapter = new SeriesAdapter2(getActivity(), this);
        brandAdapter = new BrandAdapter(getActivity(), this);
        LinearLayoutManager newGoodsLayoutManager = new LinearLayoutManager(getActivity());
        newGoodsRecyclerView.setHasFixedSize(false);
        newGoodsRecyclerView.setLayoutManager(newGoodsLayoutManager);
        newGoodsRecyclerView.setAdapter(chaoWenAdapter);

        LinearLayoutManager seriesLayoutManager = new LinearLayoutManager(getActivity());
        seriesRecyclerView.setHasFixedSize(false);
        seriesRecyclerView.setLayoutManager(seriesLayoutManager);
        seriesRecyclerView.setAdapter(seriesAdapter);

        GridLayoutManager brandLayoutManager = new GridLayoutManager(getActivity(), 4);
        brandRecyclerView.setHasFixedSize(false);
        brandRecyclerView.setLayoutManager(brandLayoutManager);
        brandRecyclerView.setAdapter(brandAdapter);

        LinearLayoutManager shopLayoutManager = new LinearLayoutManager(getActivity());
        shopRecyclerView.setHasFixedSize(false);
        shopRecyclerView.setLayoutManager(shopLayoutManager);
        shopRecyclerView.setAdapter(shopGoodsAdapter);
        // When the helper reports the end of the list, onLoadMore fetches the next page through
        // loadGoods(true). onNoMore does nothing.
        scrollListener = new LoadMoreHelper(true) {
            @Override
            public void onLoadMore() {
                loadGoods(true);
            }

            @Override
            public void onNoMore() {

            }
        };
        /**
         * recyclerView的滚动监听
         */
        shopRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Banner and notices start loading here, before the fragment is visible. The other sections
     * wait for onFirstUserVisible.
     */
    @Override
    protected void initData() {
        bannerRequest = new GoodsBannerRequest(bannerTag, this);
        bannerRequest.getBanner(true, goodId,"","1");
        loadAnnouncements();

    }

    /**
     * First visibility loads the goods, categories, posts and brand/series. A new
     * ClassListPresenter is built on each call, while the other presenters are created once and
     * reused.
     */
    @Override
    protected void onFirstUserVisible() {
        userVisible = true;
        loadGoods(false);
        classListPresenter = new ClassListPresenter(classListTag, this);
        classListPresenter.request(goodId);
        loadChaoWen();
        loadBrandSeries();
    }

    @Override
    protected void onUserInvisible() {
        userVisible = false;
    }

    /**
     * Reloads goods and categories only when the inherited needReload flag is set, and clears the
     * flag first so the reload happens once.
     */
    @Override
    protected void onUserVisible() {
        userVisible = true;
        if (needReload){
            needReload=false;
            loadGoods(false);
            classListPresenter = new ClassListPresenter(classListTag, this);
            classListPresenter.request(goodId);
        }
    }

    /**
     * Rebuilds every dot on each call and marks the one at position as selected. With three pages
     * and position 1 the dots are unselected, selected, unselected. With one page or none, the
     * container is left as it was.
     */
    @Override
    public void onPageSelected(int position) {
        if (pagerHelper.getPageCount() > 1) {
            dotContainer.removeAllViews();
            for (int i = 0; i < pagerHelper.getPageCount(); i++) {
                View view_dot = LayoutInflater.from(getActivity()).inflate(R.layout.item_dot, null);
                View dot = view_dot.findViewById(R.id.view_dot);
                if (i == position) {
                    dot.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_select));
                } else {
                    dot.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_unselect));
                }
                dotContainer.addView(view_dot);
            }
        }
    }

    /**
     * The type of item depends on the view id, so each branch casts it to the model its adapter
     * sends. A mismatch would throw ClassCastException.
     */
    @Override
    public void onClick(View v, Object item) {
        int viewId = v.getId();
        if (viewId == R.id.home_rl) {
            ShopGoods shopGoods = (ShopGoods) item;
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("itemid", shopGoods.getId());
            intent.putExtra("server", server);
            startActivity(intent);
        } else if (viewId == R.id.home_rl_new) {
            ShopGoods shopGoods = (ShopGoods) item;
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("itemid", shopGoods.getId());
            intent.putExtra("server", server);
            startActivity(intent);
        }else if (viewId == R.id.home_more || viewId == R.id.home_title_rl) {
            ShopGoodsContainer shopGoods = (ShopGoodsContainer) item;
            Intent intent = new Intent(getActivity(), SecondFilterActivity.class);
            intent.putExtra("goodId", shopGoods.getClass_id());
            intent.putExtra("goodName", shopGoods.getTitle());
            startActivity(intent);
        }else if (viewId == R.id.see_home_more){
            ShopGoodsContainer shopGoods = (ShopGoodsContainer) item;
            Intent intent = new Intent(getActivity(), SecondFilterActivity.class);
            intent.putExtra("goodId", shopGoods.getClass_id());
            intent.putExtra("goodName", shopGoods.getTitle());
            startActivity(intent);
        } else if (viewId == R.id.rl) {
            ChaoWen chaoWen = (ChaoWen) item;
            Intent intent = new Intent(getActivity(), ChaoWenActivity.class);
            intent.putExtra("showId", chaoWen.getId());
            startActivity(intent);
        }else if (viewId == R.id.order_tv){
            ShopGoods shopGoods = (ShopGoods) item;
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            intent.putExtra("itemid", shopGoods.getId());
            startActivity(intent);
        } else if (viewId == R.id.public_empty_view) {
            // 没有数据点击事件
            loadGoods(false);
        } else if (v.getId() == R.id.public_image_view) {
            // For post images, item is a string of the form "imageIndex|postIndex". With "2|5",
            // the viewer opens at photo 2 of chaoWenList[5], and the transition name is the URL at
            // index 2 of that post's "|"-separated photo string.
            String itemInfo =  (String) item;
            selectedPostIndex = Integer.parseInt(itemInfo.split("\\|")[1]);
            selectedView = v;
            Intent intent = new Intent(getActivity(), TouchImageViewActivity.class);
            intent.putExtra("images", chaoWenList.get(Integer.parseInt(itemInfo.split("\\|")[1])).getPhoto());
            intent.putExtra("position", Integer.parseInt(itemInfo.split("\\|")[0]));
            intent.putExtra("isUserTrend", true);
            Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), v, chaoWenList.get(Integer.parseInt(itemInfo.split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(itemInfo.split("\\|")[0])]).toBundle();
            ContextCompat.startActivity(getActivity(), intent, options);
        } else if (viewId == R.id.edit_tv){
            ShopGoods shopGoods = (ShopGoods) item;
            // The image list is rebuilt for each item, one TImage per "|"-separated URL of its
            // photos, if any.
            selectedImages = new ArrayList<>();
            if (!TextUtils.isEmpty(shopGoods.getPhoto())) {
                String[] ss = shopGoods.getPhoto().split("\\|");
                for (int i = 0; i<ss.length; i++){
                    selectedImages.add(TImage.of(ss[i], TImage.FromType.OTHER));
                }
            }
            Intent intent = new Intent(getActivity(), ReleaseXiuJiActivity.class);
            intent.putExtra("list", (Serializable) selectedImages);
            intent.putExtra("shopGood", shopGoods);
            intent.putExtra("isEdit", true);
            startActivity(intent);
        } else if (viewId == R.id.head_iv || viewId == R.id.nickname_tv) {
            ShopGoods shopGoods = (ShopGoods) item;
            Intent intent = new Intent(getActivity(), StoreActivity.class);
            // Concatenating with "" turns the values into strings, so a null company is sent as
            // "null".
            intent.putExtra("storeId", "" + shopGoods.getUser_id());
            intent.putExtra("storeName", "" + shopGoods.getCompany());
            startActivity(intent);
        } else if (viewId == R.id.notice_ll) {
            ResUtils.startActivity(getActivity(), NoticeActivity.class, false);
        } else if (viewId == R.id.zu_xilie_more) {
            ResUtils.startActivity(getActivity(), FilterActivity.class, false);
        } else if (viewId == R.id.zu_brand_more) {
            ResUtils.startActivity(getActivity(), FilterActivity.class, false);
        } else if (viewId == R.id.zu_new_refresh){
            // The refresh control reloads only the post list, through the same path used at
            // startup.
            loadChaoWen();
        } else if (viewId == R.id.zu_new_more) {
            ResUtils.startActivity(getActivity(), ChaoWenMainActivity.class, false);
        }  else if (viewId == R.id.home_brand){
            HotBean.BrandBean brandBean = (HotBean.BrandBean) item;
            Intent intent = new Intent(getActivity(), BrandMainActivity.class);
            intent.putExtra("itemid", brandBean.getHot_id());
            intent.putExtra("china", brandBean.getChina_name());
            intent.putExtra("english", brandBean.getEnglish_name());
            intent.putExtra("img", brandBean.getThumb());
            startActivity(intent);
        } else if (viewId == R.id.child_rl){
            HotBean.SeriesBean seriesBean = (HotBean.SeriesBean) item;
            Intent intent = new Intent(getActivity(), XiLieMainActivity.class);
            intent.putExtra("itemid", seriesBean.getHot_id());
            intent.putExtra("china", seriesBean.getChina_name());
            intent.putExtra("english", seriesBean.getEnglish_name());
            intent.putExtra("img", seriesBean.getImg_url());
            startActivity(intent);
        } else if (viewId == R.id.name || viewId == R.id.iv){
            SecondGoods secondGoods = (SecondGoods) item;
            Intent intent = new Intent(getActivity(), SecondFilterActivity.class);
            intent.putExtra("goodId", secondGoods.getId());
            intent.putExtra("goodName", secondGoods.getClass_name());
            startActivity(intent);
        }
    }

    /**
     * Reloads every section except the notices. Load-more is switched off first, and
     * loadGoods(false) switches it back on as it resets to the first page.
     */
    @Override
    public void onRefresh() {
        scrollListener.setLoadMoreEnabled(false);
        bannerRequest.getBanner(true, goodId,"","1");
        loadGoods(false);
        classListPresenter = new ClassListPresenter(classListTag, this);
        classListPresenter.request(goodId);
        loadChaoWen();
        loadBrandSeries();
    }

    /**
     * A goods request shows the loading dialog, a notice request shows nothing, and every other
     * tag shows the swipe-refresh spinner.
     */
    @Override
    public void onRequestStart(String tag) {
        if (TextUtils.equals(tag, homeTag)) {
            showLoading(R.string.loading_hint, true);
        } else if (TextUtils.equals(tag, announcementTag)) {
        } else {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    public void showList() {
        emptyScrollView.setVisibility(View.GONE);
        shopRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Every tag except goods stops the swipe spinner here, including notices, which never started
     * it.
     */
    @Override
    public void onRequestFinish(String tag) {
        if (TextUtils.equals(tag, homeTag)) {
            dismissLoading();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * A failed first goods page shows the empty view. A failed later page turns load-more off and
     * shows the message. Each other section is hidden when its own request fails.
     */
    @Override
    public void onRequestError(String tag, String code, String errorMsg) {
        if (TextUtils.equals(homeTag, tag)) {
            if (!isLoadingMore){
                showEmpty();
            }else {
                scrollListener.setLoadMoreEnabled(false);
                showToast(errorMsg);
            }
        } else if (TextUtils.equals(bannerTag, tag)) {
            bannerView.setVisibility(View.GONE);
        } else if (TextUtils.equals(chaoWenTag, tag)){
            chaoWenLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(brandSeriesTag, tag)){
            brandLayout.setVisibility(View.GONE);
            brandSeriesLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(announcementTag, tag)){
            noticeLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(classListTag, tag)){
            classRecyclerView.setVisibility(View.GONE);
            dotContainer.setVisibility(View.GONE);
        }
        else {
            showToast(errorMsg);
        }
    }

    /**
     * Hides the goods list and shows the shared empty layout with the no-data image and text.
     */
    private void showEmpty() {
        shopRecyclerView.setVisibility(View.GONE);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.wudingdan, 0, 0);
        emptyView.setText(getString(R.string.no_data));
        emptyScrollView.setVisibility(View.VISIBLE);
        // Binding the empty view to this fragment makes a tap on it reload page 1 through
        // onClick.
        ClickUtils.bindClick(emptyView, this);
    }

    /**
     * With more than four categories the pager layout is built with (2, 4) and the list is 180 dp
     * tall. Otherwise it is built with (1, 4) at 90 dp. For example, 10 categories take the first
     * branch and exactly 4 take the second.
     */
    private void setupClassPager(List<SecondGoods> listTab) {
        if (listTab.size() > 4) {
            pageLayoutManager = new HomeHorizontalPageLayoutManager(2, 4);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(180.0F));
            classRecyclerView.setLayoutParams(params);
        } else {
            pageLayoutManager = new HomeHorizontalPageLayoutManager(1, 4);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(90.0F));
            classRecyclerView.setLayoutParams(params);
        }
        classRecyclerView.setLayoutManager(pageLayoutManager);
        // The helper is updated after the layout manager is swapped, so its page count reflects
        // the new layout.
        pagerHelper.update();
    }

    /**
     * The dialog is created only once, so the isAttention given at construction stays fixed, while
     * later calls still pass the current value to ShareUtils. The 82 passed along is the same code
     * that opera subscribes to.
     */
    private void showShareDialog(ShareInfoBean shareInfoBean, int isAttention) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity(), isAttention);
        }
        if (shareConfig == null) {
            shareConfig = ShareUtils.createShareHelper(getActivity());
        }
        ShareUtils.showShareDialog(getActivity(), shareDialog, shareConfig, shareInfoBean, 82, isAttention);
    }

    @Override
    public void onRequestSuccess(String tag, Object obj) {
        // Results that arrive after the fragment is detached are dropped before any view or
        // getActivity() call.
        if (!isAdded()) return;
        if (TextUtils.equals(bannerTag, tag)){
            List<BannerBean> banners = (List<BannerBean>) obj;
            if (banners.size() > 0) {
                bannerView.setVisibility(View.VISIBLE);
                List<String> images = new ArrayList<>();
                for (int i = 0; i<banners.size(); i++){
                    images.add(banners.get(i).getImg_url());
                    // The click listener looks up the tapped banner in banners by position and
                    // opens ChaoWenActivity only when that banner has a non-empty url_id.
                    bannerView.setOnBannerClickListener(new BannerClickListener() {
                        @Override
                        public void onBannerClick(View view, int position) {
                            if (banners.get(position) != null && !TextUtils.isEmpty(banners.get(position).getUrl_id())){
                                Intent intent = new Intent(getActivity(), ChaoWenActivity.class);
                                intent.putExtra("showId", banners.get(position).getUrl_id());
                                startActivity(intent);
                            }

                        }
                    });
                }
                bannerView.setBannerStyle(1);
                bannerView.setImageLoader(new ViewPagerLoad());
                bannerView.setImages(images);
                bannerView.setAutoPlay(true);
                bannerView.setDelayTime(3000);
                bannerView.setIndicatorGravity(6);
                bannerView.start();
            }else {
                bannerView.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(homeTag, tag)) {
            // An empty or null load-more page decrements pageNumber, so the next scroll asks for
            // the same page again. noMoreData becomes true only for a non-null load-more page
            // smaller than Constants.PAGE_SIZE. An empty first page shows the empty view and stops
            // here.
            List<ShopGoodsContainer> beans = (List<ShopGoodsContainer>) obj;
            if (beans == null || beans.isEmpty()) {
                if (!isLoadingMore) {
                    showEmpty();
                    return;
                }
                pageNumber--;
            }
            noMoreData = (beans != null) && beans.size() < Constants.PAGE_SIZE && isLoadingMore;

            if (isLoadingMore) {
                if (beans != null) shopGoodsList.addAll(beans);
            } else {
                // The first page replaces the list with the response list itself. Later pages are
                // appended to that same list.
                shopGoodsList = beans;
            }
            showList();
            shopGoodsAdapter.setData(shopGoodsList, true);
        }else if (TextUtils.equals(chaoWenTag, tag)){
            List<ChaoWen> chaoWens = (List<ChaoWen>) obj;
            if (chaoWens.size() <= 0) {
                chaoWenLayout.setVisibility(View.GONE);
            }else {
                chaoWenLayout.setVisibility(View.VISIBLE);
                chaoWenList = chaoWens;
                chaoWenAdapter.setData(chaoWens, isLoadingMore, false, false, 0);
                // When the image viewer closes, reenterBundle (filled by reenter) holds the index
                // of the image last shown. The callback maps the shared element to the child at
                // that index in the tapped image's parent RecyclerView, so the return animation
                // lands on the right thumbnail. For example, opening image 0 and swiping to 2 maps
                // child 2. The bundle is then cleared so the remap happens once.
                ActivityCompat.setExitSharedElementCallback(getActivity(),new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements){
                        if (reenterBundle != null && selectedView != null){
                            // 返回的位置
                            int returningPhtoPosition = reenterBundle.getInt("index", 0);
                            sharedElements.clear();
                            names.clear();
                            // 获得原始的图片控件
                            View start = selectedView;
                            if (start.getParent() != null && start.getParent().getParent() != null) {
                                View parent = (View) start.getParent().getParent();
                                //通过父view查找到子view,从而获得在子页面中对应的imageview
                                sharedElements.put(chaoWenList.get(selectedPostIndex).getPhoto().split("\\|")[returningPhtoPosition], ((RecyclerView)parent).getChildAt(returningPhtoPosition));
                                reenterBundle = null;
                            }
                        }
                    }
                });
            }
        } else if (TextUtils.equals(brandSeriesTag, tag)){
            HotBean hotBean = (HotBean) obj;
            List<HotBean.BrandBean> beans = hotBean.getBrand();
            if (beans.size() <= 0) {
                brandLayout.setVisibility(View.GONE);
            }else {
                brandLayout.setVisibility(View.VISIBLE);
                brandList = beans;
                // The section title comes from the first brand's model_name. This branch runs only
                // when the brand list is non-empty.
                brandTitleView.setText(brandList.get(0).getModel_name());
                brandAdapter.setList(brandList);
            }
            List<List<HotBean.SeriesBean>> seriesBeans = hotBean.getSeries();
            if (seriesBeans.size() <= 0) {
                brandSeriesLayout.setVisibility(View.GONE);
            }else {
                brandSeriesLayout.setVisibility(View.VISIBLE);
                seriesList = seriesBeans;
                seriesAdapter.setList(seriesList);
            }
        } else if (TextUtils.equals(announcementTag, tag)){
            // Notices are saved to TopLineDao and then shown by the timer. nextInt(1) is always 0,
            // so the first line appears with no delay.
            List<TopLine> topLines = (List<TopLine>) obj;
            if (topLines == null || topLines.isEmpty()){
                noticeLayout.setVisibility(View.GONE);
            }else {
                TopLineDao.getInstance().saveTopLines(topLines);
                scheduleTopLine(random.nextInt(1));
            }
        } else if (TextUtils.equals(classListTag, tag)){

            classGoodsList = (List<SecondGoods>) obj;
            if (classGoodsList.size() <= 0) {
                classRecyclerView.setVisibility(View.GONE);
            }else {
                classRecyclerView.setVisibility(View.VISIBLE);
                secondGoodsAdapter.setList(classGoodsList);
                setupClassPager(classGoodsList);
            }
        }
    }

    /**
     * Stores isLoadingMore for the response handlers to read. A first-page load resets pageNumber
     * to Constants.DEFAULT_PAGE and re-enables load-more. For example, after the first page, two
     * load-mores request DEFAULT_PAGE + 1 and then DEFAULT_PAGE + 2.
     */
    private void loadGoods(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
        if (isLoadingMore) {
            pageNumber++;
        } else {
            pageNumber = Constants.DEFAULT_PAGE;
            scrollListener.setLoadMoreEnabled(true);
        }
        // One presenter is reused for every page, so all goods responses arrive under homeTag.
        if (goodsListPresenter == null) {
            goodsListPresenter = new GoodsListPresenter(homeTag, this);
        }
        goodsListPresenter.request(pageNumber, Constants.PAGE_SIZE, goodId);
    }

    private void loadChaoWen(){
        if (chaoWenPresenter == null) {
            chaoWenPresenter = new ChaoWenPresenter(chaoWenTag, this);
        }
        chaoWenPresenter.request(goodId);
    }

    private void loadBrandSeries(){
        if (brandSeriesPresenter == null) {
            brandSeriesPresenter = new BrandSeriesPresenter(brandSeriesTag, this);
        }
        brandSeriesPresenter.request(goodId);
    }

    private void loadAnnouncements(){
        if(announcementPresenter == null){
            announcementPresenter = new AnnouncementPresenter(announcementTag, this);
        }
        announcementPresenter.request();
    }

    /**
     * Cancels any pending timer, waits the given number of seconds, then reads the first unread
     * notice on the main thread. If there is one, it is shown and the next run is set 0 to 9
     * seconds later. If there is none, notices are requested again, and their success handler
     * restarts this cycle.
     */
    private void scheduleTopLine(int seconds) {
        cancelTopLineTimer();
        topLineTimer = Observable.timer(seconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        TopLine line = TopLineDao.getInstance().getFirstUnread();
                        if (line != null && !TextUtils.isEmpty(line.getId())) {
                            noticeLayout.setVisibility(View.VISIBLE);
                            noticeContentView.setText(line.getContent());
                            scheduleTopLine(random.nextInt(10));
                        }else {
                            loadAnnouncements();
                        }
                    }
                });
    }

    /**
     * Disposes the pending timer if it is still live, so a timer firing after onDestroy cannot
     * touch the views.
     */
    private void cancelTopLineTimer() {
        if (topLineTimer != null && !topLineTimer.isDisposed()) {
            topLineTimer.dispose();
            topLineTimer = null;
        }
    }

    /**
     * Events with code 6 copy the Intent's extras into reenterBundle, where the exit
     * shared-element callback reads the returning image index.
     */
    @RxSubscribe(code = 6, observeOnThread = EventThread.MAIN)
    public void reenter(Intent data) {
        reenterBundle = new Bundle(data.getExtras());
    }

    /**
     * Unregistering from the bus and cancelling the timer stop events and timed callbacks from
     * reaching this fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);//解绑
        cancelTopLineTimer();
        super.onDestroy();
    }

    /**
     * 操作举报、拉黑与删除
     */
    @RxSubscribe(code = 82, observeOnThread = EventThread.MAIN)
    public void opera(String from) {
        // Only "1", "2" and "3" show a toast. Any other value is ignored.
        if (TextUtils.equals(from, "1")){
            //仅本类订阅，接收事件的操作
            ToastUtil.show("举报");
        }else if (TextUtils.equals(from, "2")){
            //仅本类订阅，接收事件的操作
            ToastUtil.show("拉黑");
        }else if (TextUtils.equals(from, "3")){
            //仅本类订阅，接收事件的操作
            ToastUtil.show("删除");
        }
    }

    /**
     * Only the instance whose position equals the payload expands its app bar and scrolls its
     * goods list to the top.
     */
    @RxSubscribe(code = 85, observeOnThread = EventThread.MAIN)
    public void toTop(int from) {
        Log.e("dev", position + "====" + from);
        if (position == from){
            appBarLayout.setExpanded(true);
            shopRecyclerView.scrollToPosition(0);
        }
    }

}

/*
 * Shows one series: a header with the series image and names taken from the launching intent, and
 * a collapsing app bar whose toolbar swaps between a transparent and a white style as the header
 * scrolls away. A single tab hosts SeriesGoodsFragment through ViewPagerHelper. The screen talks
 * to its page over RxBus: it posts code 204 on pull-to-refresh, 214 on the back-to-top button and
 * 105 on activity reentry, and it listens for code 205 to fill in the owning brand. It registers
 * on the bus in initData and unregisters in onDestroy, and initListener needs the views that
 * initView binds.
 */
package com.gallebex.dxd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.bean.XiLie;
import com.gallebex.dxd.common.pager.ViewPagerHelper;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.dialog.ConfirmDialog;
import com.gallebex.dxd.util.StatusBarUtil;
import com.gallebex.dxd.util.ToastUtil;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.ImageLoader;
import com.gallebex.dxd.util.SpUtil;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.fragment.SeriesGoodsFragment;
import com.gallebex.dxd.ui.widget.MySwipeRefresh;
import com.gallebex.dxd.ui.widget.xtablayout.XTabLayout;

public class XiLieMainActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener {
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    ViewPager viewPager;
    XTabLayout tabLayout;
    ImageView headImage, headBg, headBgCover, backImage, backHeadImage;
    RelativeLayout brandLayout, headContainer, headLayout;
    TextView seriesNumTv, titleTv, brandNameTv, chineseNameTv, englishNameTv, borderTv;
    View unusedView;
    TextView tabTitle, tabTitleTwo, tabTitleThree;
    /**
     * itemId, chineseName, englishName and imageUrl come from the intent extras that open()
     * writes, while brandId is only set later, by refreshNum.
     */
    String itemId, chineseName, englishName, imageUrl, brandId;
    private MySwipeRefresh swipeRefresh;//刷新
    ViewPagerHelper tabHelper;
    private Bundle reenterExtras;
    /**
     * Read from the "type" extra; open() does not put one, so pages started through it keep the
     * default 0.
     */
    int brandType = 0;
    int selectedTab = 1;
    boolean isExpanded, hasLoaded;
    private int unusedCount;
    private ConfirmDialog tipDialog;
    boolean isDialogShown = false;
    ImageView toTopImage;
    String[] tabNames = new String[3];//Tablayout的文字的集合
    /**
     * Styles the tab's title as selected: dark text, an underline drawable below it, fake bold and
     * 18sp. Only index 0 is styled; any other index leaves the title as it is.
     */
    private void highlightTab(int currentItem) {
        if (currentItem == 0) {
            tabTitle.setTextColor(getResources().getColor(R.color.color_222222));
            tabTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.tab_78fff6_bg);
            tabTitle.getPaint().setFakeBoldText(true);
            tabTitle.setTextSize(18);
        }
    }

    int lastTab = 0;
    /**
     * A new ConfirmDialog is built and shown only when none is showing, so a call made while the
     * dialog is up is dropped rather than stacking a second dialog. The payload reaches the dialog
     * through setData.
     */
    public void showTipDialog(int type, String title, String cancelText, String sureText, Object obj, boolean showBuyDeposit, boolean isXiaBiInsufficient) {
        if (tipDialog == null || !tipDialog.isShowing()) {
            tipDialog = new ConfirmDialog(this, type, 0, title, cancelText, sureText, isXiaBiInsufficient);
            tipDialog.setDeposit(showBuyDeposit);
            tipDialog.setData(obj);
            tipDialog.show();
        }
    }
    @Override
    public void onClick(View v, Object itemData) {
        // Clicks from the views registered through ClickUtils in initListener arrive here, and the
        // view id picks the action.
        int id = v.getId();
        if (id == R.id.back_iv || id == R.id.back_iv_head) {
            finish();
        } else if (id == R.id.xilie_num || id == R.id.brand_rl) {
            // brandId is only filled by refreshNum when code 205 arrives, so until then taps on
            // the series count or the brand row do nothing.
            if(TextUtils.isEmpty(brandId)){
                return;
            }
            Intent intent = new Intent(this, BrandMainActivity.class);
            intent.putExtra("itemid", brandId);
            // The brand extras come from the same preference keys that refreshNum reads, so they
            // describe the brand whose id is passed above.
            intent.putExtra("china", (String) SpUtil.get("KEY_BRAND_NAME", ""));
            intent.putExtra("english", (String) SpUtil.get("KEY_BRAND_ENGLISH_NAME", ""));
            intent.putExtra("img", (String) SpUtil.get("KEY_BRAND_IMG", ""));
            startActivity(intent);
        }else if (R.id.to_top_iv == v.getId() ) {
            // Expands the header again, then posts code 214 carrying the index of the page being
            // shown.
            appBarLayout.setExpanded(true);
            RxBus.getDefault().post(214, viewPager.getCurrentItem());
        }
    }

    @Override
    public void onRequestFinish(String tag) {
        // The spinner follows the request callbacks: it is switched on in onRequestStart and off
        // here.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRequestStart(String tag) {
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void onRequestError(String tag, String err_code, String err_info) {
        ToastUtil.show(err_info);
    }

    @Override
    public void onRequestSuccess(String tag, Object obj) {
        // Returns early once the activity is finishing; success needs no other handling here.
        if (isFinishing()) {
            return;
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent resultData) {
        super.onActivityReenter(resultCode, resultData);
        // Keeps a copy of the returned extras and forwards the whole result intent under code 105,
        // so whatever receives that code sees the same data.
        reenterExtras = new Bundle(resultData.getExtras());
        RxBus.getDefault().post(105, resultData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Posts code 204 with the current page index, then turns the spinner off at once instead
        // of waiting for onRequestFinish.
        RxBus.getDefault().post(204, viewPager.getCurrentItem());
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void initData() {
        RxBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0).
                // Once the header starts to collapse the offset goes negative and the swipe is
                // turned off, so it does not compete with the scroll.
                if (verticalOffset >= 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
                // The collapsed style starts once the header has scrolled by its height minus the
                // toolbar height. For example, a 600px header and a 150px toolbar switch at offset
                // -450, when only 150px of header is left on screen.
                if (Math.abs(verticalOffset) >= headContainer.getHeight() - toolbar.getHeight()) {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                    backImage.setImageResource(R.mipmap.xilie_back);
                    backImage.setVisibility(View.GONE);
                    backHeadImage.setVisibility(View.VISIBLE);
                    titleTv.setTextColor(getResources().getColor(R.color.color_2d2c37));
                    titleTv.setVisibility(View.VISIBLE);
                    StatusBarUtil.setColor(XiLieMainActivity.this, R.color.color_ffffff);

                } else {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.color_00000000));
                    backImage.setImageResource(R.mipmap.back);
                    backImage.setVisibility(View.VISIBLE);
                    backHeadImage.setVisibility(View.GONE);
                    titleTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                    titleTv.setVisibility(View.GONE);
                    StatusBarUtil.setTransparent(XiLieMainActivity.this);
                }
            }
        });
        ClickUtils.setOnClick(backImage, this);
        ClickUtils.setOnClick(backHeadImage, this);
        ClickUtils.setOnClick(seriesNumTv, this);
        ClickUtils.setOnClick(brandLayout, this);
        ClickUtils.setOnClick(toTopImage,this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // Page swipes keep the tab title styling in step with the page shown.
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.addOnTabChangeListener(new XTabLayout.OnTabChangeListener() {
            @Override
            public void onTabSelected(XTabLayout.TabItem tab) {
                //点击Tablayout某一个tab，切换当前的viewpager
                if (tab.getPosition() == 0) {
                    // Positions 0 to 2 each select the matching page, and any other position is
                    // ignored. initView adds a single tab, so position 0 is the one reached.
                    viewPager.setCurrentItem(0);
                    highlightTab(0);
                } else if (tab.getPosition() == 1) {
                    highlightTab(1);
                    viewPager.setCurrentItem(1);
                }else if (tab.getPosition()==2){
                    highlightTab(2);
                    viewPager.setCurrentItem(2);
                }
            }
            @Override
            public void onTabUnselected(XTabLayout.TabItem tab) {
            }
            @Override
            public void onTabReselected(XTabLayout.TabItem tab) {
            }
        });
    }

    /**
     * Receives code 205 on the main thread. The String argument is not used; brand id, name and
     * series count are read from preferences, so they must be written before the event is posted.
     */
    @RxSubscribe(code = 205, observeOnThread = EventThread.MAIN)
    public void refreshNum(String num) {
        brandId = (String) SpUtil.get("KEY_BRAND_ID", "");
        brandNameTv.setText("所属品牌："+SpUtil.get("KEY_BRAND_NAME",""));
        seriesNumTv.setText(SpUtil.get("KEY_SERIES_NUM","")+"个系列");

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        itemId = intent.getStringExtra("itemid");
        brandType = intent.getIntExtra("type", 0);

        imageUrl = intent.getStringExtra("img");
        chineseName = intent.getStringExtra("china");
        englishName = intent.getStringExtra("english");
        tabNames[0] = "宝贝";
        toTopImage = findViewById(R.id.to_top_iv);
        borderTv = findViewById(R.id.border_tv);
        ShapeUtil.setShapeBackground(borderTv,1, R.color.color_eeeeee,0,0);
        chineseNameTv = findViewById(R.id.chinese_name);
        englishNameTv = findViewById(R.id.english_name);
        backImage = findViewById(R.id.back_iv);
        backHeadImage = findViewById(R.id.back_iv_head);
        titleTv = findViewById(R.id.title_tv);
        toolbar = findViewById(R.id.toolbar);
        headLayout = findViewById(R.id.head_rl);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.activity_tab_layout1);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        headContainer = findViewById(R.id.head_container);
        headImage = findViewById(R.id.head_iv);
        headBg = findViewById(R.id.head_bg);
        headBgCover = findViewById(R.id.head_bg_cover);
        seriesNumTv = findViewById(R.id.xilie_num);
        brandNameTv = findViewById(R.id.brand_name);
        brandLayout = findViewById(R.id.brand_rl);
        RelativeLayout.LayoutParams headBgParams = (RelativeLayout.LayoutParams) headBg.getLayoutParams();
        // The header background and its cover are both sized to half the screen width, which makes
        // a 2:1 box; a 1080px-wide screen gets 540px.
        headBgParams.height = DensityUtils.getScreenWidth() / 2;
        headBg.setLayoutParams(headBgParams);
        RelativeLayout.LayoutParams headCoverParams = (RelativeLayout.LayoutParams) headBgCover.getLayoutParams();
        headCoverParams.height = DensityUtils.getScreenWidth() / 2;
        headBgCover.setLayoutParams(headCoverParams);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefresh.setOnRefreshListener(this);
        appBarLayout = findViewById(R.id.app_bar_layout);
        // Pages are added through tabHelper.addFragment, each with its own argument Bundle.
        tabHelper = new ViewPagerHelper(this, viewPager);
        XTabLayout.TabItem tab = tabLayout.newTab();
        // The tab uses a custom layout so that highlightTab can restyle its TextView directly.
        View item = LayoutInflater.from(this).inflate(R.layout.item_tab_home, null);
        tabTitle = item.findViewById(R.id.tv_tab2);
        tab.setCustomView(item);
        tabTitle.setText(tabNames[0]);
        tabLayout.addTab(tab);
        //品类tab
        Bundle bundleOne = new Bundle();
        bundleOne.putString("catename", tabNames[0]);
        // The fragment receives the series id as "itemid" and its page index as "curItem".
        bundleOne.putString("itemid", itemId);
        bundleOne.putInt("curItem", 0);
        tabHelper.addFragment(SeriesGoodsFragment.class, bundleOne);
        //默认展示品类
        tabLayout.getTabAt(0).select();
        highlightTab(0);
        viewPager.setCurrentItem(0);//默认宝贝tab
        chineseNameTv.setText(chineseName);
        englishNameTv.setText(englishName);
        // The same image URL fills the header background, with a colour placeholder, and the head
        // image, with a fallback drawable.
        ImageLoader.getInstance().loadBackground(headBg, imageUrl, R.color.color_30000000);
        ImageLoader.getInstance().loadImage(headImage, imageUrl, R.mipmap.trend_error);
        // The collapsed-toolbar title is the English name, a space, then the Chinese name; a
        // missing extra shows as "null" through string concatenation.
        titleTv.setText(englishName + " " + chineseName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xilie;
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    /**
     * Opens the page of a series.
     */
    public static void open(Context context, XiLie xiLie) {
        // Writes the four extras that initView reads back. xiLie must be non-null.
        Intent intent = new Intent(context, XiLieMainActivity.class);
        intent.putExtra("itemid", xiLie.getId());
        intent.putExtra("china", xiLie.getChina_name());
        intent.putExtra("english", xiLie.getEnglish_name());
        intent.putExtra("img", xiLie.getImg_url());
        context.startActivity(intent);
    }
}

/*
 * Runs the app's five-tab main screen: a no-scroll view pager whose five fragment pages are picked
 * from saved switches, under a bottom bar whose highlight selectTab keeps in step with the pager.
 * initData starts the startup requests: activity list, version check, push binding for a logged-in
 * user and, once the pager stands, the system config. onRequestSuccess routes each reply by its
 * tag string. RxBus events by integer code drive sign-out, permission outcomes, picked photos and
 * tab jumps. Activity and permission results are handed on to the fragments, and initData uses
 * views that initView finds, so initView must run first.
 */
package com.gallebex.dxd.ui.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;

import com.gallebex.dxd.R;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.GoodDetailImg;
import com.gallebex.dxd.bean.GroupBean;
import com.gallebex.dxd.bean.SystemConfig;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.bean.VersionInfo;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.common.dialog.ActivityListDialog;
import com.gallebex.dxd.dialog.ConfirmDialog;
import com.gallebex.dxd.common.dialog.MessageDialog;
import com.gallebex.dxd.dialog.TopUpAgreementDialog;
import com.gallebex.dxd.dialog.UpdateDialog;
import com.gallebex.dxd.database.UserInfoCache;
import com.gallebex.dxd.listener.ClickListener;
import com.gallebex.dxd.listener.OnClickPermissionListener;
import com.gallebex.dxd.presenter.ActivityListPresenter;
import com.gallebex.dxd.presenter.AddUserGroupPresenter;
import com.gallebex.dxd.presenter.JPushPresenter;
import com.gallebex.dxd.presenter.ProtocolPresenter;
import com.gallebex.dxd.presenter.SessionPresenter;
import com.gallebex.dxd.presenter.SystemConfigPresenter;
import com.gallebex.dxd.presenter.UserDetailPresenter;
import com.gallebex.dxd.presenter.VersionPresenter;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;
import com.gallebex.dxd.ui.fragment.DiscoverFragment;
import com.gallebex.dxd.ui.fragment.FindFragment;
import com.gallebex.dxd.ui.fragment.GoodsTabFragment;
import com.gallebex.dxd.ui.fragment.HomeFragment;
import com.gallebex.dxd.ui.fragment.MessageFragment;
import com.gallebex.dxd.ui.fragment.MineFragment;
import com.gallebex.dxd.ui.view.TakePhotoHelper;
import com.gallebex.dxd.ui.widget.MyScrollView;
import com.gallebex.dxd.ui.widget.NoScrollViewPager;
import com.gallebex.dxd.update.AppUpdater;
import com.gallebex.dxd.util.ActivityStack;
import com.gallebex.dxd.util.ClickUtils;
import com.gallebex.dxd.util.DensityUtils;
import com.gallebex.dxd.util.FileUtils;
import com.gallebex.dxd.util.PermissionUtil;
import com.gallebex.dxd.util.ResUtils;
import com.gallebex.dxd.util.ShapeUtil;
import com.gallebex.dxd.util.SpUtil;
import com.gallebex.dxd.util.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class MainActivity extends BaseActivity implements OnClickPermissionListener, RequestCallback {

    private ClipboardManager clipboardManager;
    /**
     * True only when the saved user has both an id and a mobile and KEY_IS_LOGIN is true; only
     * then is the push binding requested.
     */
    private boolean loggedIn;
    /**
     * Page to open on, from the "item" intent extra, 0 when absent.
     */
    int initialItem = 0;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long lastBackPressTime = 0L;
    /**
     * Request tags: onRequestSuccess and onRequestFinish tell replies apart only by comparing
     * these strings, so every tag must differ from the others.
     */
    String bindJpushTag = "bindJpush", activityListTag = "activityListTag",
            versionUpdateTag = "versionUpdate";

    RelativeLayout tab1Layout;
    RelativeLayout tab2Layout;
    RelativeLayout tab3Layout;
    RelativeLayout tab4Layout;
    RelativeLayout tab5Layout;
    TextView tab1Text;
    TextView tab2Text;
    TextView tab3Text;
    TextView tab4Text;
    TextView tab5Text;

    NoScrollViewPager viewPager;
    LinearLayout bottomLayout;
    /**
     * Reads fragments and tabTitles at call time, so both must be filled before the pager asks for
     * pages.
     */
    private FragmentPagerAdapter pagerAdapter;

    JPushPresenter jpushPresenter;
    ActivityListPresenter activityListPresenter;
    VersionPresenter versionPresenter;

    /**
     * Order is fixed: 0 Home or Discover, 1 GoodsTab, 2 Find or Discover, 3 Message, 4 Mine; the
     * system-config check reads indexes 0 and 2.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Filled in initView in the same order as fragments; the pager title and onPageSelected index
     * into it.
     */
    String[] tabTitles = new String[5];

    MyScrollView scrollView;
    TextView lineView;
    RelativeLayout scrollLayout;
    private UpdateDialog updateDialog;
    VersionInfo versionInfo;

    TakePhotoHelper takePhotoHelper;
    /**
     * Images of the latest gallery pick, at most nine, handed to the release screen.
     */
    List<TImage> selectedImages = new ArrayList<>();
    /**
     * Member ids sent with a group join; rebuilt on each group-details reply.
     */
    private ArrayList<String> groupMemberIds = new ArrayList<>();
    /**
     * More request tags, matched the same way as the ones above.
     */
    String groupDetailsTag = "GetGroupDetailsTag", protocolTag = "GetProtocolImgListPresenter",
            addGroupTag = "AddUserGroupPresenter";
    /**
     * The join in onRequestSuccess is sent only while this is non-empty.
     */
    private String groupId;
    /**
     * The one confirm dialog showHintDialog keeps, so a second hint is not stacked over one still
     * showing.
     */
    private ConfirmDialog dialog;
    SessionPresenter sessionPresenter;
    ProtocolPresenter protocolPresenter;
    AddUserGroupPresenter addGroupPresenter;

    boolean permissionGranted = false;
    boolean fragmentsReady = false;
    /**
     * Set when the activity leaves the bus for a gallery pick; onResume registers it again and
     * clears the flag.
     */
    boolean reRegisterOnResume = false;
    String systemConfigTag = "systemConfig";
    String userDetailTag = "userDetail";
    /**
     * Set when the server's tab switches differ from those that built the tabs: the screen is
     * made again, once, with them.
     */
    boolean recreating = false;

    // Passes the result to the fragment and, recursively, to all of its child fragments.
    private void dispatchResultToFragment(Fragment f, int requestCode, int resultCode, Intent data) {
        f.onActivityResult(requestCode, resultCode, data);
        // Depth-first: a parent fragment gets the result before its children, and null lists or
        // entries are skipped.
        List<Fragment> fragments = f.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    dispatchResultToFragment(fragment, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Gives the chosen tab color_5847ff and its pressed icon and the other four color_909090 and
     * normal icons. A value outside 0 to 4 leaves the bar unchanged. Only the bar changes; callers
     * move the pager themselves.
     */
    private void selectTab(int curItem) {
        if (curItem == 0) {
            tab1Text.setTextColor(getResources().getColor(R.color.color_5847ff));
            tab1Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab1_pressed, 0, 0);
            tab2Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab2Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab2_normal, 0, 0);
            tab3Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab3Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab3_normal, 0, 0);
            tab4Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab4Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab4_normal, 0, 0);
            tab5Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab5Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab5_normal, 0, 0);
        } else if (curItem == 1) {
            tab1Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab1Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab1_normal, 0, 0);
            tab2Text.setTextColor(getResources().getColor(R.color.color_5847ff));
            tab2Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab2_pressed, 0, 0);
            tab3Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab3Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab3_normal, 0, 0);
            tab4Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab4Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab4_normal, 0, 0);
            tab5Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab5Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab5_normal, 0, 0);
        } else if (curItem == 2) {
            tab1Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab1Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab1_normal, 0, 0);
            tab2Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab2Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab2_normal, 0, 0);
            tab3Text.setTextColor(getResources().getColor(R.color.color_5847ff));
            tab3Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab3_pressed, 0, 0);
            tab4Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab4Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab4_normal, 0, 0);
            tab5Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab5Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab5_normal, 0, 0);
        } else if (curItem == 3) {
            tab1Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab1Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab1_normal, 0, 0);
            tab2Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab2Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab2_normal, 0, 0);
            tab3Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab3Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab3_normal, 0, 0);
            tab4Text.setTextColor(getResources().getColor(R.color.color_5847ff));
            tab4Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab4_pressed, 0, 0);
            tab5Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab5Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab5_normal, 0, 0);
        } else if (curItem == 4) {
            tab1Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab1Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab1_normal, 0, 0);
            tab2Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab2Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab2_normal, 0, 0);
            tab3Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab3Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab3_normal, 0, 0);
            tab4Text.setTextColor(getResources().getColor(R.color.color_909090));
            tab4Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab4_normal, 0, 0);
            tab5Text.setTextColor(getResources().getColor(R.color.color_5847ff));
            tab5Text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.tab5_pressed, 0, 0);
        }
    }


    private void startUpdate(VersionInfo versionInfo) {
        // versionInfo must be non-null here; it is set by the version reply.
        AppUpdater.download(MainActivity.this, versionInfo.getUpdurl());
    }

    @Override
    public void initData() {
        File sdCard = getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, and the asset
        // copy is then skipped.
        if (sdCard != null) {
            FileUtils.copyAsset(MainActivity.this, "/assets/style.data", sdCard.getAbsolutePath() + File.separator + "style.data");
        }

        activityListPresenter = new ActivityListPresenter(activityListTag, this);
        // Its reply shows the activity list dialog when the list is non-empty.
        activityListPresenter.requestActivities();
        boolean firstInter = (boolean) SpUtil.get("KEY_FIRST_INTER", true);
        // On first launch the version check waits for the agreement dialog: one button exits the
        // app, the other starts the check. KEY_FIRST_INTER is not written here.
        if (firstInter) {
            TopUpAgreementDialog dialog = new TopUpAgreementDialog(this);
            dialog.setListener(new ClickListener() {
                @Override
                public void onClick(View view, Object t) {
                    if (view.getId() == R.id.dialog_topup_agreement_tv2) {
                        ActivityStack.getInstance().exitApp();
                    } else if (view.getId() == R.id.dialog_topup_agreement_tv) {
                        versionPresenter = new VersionPresenter(versionUpdateTag, MainActivity.this);
                        versionPresenter.requestVersion();
                    }
                }
            });
            dialog.show();
        } else {
            versionPresenter = new VersionPresenter(versionUpdateTag, this);
            versionPresenter.requestVersion();
        }

        UserInfo userInfo = AMTApplication.getUserInfo();
        loggedIn = userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())
                && !TextUtils.isEmpty(userInfo.getMobile()) && (boolean) SpUtil.get("KEY_IS_LOGIN", false);

        if (loggedIn) {
            jpushPresenter = new JPushPresenter(bindJpushTag, this);
            jpushPresenter.bind();
        }

        // Registered before the pages exist, so bus events can reach this activity from the start;
        // onDestroy unregisters it.
        RxBus.getDefault().register(this);
        initialItem = getIntent().getIntExtra("item", 0);
        // Built before the list is filled; the list is complete by setAdapter, so getCount is 5
        // when the pager first asks.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        };
        // Only the bar is set here; the pager is moved to the same page further down.
        selectTab(initialItem);
        int openGood = (int) SpUtil.get("KEY_OPEN_GOOD", 0);
        // Switch 1 gives HomeFragment, any other value DiscoverFragment; with both switches off,
        // pages 0 and 2 are separate DiscoverFragment instances.
        if (openGood == 1) {
            fragments.add(new HomeFragment());
        } else {
            fragments.add(new DiscoverFragment());
        }
        fragments.add(new GoodsTabFragment());
        int openVideo = (int) SpUtil.get("KEY_OPEN_VIDEO", 0);
        if (openVideo == 1) {
            fragments.add(new FindFragment());
        } else {
            fragments.add(new DiscoverFragment());
        }
        fragments.add(new MessageFragment());
        fragments.add(new MineFragment());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the title follows a page change; the bar is updated by whoever moved the
                // pager.
                setTitle(tabTitles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // No smooth scroll. ViewPager clamps an out-of-range item, while selectTab would then
        // highlight no tab.
        viewPager.setCurrentItem(initialItem, false);
        // A limit of 4 keeps all five pages alive at once, so every page stays attached to receive
        // results and bus events.
        viewPager.setOffscreenPageLimit(4);
        // Asked once the tab pages stand: they listen for code 1 by then, and the switches are
        // compared with those that built them.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                new SystemConfigPresenter(systemConfigTag, MainActivity.this).getSystemConfig();
            }
        });
    }

    @Override
    public void initListener() {
        // Each tab layout gets this activity as its listener; onClick maps the layout id to a
        // page.
        ClickUtils.setClickListener(tab1Layout, this);
        ClickUtils.setClickListener(tab2Layout, this);
        ClickUtils.setClickListener(tab3Layout, this);
        ClickUtils.setClickListener(tab4Layout, this);
        ClickUtils.setClickListener(tab5Layout, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        protocolPresenter = new ProtocolPresenter(protocolTag, this);
        // Its reply stores the first two image urls under KEY_GOOD_ZULIN and KEY_GOOD_WENTI.
        protocolPresenter.requestProtocol();
        // Made now but used only after a group-details reply.
        addGroupPresenter = new AddUserGroupPresenter(addGroupTag, this);
        takePhotoHelper = new TakePhotoHelper(this);
        // savedInstanceState is passed on so the helper can restore its own state after the
        // activity is rebuilt.
        takePhotoHelper.onCreate(savedInstanceState);
        // 34 is also the bus code of getPhotoSuc and getPhotoFaile.
        takePhotoHelper.setRequestCode(34);
        // Titles follow the page order in fragments, indexes 0 to 4.
        tabTitles[0] = getString(R.string.main_tab1);
        tabTitles[1] = getString(R.string.main_tab2);
        tabTitles[2] = getString(R.string.main_tab3);
        tabTitles[3] = getString(R.string.main_tab4);
        tabTitles[4] = getString(R.string.main_tab5);
        tab1Text = findViewById(R.id.tab1_tv);
        tab2Text = findViewById(R.id.tab2_tv);
        tab3Text = findViewById(R.id.tab3_tv);
        tab4Text = findViewById(R.id.tab4_tv);
        tab5Text = findViewById(R.id.tab5_tv);
        tab1Layout = findViewById(R.id.tab1_rl);
        tab2Layout = findViewById(R.id.tab2_rl);
        tab3Layout = findViewById(R.id.tab3_rl);
        tab4Layout = findViewById(R.id.tab4_rl);
        tab5Layout = findViewById(R.id.tab5_rl);
        viewPager = findViewById(R.id.activity_main_vp);
        bottomLayout = findViewById(R.id.activity_main_bottom_ll);
        scrollView = findViewById(R.id.myscrollview);
        scrollLayout = findViewById(R.id.scroll_rl);
        lineView = findViewById(R.id.line_tv);

        // Both fading edges are turned off on the scroll view.
        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setVerticalFadingEdgeEnabled(false);
        ShapeUtil.setRoundBackground(scrollLayout, 0, 0, 40.0F, 40.0F, 0.0F, 0.0F, R.color.color_ffffff);
        ShapeUtil.setLineBackground(lineView, 0.0F, 0, 3, R.color.color_3d83ff);
        ResUtils.setScrollBounce(scrollView, 5, 0);

        // Places the scroll view 80dp above the bottom of the screen.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        lp.setMargins(0, DensityUtils.getScreenHeight() - DensityUtils.dipToPx(80.0F), 0, 0);
        scrollView.setLayoutParams(lp);

        // Push setup: wake is disabled, debug logging is off, the SDK starts with the application
        // context, and only the latest notification is kept.
        JCoreInterface.setWakeEnable(AMTApplication.getInstance(), false);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(AMTApplication.getInstance());
        JPushInterface.setLatestNotificationNumber(AMTApplication.getInstance(), 1);
    }

    @Override
    protected int getToolbarId() {
        return 0;
    }

    @Override
    public void onClick(View view, Object t) {
        // Each tab layout moves both the bar and the pager to its index, without smooth scrolling.
        if (R.id.tab1_rl == view.getId()) {
            selectTab(0);
            viewPager.setCurrentItem(0, false);
        } else if (R.id.tab2_rl == view.getId()) {
            selectTab(1);
            viewPager.setCurrentItem(1, false);
        } else if (R.id.tab3_rl == view.getId()) {
            selectTab(2);
            viewPager.setCurrentItem(2, false);
        } else if (R.id.tab4_rl == view.getId()) {
            selectTab(3);
            viewPager.setCurrentItem(3, false);
        } else if (R.id.tab5_rl == view.getId()) {
            selectTab(4);
            viewPager.setCurrentItem(4, false);
        }
    }

    @Override
    public void onPermissionResult(int permissioncode, int result) {
        // Code 194 granted takes the same path as write_neicun_permission: leave the bus, mark for
        // re-registration in onResume, and open the gallery for up to nine images.
        if (permissioncode == 194 && 1 == result) {
            RxBus.getDefault().unregister(this);
            reRegisterOnResume = true;
            takePhotoHelper.takeGallery(9);
        }
    }

    @RxSubscribe(code = 7, observeOnThread = EventThread.MAIN)
    public void dialogSure(String measge) {
        if (TextUtils.equals("2", measge)) {
            AMTApplication.setUserInfo(null);
            UserInfoCache.getInstance().clear();
            ResUtils.startActivityFinish(this, EntryActivity.class, true);
        }
    }

    @RxSubscribe(code = 3, observeOnThread = EventThread.MAIN)
    public void downLine(String measge) {
        // Skipped while the activity is finishing. Login is cleared, every other screen is
        // finished, and a message that cannot be cancelled is shown.
        if (!isFinishing()) {
            SpUtil.put("KEY_IS_LOGIN", false);
            AMTApplication.setUserInfo(null);
            UserInfoCache.getInstance().clear();
            ActivityStack.getInstance().finishAllExcept(MainActivity.class);
            MessageDialog dialog = new MessageDialog(this, 7, measge, null, "");
            dialog.show();
            dialog.disableCancel();
        }
    }

    @RxSubscribe(code = 34, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(final String measge) {
        ToastUtil.showToast(measge);
    }

    @RxSubscribe(code = 34, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        // Each result starts the list afresh; the list handed to an earlier release screen stays.
        selectedImages = new ArrayList<>();
        // Copies each picked image in order onto the end of the fresh list.
        for (int i = 0; i < result.getImages().size(); i++) {
            selectedImages.add(selectedImages.size(), result.getImages().get(i));
        }
        int oldSize = selectedImages.size();
        // More than nine images: keep the first nine.
        if (oldSize > 9) {
            // Example: 12 images give oldSize 12, and clearing subList(9, 12) removes indexes 9 to
            // 11, leaving 9.
            selectedImages.subList(9, oldSize).clear();
        }
        Intent intent = new Intent(MainActivity.this, ReleaseTrendActivity.class);
        // The list goes through the intent as a Serializable extra under "list".
        intent.putExtra("list", (Serializable) selectedImages);
        startActivity(intent);
    }

    public void showHintDialog(int code, String hint, String negMsg, String posMsg, final Object t) {
        // Nothing happens while a hint is already showing. The code and data go to the dialog; the
        // callers pass 27 or 195 with data "2", which match locationFaile and locationFaile1.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ConfirmDialog(this, code, 0, hint, negMsg, posMsg, false);
            dialog.setCancelable(true);
            dialog.setData(t);
            dialog.show();
        }
    }

    @RxSubscribe(code = 27, observeOnThread = EventThread.MAIN)
    public void locationFaile(String measge) {
        // Reached on code 27, which writeExternalStorage gives its hint dialog; only the message
        // "2" acts.
        if (TextUtils.equals("2", measge)) {
            ResUtils.openLocationSettings(this);
        }
    }

    @RxSubscribe(code = 195, observeOnThread = EventThread.MAIN)
    public void locationFaile1(String measge) {
        // Same action for code 195, which write_neicun_permission gives its hint dialog.
        if (TextUtils.equals("2", measge)) {
            ResUtils.openLocationSettings(this);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object o) {
        if (isDestroyed()) {
            // A screen made again for the server's settings asks anew; its old self shows nothing.
            return;
        }
        if (TextUtils.equals(versionUpdateTag, tag)) {
            versionInfo = (VersionInfo) o;
            // Both versions are compared part by part as integers, a missing part counting as 0,
            // e.g. installed "2.9.0" against server "2.10" or "3.0", so the update branch runs.
            // Each part must be all digits, or Integer.parseInt throws.
            String[] installedParts = DensityUtils.getVersionName(MainActivity.this).split("\\.");
            // A server version that is empty or only dots ends the check with nothing shown.
            String newversion1 = versionInfo.getNewversion().replaceAll("\\.", "");
            if (TextUtils.isEmpty(newversion1)) {
                return;
            }
            String[] serverParts = versionInfo.getNewversion().split("\\.");
            int newer = 0;
            // The loop stops at the first part that differs; equal versions leave newer at 0 and
            // take the else branch.
            for (int i = 0; newer == 0 && i < Math.max(installedParts.length, serverParts.length); i++) {
                newer = Integer.compare(i < serverParts.length ? Integer.parseInt(serverParts[i]) : 0,
                        i < installedParts.length ? Integer.parseInt(installedParts[i]) : 0);
            }
            if (newer > 0) {
                // The dialog shows only when updtype is not "0" and the url ends in ".apk";
                // otherwise onUpdateCancelled runs, which does nothing.
                if (versionInfo != null && !"0".equals(versionInfo.getUpdtype()) &&
                        versionInfo.getUpdurl().endsWith(".apk")) {
                    updateDialog = new UpdateDialog(this, versionInfo.getNewversion(), versionInfo.getUpdinfo(), versionInfo.getUpdtype());
                    updateDialog.setListener(new ClickListener() {
                        @Override
                        public void onClick(View v, Object t) {
                            int id = v.getId();
                            if (id == R.id.dialog_update_now) {
                                // Update now asks for write permission with code 26;
                                // writeExternalStorage listens on code 26.
                                PermissionUtil.requestPermission(MainActivity.this, 26, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            } else if (id == R.id.dialog_update_no) {
                                onUpdateCancelled();
                            }
                        }
                    });
                    // The dialog cannot be cancelled, so it closes only through its buttons or
                    // writeExternalStorage.
                    updateDialog.disableCancel();
                    updateDialog.show();
                } else {
                    onUpdateCancelled();
                }
            } else {
                onUpdateCancelled();
            }
        } else if (TextUtils.equals(activityListTag, tag)) {
            List startList = (List) o;
            // An empty list shows nothing.
            if (startList.size() > 0) {
                ActivityListDialog activityDialog = new ActivityListDialog(this, startList);
                activityDialog.show();
            }
        } else if (TextUtils.equals(tag, groupDetailsTag)) {
            // Only the current user goes into the member list. The group name and icon are stored
            // first, and the join is sent only when groupId and both stored values are non-empty.
            groupMemberIds = new ArrayList<>();
            GroupBean groupBean = (GroupBean) o;
            SpUtil.put("KEY_GROUP_NAME", groupBean.getGroup_name());
            SpUtil.put("KEY_GROUP_IMG", groupBean.getGroup_ico());
            groupMemberIds.add(AMTApplication.getUserInfo().getUserId());
            String[] groupMembersTemp = new String[groupMemberIds.size()];
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty((String) SpUtil.get("KEY_GROUP_NAME", "")) && !TextUtils.isEmpty((String) SpUtil.get("KEY_GROUP_IMG", ""))) {
                addGroupPresenter.addUserGroup(groupId, (String) SpUtil.get("KEY_GROUP_NAME", ""), groupMemberIds.toArray(groupMembersTemp));
            }
        } else if (TextUtils.equals(systemConfigTag, tag)) {
            SystemConfig config = (SystemConfig) o;
            // Example: openGood 1 while page 0 is a DiscoverFragment makes this true and the
            // screen is made again; matching switches leave it false.
            recreating = (config.getOpenGood() == 1) != (fragments.get(0) instanceof HomeFragment)
                    || (config.getOpenVideo() == 1) != (fragments.get(2) instanceof FindFragment);
            if (recreating) {
                recreate();
            }
        } else if (TextUtils.equals(bindJpushTag, tag)) {
            // The saved user keeps no membership or invite code: once the token has served the
            // push binding (a refused one signs out once), the user's details are asked once and
            // held as the profile screen holds them.
            new UserDetailPresenter(userDetailTag, this).getDetail(false, AMTApplication.getUserInfo().getUserId(),
                    (String) SpUtil.get("KEY_LON", "0"), (String) SpUtil.get("KEY_LAT", "0"));
        } else if (TextUtils.equals(userDetailTag, tag)) {
            // The fetched user replaces the one in memory and in the cache, and bus code 32 is
            // then posted with an empty message.
            AMTApplication.setUserInfo((UserInfo) o);
            UserInfoCache.getInstance().saveUserInfo((UserInfo) o);
            RxBus.getDefault().post(32, "");
        } else if (TextUtils.equals(protocolTag, tag)) {
            List<GoodDetailImg> imgs = (List<GoodDetailImg>) o;
            // Fewer than two images leave both stored urls unchanged.
            if (imgs.size() >= 2) {
                SpUtil.put("KEY_GOOD_ZULIN", imgs.get(0).getImg_url());
                SpUtil.put("KEY_GOOD_WENTI", imgs.get(1).getImg_url());
            }
        }
    }

    /**
     * Called when no update is offered or the user declines; its body is empty, so those paths end
     * here.
     */
    private void onUpdateCancelled() {
    }

    @RxSubscribe(code = 164, observeOnThread = EventThread.MAIN)
    public void refreshTrend(String measge) {
        // Code 164 jumps to page 2; the message is not read.
        selectTab(2);
        viewPager.setCurrentItem(2, false);
    }

    @RxSubscribe(code = 213, observeOnThread = EventThread.MAIN)
    public void selectIndex(int selectIndex) {
        // The index should be 0 to 4, the pages that exist.
        selectTab(selectIndex);
        viewPager.setCurrentItem(selectIndex, false);
    }

    @RxSubscribe(code = 5, observeOnThread = EventThread.MAIN)
    public void tokenFaile(String measge) {
        // Skipped while finishing. Clears login like downLine, but then shows a toast, starts
        // EntryActivity and exits the app instead of showing a dialog.
        if (!isFinishing()) {
            SpUtil.put("KEY_IS_LOGIN", false);
            showToast(R.string.token_fiale);
            AMTApplication.setUserInfo(null);
            UserInfoCache.getInstance().clear();
            ResUtils.startActivityFinish(this, EntryActivity.class, true);
            ActivityStack.getInstance().exitApp();
        }
    }

    @RxSubscribe(code = 26, observeOnThread = EventThread.MAIN)
    public void writeExternalStorage(String measge) {
        // Reached only after the update dialog's button, so versionInfo and updateDialog are set.
        // Granted starts the download; updtype "2" keeps the dialog up, and any other type
        // dismisses it.
        if ("1".equals(measge)) {
            startUpdate(versionInfo);
            if (!TextUtils.equals("2", versionInfo.getUpdtype())) {
                updateDialog.dismiss();
                onUpdateCancelled();
            }
        } else {
            // Denied shows a hint with code 27 and data "2", which locationFaile acts on.
            showHintDialog(27, getString(R.string.main_write_fail), getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2");
        }
    }

    @RxSubscribe(code = 194, observeOnThread = EventThread.MAIN)
    public void write_neicun_permission(String measge) {
        // Granted opens the gallery as in onPermissionResult; denied shows a hint with code 195,
        // which locationFaile1 acts on.
        if ("1".equals(measge)) {
            RxBus.getDefault().unregister(this);
            reRegisterOnResume = true;
            takePhotoHelper.takeGallery(9);
        } else {
            showHintDialog(195, "存储权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2");
        }
    }

    @Override
    public void onRequestStart(String tag) {
    }

    @Override
    public void onRequestFinish(String tag) {
        // The goods tabs wait for code 1 before they fetch the categories; a screen made again
        // asks anew.
        if (TextUtils.equals(systemConfigTag, tag) && !recreating) {
            RxBus.getDefault().post(1, "");
        }
    }

    /**
     * Errors of every tag are dropped here.
     */
    @Override
    public void onRequestError(String tag, String errorCode, String msg) {
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The returned data is posted on bus code 6.
        RxBus.getDefault().post(6, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo helper sees the result first, then super, then each top-level fragment
        // together with all of its nested fragments.
        takePhotoHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getFragments().size(); i++) {
            Fragment f = fm.getFragments().get(i);
            if (f != null) {
                dispatchResultToFragment(f, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The update dialog is dismissed before the activity goes, and the bus registration is
        // removed.
        if (null != updateDialog) {
            updateDialog.dismiss();
        }
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Only the first down event counts, so holding the key does not repeat it.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                long currentTimeMillis = System.currentTimeMillis();
                // A second back press within two seconds exits the app.
                if (currentTimeMillis - lastBackPressTime > 2000) {
                    ToastUtil.showToast(R.string.double_click_exit_hint);
                    lastBackPressTime = currentTimeMillis;
                    return true;
                } else {
                    // The saved SEL_KEY_LAT and SEL_KEY_LON are cleared before the app exits; the
                    // event then goes on to super.
                    SpUtil.put("SEL_KEY_LAT", "");
                    SpUtil.put("SEL_KEY_LON", "");
                    ActivityStack.getInstance().exitApp();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Unlike activity results, permission results reach only top-level fragments, not their
        // children.
        takePhotoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment f : fragments) {
            if (f != null) {
                f.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again only after a gallery pick removed the activity from the bus, so the
        // activity is never registered twice.
        if (reRegisterOnResume) {
            RxBus.getDefault().register(this);
            reRegisterOnResume = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The photo helper saves its state first, before the framework state is written.
        takePhotoHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
        if (recreating) {
            // The tab pages of the old switches are not brought back.
            outState.remove("android:support:fragments");
        }
    }

}

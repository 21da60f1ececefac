package com.gallebex.dxd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.TestSupport;
import com.gallebex.dxd.bean.ShopGoods;
import com.gallebex.dxd.bean.TopLine;
import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.database.GoodsManager;
import com.gallebex.dxd.presenter.GoodsPresenter;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.ui.activity.BrandMainActivity;
import com.gallebex.dxd.ui.activity.FilterActivity;
import com.gallebex.dxd.ui.activity.GoodsDetailActivity;
import com.gallebex.dxd.ui.activity.InvivateActivity;
import com.gallebex.dxd.ui.activity.NoticeActivity;
import com.gallebex.dxd.ui.activity.NoticeDetailActivity;
import com.gallebex.dxd.ui.activity.ReleaseXiuJiActivity;
import com.gallebex.dxd.ui.activity.SearchActivity;
import com.gallebex.dxd.ui.activity.SecondFilterActivity;
import com.gallebex.dxd.ui.activity.StoreActivity;
import com.gallebex.dxd.ui.activity.XiLieMainActivity;
import com.gallebex.dxd.ui.fragment.GoodsTabFragment;
import com.gallebex.dxd.ui.fragment.HomeFragment;
import com.gallebex.dxd.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The goods tabs (home and categories) and the screens they open, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
    }

    /** The texts on screen under root. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.isShown() && root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static void waitForTexts(Activity activity, String... wanted) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        for (String text : wanted) {
            TestSupport.idleUntil(() -> texts(root).contains(text));
        }
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras)).setup().get();
    }

    private static View firstWithId(View root, int id) {
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstWithId(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The categories tab starts empty, fetches the categories on the bus's code 1 and shows a page
     * per category (sub-categories, series, brands); then the home tab shows a page per category
     * with its notice, sub-categories and goods sections, and opens the goods a tap names.
     */
    @Test
    public void goodsTabsShowTheCategoriesAndTheirPages() throws Exception {
        FragmentActivity tabHost = host(new GoodsTabFragment());
        RxBus.getDefault().post(1, "");
        waitForTexts(tabHost, "Cameras", "Bags", "Mirrorless", "Lenses", "北光 M", "北光");
        assertEquals(2, GoodsManager.getInstance().getGoodsList().size());
        assertEquals(true, SpUtil.get("KEY_GET_GOOD_SUCCESS", false));

        FragmentActivity homeHost = host(new HomeFragment());
        waitForTexts(homeHost, "Cameras", "Bags", "Mirrorless", "Northlight M2 body", "Lens House",
                "Orders placed from 24 to 26 December ship on the 27th.");
        homeHost.findViewById(R.id.zu_new_refresh).performClick();
        waitForTexts(homeHost, "How to pick a first camera");

        firstWithId(homeHost.getWindow().getDecorView(), R.id.home_rl).performClick();
        Intent detail = shadowOf(homeHost).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", detail.getStringExtra("itemid"));
        assertEquals("service-cameras", detail.getStringExtra("server"));
        waitForTexts(open(GoodsDetailActivity.class, detail), "Northlight M2 body", "¥3200押金  ¥45佣金", "Lens House");
    }

    /** The filter, notice board, series and search screens load what they name. */
    @Test
    public void goodsScreensLoadWhatTheyName() throws Exception {
        new GoodsPresenter("goodClass", new RequestCallback() {
            public void onRequestStart(String tag) {
            }

            public void onRequestSuccess(String tag, Object data) {
            }

            public void onRequestError(String tag, String code, String msg) {
            }

            public void onRequestFinish(String tag) {
            }
        }).getGoods();
        TestSupport.idleUntil(() -> GoodsManager.getInstance().getGoodsList().size() == 2);
        waitForTexts(open(FilterActivity.class, new Intent()), "Cameras", "Bags", "Mirrorless", "北光 X");

        NoticeActivity notices = open(NoticeActivity.class, new Intent());
        waitForTexts(notices, "公告栏", "Holiday hours", "New lenses in stock");
        firstWithId(notices.getWindow().getDecorView(), R.id.rl).performClick();
        Intent notice = shadowOf(notices).getNextStartedActivity();
        waitForTexts(open(NoticeDetailActivity.class, notice), "Orders placed from 24 to 26 December ship on the 27th.");

        XiLieMainActivity series = open(XiLieMainActivity.class, new Intent().putExtra("itemid", "1001")
                .putExtra("china", "北光 M").putExtra("english", "Northlight M").putExtra("img", "/files/series-1001.png"));
        waitForTexts(series, "宝贝", "北光 M", "Northlight M", "Northlight M2 body", "Northlight M5 kit", "所属品牌：北光", "2个系列");

        SearchActivity search = open(SearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.tv_shop__search)).setText("tessera");
        search.findViewById(R.id.tv_search).performClick();
        waitForTexts(search, "Tessera 35mm f/1.8", "Tessera 85mm f/1.4");
        waitForTexts(open(SearchActivity.class, new Intent()), "tessera");
    }

    /** The plain screens opened from the goods pages show their extras. */
    @Test
    public void plainScreensShowTheirExtras() throws Exception {
        waitForTexts(open(BrandMainActivity.class, new Intent().putExtra("itemid", "101").putExtra("china", "北光")
                .putExtra("english", "Northlight").putExtra("img", "/files/brand-101.png")), "北光", "Northlight", "Northlight 北光");
        waitForTexts(open(StoreActivity.class, new Intent().putExtra("storeId", "9").putExtra("storeName", "Lens House")), "Lens House");
        waitForTexts(open(SecondFilterActivity.class, new Intent().putExtra("goodId", "11").putExtra("goodName", "Mirrorless")), "Mirrorless");
        waitForTexts(open(InvivateActivity.class, new Intent().putExtra("type", 0)), "邀请好友");
        ShopGoods goods = new ShopGoods();
        goods.setGoods_name("Northlight M2 body");
        waitForTexts(open(ReleaseXiuJiActivity.class, new Intent().putExtra("shopGood", goods).putExtra("isEdit", true)),
                "编辑秀迹", "Northlight M2 body", "0张图片");
        TopLine line = new TopLine();
        line.setTitle("Holiday hours");
        line.setContent("Shipping resumes on the 27th.");
        waitForTexts(open(NoticeDetailActivity.class, new Intent().putExtra("notice", line)), "Shipping resumes on the 27th.");
    }
}

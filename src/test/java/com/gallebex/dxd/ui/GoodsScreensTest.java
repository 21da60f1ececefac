package com.gallebex.dxd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallebex.dxd.R;
import com.gallebex.dxd.TestSupport;
import com.gallebex.dxd.adapter.ShopGoodsAdapter;
import com.gallebex.dxd.base.activity.BaseActivity;
import com.gallebex.dxd.bean.ShopGoods;
import com.gallebex.dxd.common.base.RequestCallback;
import com.gallebex.dxd.database.SearchDao;
import com.gallebex.dxd.ui.activity.BrandMainActivity;
import com.gallebex.dxd.ui.activity.ChaoWenActivity;
import com.gallebex.dxd.ui.activity.ChaoWenMainActivity;
import com.gallebex.dxd.ui.activity.FilterActivity;
import com.gallebex.dxd.ui.activity.MainActivity;
import com.gallebex.dxd.ui.activity.NoticeActivity;
import com.gallebex.dxd.ui.activity.NoticeDetailActivity;
import com.gallebex.dxd.ui.activity.ReleaseXiuJiActivity;
import com.gallebex.dxd.ui.activity.SearchActivity;
import com.gallebex.dxd.ui.activity.SearchChaoWenActivity;
import com.gallebex.dxd.ui.activity.SearchToolActivity;
import com.gallebex.dxd.ui.activity.SecondFilterActivity;
import com.gallebex.dxd.ui.activity.StoreActivity;
import com.gallebex.dxd.ui.activity.TouchImageViewActivity;
import com.gallebex.dxd.ui.activity.XiLieMainActivity;
import com.gallebex.dxd.ui.fragment.SeriesGoodsFragment;
import com.gallebex.dxd.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home and goods tabs and the screens they lead to, from MainActivity as a user reaches them,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsScreensTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.server();
    }

    @After
    public void tearDown() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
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

    private static void waitForTexts(View root, String... wanted) throws InterruptedException {
        for (String text : wanted) {
            TestSupport.idleUntil(() -> texts(root).contains(text));
        }
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private <T extends Activity> T open(Class<T> screen, Intent extras) {
        ActivityController<T> controller = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras));
        opened.add(controller);
        return controller.setup().get();
    }

    /** The screen that from started last, opened; it must be of the class given. */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** A later start: the agreement given, the server's tab switches stored. */
    private MainActivity start() {
        SpUtil.put("KEY_FIRST_INTER", false);
        SpUtil.put("KEY_OPEN_GOOD", 1);
        SpUtil.put("KEY_OPEN_VIDEO", 1);
        return open(MainActivity.class, new Intent());
    }

    private static View find(View root, int id, String text) {
        if ((id == 0 || root.getId() == id) && (text == null || root instanceof TextView
                && ((TextView) root).getText().toString().equals(text)) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view with the id, or the nearest tappable one around the text; a moment later. */
    private static void tap(View root, int id, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View view = find(root, id, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * A search for the keyword shows its first ten rows, and the list's end its rows in all (with
     * any last row); a further page answered with nothing keeps them.
     */
    private static void searchPages(BaseActivity search, String keyword, String tag, int rows) throws InterruptedException {
        ((EditText) search.findViewById(R.id.tv_shop__search)).setText(keyword);
        tap(screen(search), R.id.tv_search, null);
        RecyclerView found = search.findViewById(R.id.public_recyclerview_rv);
        TestSupport.idleUntil(() -> found.getAdapter().getItemCount() == 10);
        scrollToEnd(found);
        TestSupport.idleUntil(() -> found.getAdapter().getItemCount() == rows);
        answerNoList(search, tag, found, rows);
    }

    /** Scrolls the list to its end, which asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
    }

    /** A later page of the list answered without a list: the list keeps the rows loaded. */
    private static void answerNoList(Object page, String tag, RecyclerView list, int rows) {
        ((RequestCallback) page).onRequestSuccess(tag, null);
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    private static Fragment tab(MainActivity main, int slot) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.activity_main_vp + ":" + slot);
    }

    /** The page of a pager's fragments made for the category (or class) goodId, once it shows. */
    private static Fragment page(android.support.v4.app.FragmentManager pages, String goodId) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        TestSupport.idleUntil(() -> {
            for (Fragment page : pages.getFragments()) {
                if (page.getArguments() != null && goodId.equals(page.getArguments().getString("goodId")) && page.getView() != null) {
                    found[0] = page;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * A category page of the home tab on a fresh install: banner (one without url_id opens
     * nothing), notices, sub-categories, goods, articles, brands and series; a goods card opens
     * with the page's server; the second tab's page has its own position and server, loads its next
     * page at the end of the list (a next page answered without a list keeps the rows), goes to top
     * on its own and reloads on a pull. The notice ticker leads to the notice board and a notice's
     * text.
     */
    @Test
    public void homeTabShowsACategoryPageAndItsNotices() throws Exception {
        MainActivity main = start();
        Fragment home = tab(main, 0);
        View cameras = page(home.getChildFragmentManager(), "1").getView();
        waitForTexts(cameras, "Mirrorless", "Lenses", "Northlight M2 body", "Lens House", "北光", "北光 M");
        TestSupport.idleUntil(() -> ((RecyclerView) cameras.findViewById(R.id.zu_new_rv)).getChildCount() == 2);
        TestSupport.idleUntil(() -> cameras.findViewById(R.id.notice_ll).isShown());

        ViewGroup banner = (ViewGroup) ((ViewGroup) cameras.findViewById(R.id.vp_shop_banner)).getChildAt(0);
        int chaowens = 0;
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null) {
                assertEquals("1", started.getStringExtra("showId"));
                chaowens++;
            }
        }
        assertEquals("of the banner's pages only the one with url_id opens", banner.getChildCount() / 2, chaowens);

        tap(cameras, 0, "Northlight M2 body");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("5001", detail.getStringExtra("itemid"));
        assertEquals("service-cameras", detail.getStringExtra("server"));

        tap(home.getView(), 0, "Bags");
        Fragment bags = page(home.getChildFragmentManager(), "2");
        waitForTexts(bags.getView(), "Handbags", "Fieldcraft canvas tote");
        tap(bags.getView(), 0, "Fieldcraft canvas tote");
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals("6001", detail.getStringExtra("itemid"));
        assertEquals("service-bags", detail.getStringExtra("server"));
        RecyclerView goods = bags.getView().findViewById(R.id.shop_rv);
        assertEquals(10, goods.getAdapter().getItemCount());
        scrollToEnd(goods);
        TestSupport.idleUntil(() -> goods.getAdapter().getItemCount() == 11);
        answerNoList(bags, "getHome", goods, 11);
        tap(home.getView(), R.id.to_top_iv, null);
        TestSupport.idleUntil(() -> ((LinearLayoutManager) goods.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        ((SwipeRefreshLayout.OnRefreshListener) bags).onRefresh();
        TestSupport.idleUntil(() -> goods.getAdapter().getItemCount() == 10);

        tap(cameras, R.id.notice_ll, null);
        NoticeActivity notices = next(main, NoticeActivity.class);
        waitForTexts(screen(notices), "公告栏", "Holiday hours", "New lenses in stock");
        tap(screen(notices), 0, "Holiday hours");
        waitForTexts(screen(next(notices, NoticeDetailActivity.class)), "Orders placed from 24 to 26 December ship on the 27th.");
    }

    /**
     * A sub-category tile or a section's "more" opens its goods only, paged, each opening its
     * detail; its search icon opens the tool search, whose keyword reaches the series page and the
     * goods page, and a series opens its page. An empty box only says so.
     */
    @Test
    public void subCategoryGoodsAndTheToolSearch() throws Exception {
        MainActivity main = start();
        Fragment home = tab(main, 0);
        page(home.getChildFragmentManager(), "1");
        tap(home.getView(), 0, "Bags");
        View bags = page(home.getChildFragmentManager(), "2").getView();
        waitForTexts(bags, "Handbags", "Wallets");
        tap(bags, R.id.home_more, null);
        assertEquals("21", shadowOf(main).getNextStartedActivity().getStringExtra("goodId"));
        tap(bags, 0, "Wallets");
        SecondFilterActivity wallets = next(main, SecondFilterActivity.class);
        waitForTexts(screen(wallets), "Wallets", "Slim wallet 1", "Slim wallet 2");
        RecyclerView list = wallets.findViewById(R.id.public_recyclerview_rv);
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);
        tap(screen(wallets), 0, "Slim wallet 1");
        assertEquals("7001", shadowOf(wallets).getNextStartedActivity().getStringExtra("itemid"));

        tap(screen(wallets), R.id.public_title_right, null);
        SearchToolActivity search = next(wallets, SearchToolActivity.class);
        tap(screen(search), R.id.tv_search, null);
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertFalse(search.findViewById(R.id.container_ll).isShown());
        ((EditText) search.findViewById(R.id.tv_shop__search)).setText("TESSERA");
        tap(screen(search), R.id.tv_search, null);
        waitForTexts(screen(search), "泰塞定焦");
        tap(screen(search), R.id.tab2_tv, null);
        waitForTexts(screen(search), "Tessera 35mm f/1.8", "Tessera 85mm f/1.4");
        tap(screen(search), R.id.tab1_tv, null);
        tap(screen(search), 0, "泰塞定焦");
        assertEquals("1003", shadowOf(search).getNextStartedActivity().getStringExtra("itemid"));
    }

    /**
     * The home's article section leads to the articles by class: tabs, the class's banner and
     * articles, more at the end (all 11 kept when a next page comes without a list), back to top, a
     * reload; a row opens the article, a photo the viewer, whose last photo comes back over RxBus 6
     * for the way back. The search bar finds articles in any case, and says when none match.
     */
    @Test
    public void articlesByClassAndTheirSearch() throws Exception {
        MainActivity main = start();
        View cameras = page(tab(main, 0).getChildFragmentManager(), "1").getView();
        tap(cameras, R.id.zu_new_more, null);
        ChaoWenMainActivity articles = next(main, ChaoWenMainActivity.class);
        waitForTexts(screen(articles), "Camera guides", "Bag care", "How to pick a first camera", "Camera note 3");
        Fragment guides = page(articles.getSupportFragmentManager(), "1");
        assertTrue(guides.getView().findViewById(R.id.vp_shop_banner).isShown());
        RecyclerView list = guides.getView().findViewById(R.id.shop_rv);
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 12);
        answerNoList(guides, "getChaoWen", list, 11);
        tap(screen(articles), R.id.to_top_iv, null);
        TestSupport.idleUntil(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        ((SwipeRefreshLayout.OnRefreshListener) guides).onRefresh();
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 10);

        tap(list, 0, "How to pick a first camera");
        assertEquals("1", next(articles, ChaoWenActivity.class).getIntent().getStringExtra("showId"));
        tap(list, R.id.public_image_view, null);
        TouchImageViewActivity photos = next(articles, TouchImageViewActivity.class);
        ((ViewPager) photos.findViewById(R.id.touch_image_vp)).setCurrentItem(1);
        photos.onBackPressed();
        articles.onActivityReenter(Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Field exit = Activity.class.getDeclaredField("mExitTransitionListener");
        exit.setAccessible(true);
        Map<String, View> shared = new HashMap<>();
        ((android.app.SharedElementCallback) exit.get(articles)).onMapSharedElements(new ArrayList<>(), shared);
        assertEquals(TestSupport.server().address() + "/files/chaowen-1b.png", shared.keySet().iterator().next());

        tap(screen(articles), R.id.ll_search, null);
        SearchChaoWenActivity search = next(articles, SearchChaoWenActivity.class);
        ((EditText) search.findViewById(R.id.tv_shop__search)).setText("LEATHER");
        tap(screen(search), R.id.tv_search, null);
        waitForTexts(screen(search), "Care for leather bags");
        ((EditText) search.findViewById(R.id.tv_shop__search)).setText("no such article");
        tap(screen(search), R.id.tv_search, null);
        waitForTexts(screen(search), "暂无数据");
        searchPages(search, "camera", "searchChaoWen", 12);
    }

    /**
     * A brand tile leads to the brand, its series, the series page (its goods a page at a time,
     * brand line over RxBus 205, refreshed over 204) and by its series count back to the brand. The
     * goods tab and the filter screen show the categories, then a class's series and brands, the
     * classes a page at a time; a class without series hides that header. A later page answered
     * without a list keeps the rows shown.
     */
    @Test
    public void brandsSeriesAndTheGoodsTab() throws Exception {
        for (int i = 1; i <= 9; i++) {
            TestSupport.server().data.withArray("goods").addObject().put("id", "59" + i).put("goods_name", "Northlight M part " + i)
                    .put("series_id", "1001").put("brand_id", "101").put("price", 100);
        }
        MainActivity main = start();
        View cameras = page(tab(main, 0).getChildFragmentManager(), "1").getView();
        waitForTexts(cameras, "北光");
        tap(cameras, 0, "北光");
        BrandMainActivity brand = next(main, BrandMainActivity.class);
        waitForTexts(screen(brand), "Northlight 北光", "北光 M", "北光 X", "Northlight X");
        tap(screen(brand), 0, "北光 M");
        XiLieMainActivity series = next(brand, XiLieMainActivity.class);
        waitForTexts(screen(series), "Northlight M2 body", "所属品牌：北光", "2个系列");
        RecyclerView seriesGoods = series.findViewById(R.id.public_recyclerview_rv);
        TestSupport.idleUntil(() -> seriesGoods.getAdapter().getItemCount() == 10);
        scrollToEnd(seriesGoods);
        TestSupport.idleUntil(() -> seriesGoods.getAdapter().getItemCount() == 11);
        answerNoList(series.getSupportFragmentManager().getFragments().stream().filter(SeriesGoodsFragment.class::isInstance)
                .findFirst().get(), "HomeTrend", seriesGoods, 11);
        for (int i = 0; i < 9; i++) {
            TestSupport.server().data.withArray("goods").remove(TestSupport.server().data.get("goods").size() - 1);
        }
        ((TextView) series.findViewById(R.id.brand_name)).setText("");
        series.onRefresh();
        waitForTexts(screen(series), "所属品牌：北光");
        tap(screen(series), R.id.xilie_num, null);
        Intent ofBrand = shadowOf(series).getNextStartedActivity();
        assertEquals("101", ofBrand.getStringExtra("itemid"));
        assertEquals("北光", ofBrand.getStringExtra("china"));
        assertEquals("Northlight", ofBrand.getStringExtra("english"));
        assertEquals(TestSupport.server().address() + "/files/brand-101.png", ofBrand.getStringExtra("img"));

        tap(screen(main), R.id.tab2_rl, null);
        Fragment goodsTab = tab(main, 1);
        View filter = page(goodsTab.getChildFragmentManager(), "1").getView();
        waitForTexts(filter, "Mirrorless", "北光 M", "北光 X", "北光");
        tap(filter, 0, "Lenses");
        waitForTexts(filter, "泰塞定焦", "泰塞");
        tap(goodsTab.getView(), 0, "Bags");
        Fragment bagsPage = page(goodsTab.getChildFragmentManager(), "2");
        View bags = bagsPage.getView();
        waitForTexts(bags, "Handbags", "野趣托特", "Wallets");
        RecyclerView classes = bags.findViewById(R.id.activity_industry_parent_rv);
        assertEquals(10, classes.getAdapter().getItemCount());
        scrollToEnd(classes);
        TestSupport.idleUntil(() -> classes.getAdapter().getItemCount() == 11);
        answerNoList(bagsPage, "getClassList", classes, 11);
        classes.scrollToPosition(0);
        tap(bags, 0, "Wallets");
        TestSupport.idleUntil(() -> find(bags, R.id.rl_xilie, null) == null && find(bags, R.id.rl_brand, null) == null);

        tap(cameras, R.id.zu_brand_more, null);
        waitForTexts(screen(next(main, FilterActivity.class)), "Cameras", "Mirrorless", "北光 M");
    }

    /**
     * The home tab's search bar: a keyword, in any case, lists the matching goods and is kept, so
     * that the goods tab's search shows it as a tag that repeats the search; there an empty box
     * only says so, sends nothing and keeps the history; the trash clears it.
     */
    @Test
    public void goodsSearchKeepsItsKeywords() throws Exception {
        MainActivity main = start();
        tap(tab(main, 0).getView(), R.id.ll_search, null);
        SearchActivity search = next(main, SearchActivity.class);
        ((EditText) search.findViewById(R.id.tv_shop__search)).setText("TESSERA");
        tap(screen(search), R.id.tv_search, null);
        waitForTexts(screen(search), "Tessera 35mm f/1.8", "Tessera 85mm f/1.4");
        assertFalse(texts(screen(search)).contains("Northlight M2 body"));

        tap(tab(main, 1).getView(), R.id.ll_search, null);
        SearchActivity again = next(main, SearchActivity.class);
        tap(screen(again), R.id.tv_search, null);
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(() -> true);
        RecyclerView results = again.findViewById(R.id.public_recyclerview_rv);
        assertEquals(0, results.getAdapter().getItemCount());
        assertNull(find(screen(again), R.id.public_empty_view, null));
        assertEquals(1, SearchDao.getInstance().queryAll().size());
        tap(screen(again), 0, "TESSERA");
        waitForTexts(screen(again), "Tessera 35mm f/1.8");
        assertEquals("TESSERA", ((EditText) again.findViewById(R.id.tv_shop__search)).getText().toString());

        tap(tab(main, 1).getView(), R.id.ll_search, null);
        SearchActivity third = next(main, SearchActivity.class);
        tap(screen(third), R.id.iv_search_trash, null);
        assertTrue(SearchDao.getInstance().queryAll().isEmpty());
        assertFalse(third.findViewById(R.id.ll_search_history).isShown());
        searchPages(third, "wallet", "SearchGoods", 11);
    }

    /** A goods grid turned waterfall shows the deposit line again in the rows it rebinds. */
    @Test
    public void aGoodsGridTurnedWaterfallShowsTheDeposit() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShopGoodsAdapter adapter = new ShopGoodsAdapter(host, (view, data) -> { }, false);
        ShopGoods goods = new ShopGoods();
        goods.setPrice(3200);
        List<ShopGoods> list = java.util.Collections.singletonList(goods);
        adapter.setGoods(list, false);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.setGoods(list, true);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.num_tv).getVisibility());
    }

    /** The plain screens opened from the goods pages show their extras. */
    @Test
    public void plainScreensShowTheirExtras() throws Exception {
        waitForTexts(screen(open(StoreActivity.class, new Intent().putExtra("storeId", "9").putExtra("storeName", "Lens House"))), "Lens House");
        ShopGoods goods = new ShopGoods();
        goods.setGoods_name("Northlight M2 body");
        waitForTexts(screen(open(ReleaseXiuJiActivity.class, new Intent().putExtra("shopGood", goods).putExtra("isEdit", true))),
                "编辑秀迹", "Northlight M2 body", "0张图片");
    }
}

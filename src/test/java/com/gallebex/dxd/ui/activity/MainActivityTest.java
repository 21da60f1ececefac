/*
 * Robolectric tests that drive MainActivity against the BackendServer from TestSupport and check
 * tabs, dialogs, stored preferences and started intents. Each test resets the singletons, launches
 * through an ActivityController, then idles until a condition holds before asserting. close() runs
 * between launches inside a test and again in tearDown, so a later launch never finds the previous
 * screen or its dialogs. shown() looks up dialogs newest first among those still showing. Tests
 * that edit server.data put the changed values back in finally blocks.
 */
package com.gallebex.dxd.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.gallebex.dxd.R;
import com.gallebex.dxd.TestSupport;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.database.SystemConfigDao;
import com.gallebex.dxd.database.UserInfoCache;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.server.BackendServer;
import com.gallebex.dxd.ui.fragment.DiscoverFragment;
import com.gallebex.dxd.ui.widget.NoScrollViewPager;
import com.gallebex.dxd.update.AppUpdater;
import com.gallebex.dxd.util.SpUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Its data tree is edited by some tests to change what the app receives on its next start.
     */
    private BackendServer server;
    /**
     * Null when no screen is running, so close() can run twice without harm.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // Clears singleton state so values stored by an earlier test do not carry over.
        TestSupport.resetSingletons();
    }

    @After
    public void tearDown() {
        close();
    }

    /** Closes the screen as the system would, its dialogs with it. */
    private void close() {
        // Dismissing first means shown() cannot find a dialog left over from an earlier launch in
        // this test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /**
     * Starts the screen as at a later start: the server's tab switches were stored then; unless it
     * is the first launch, the agreement was given.
     */
    private MainActivity launch(boolean firstLaunch, Intent intent) throws Exception {
        // A false KEY_FIRST_INTER marks the agreement as accepted; with firstLaunch true the
        // stored value is left as it is.
        if (!firstLaunch) {
            SpUtil.put("KEY_FIRST_INTER", false);
        }
        return start(intent);
    }

    private MainActivity start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The activity is read only after idling, because it can be made again during start (see
        // tabsFollowTheServersSwitches).
        TestSupport.idleUntil(() -> true);
        return controller.get();
    }

    private static TextView tab(MainActivity activity, int index) {
        // Index 0 to 4 maps to tab1 to tab5; any other index throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.tab1_tv, R.id.tab2_tv, R.id.tab3_tv, R.id.tab4_tv, R.id.tab5_tv};
        return activity.findViewById(ids[index]);
    }

    private static void assertSelected(MainActivity activity, int selected) {
        NoScrollViewPager pager = activity.findViewById(R.id.activity_main_vp);
        assertEquals(selected, pager.getCurrentItem());
        for (int i = 0; i < 5; i++) {
            TextView tab = tab(activity, i);
            // The selected tab must use color_5847ff, and every other tab color_909090.
            int colour = activity.getResources().getColor(i == selected ? R.color.color_5847ff : R.color.color_909090);
            assertEquals("tab " + i, colour, tab.getCurrentTextColor());
            // Builds the icon name from the index: for index 2 this gives "tab3_pressed" when
            // selected, otherwise "tab3_normal". It is compared with drawable 1, the top one.
            int icon = activity.getResources().getIdentifier("tab" + (i + 1) + (i == selected ? "_pressed" : "_normal"), "mipmap", activity.getPackageName());
            assertEquals("tab " + i, icon, shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId());
        }
    }

    /**
     * The tabs follow the server's switches: a fresh start with the seed's switches at 1 stores
     * the settings and is made again, once, with HomeFragment and FindFragment, whose category
     * tabs then fill; with the switches at 0 on both sides DiscoverFragment stays in slots 0 and 2
     * and nothing is made again.
     */
    @Test
    public void tabsFollowTheServersSwitches() throws Exception {
        // With both switches stored as 0, the seed server's switches at 1 differ from them, so the
        // activity is made again.
        SpUtil.put("KEY_OPEN_GOOD", 0);
        SpUtil.put("KEY_OPEN_VIDEO", 0);
        // Built without setup so the first instance can be kept and compared after start.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent());
        MainActivity first = controller.get();
        controller.setup();
        TestSupport.idleUntil(() -> controller.get() != first);
        MainActivity activity = controller.get();
        android.support.v4.app.FragmentPagerAdapter adapter = (android.support.v4.app.FragmentPagerAdapter)
                ((NoScrollViewPager) activity.findViewById(R.id.activity_main_vp)).getAdapter();
        assertTrue(adapter.getItem(0) instanceof com.gallebex.dxd.ui.fragment.HomeFragment);
        assertTrue(adapter.getItem(1) instanceof com.gallebex.dxd.ui.fragment.GoodsTabFragment);
        assertTrue(adapter.getItem(2) instanceof com.gallebex.dxd.ui.fragment.FindFragment);
        assertTrue(adapter.getItem(3) instanceof com.gallebex.dxd.ui.fragment.MessageFragment);
        assertTrue(adapter.getItem(4) instanceof com.gallebex.dxd.ui.fragment.MineFragment);
        View home = adapter.getItem(0).getView();
        // The category tabs fill later; the test waits for "Bags", the last expected text.
        TestSupport.idleUntil(() -> tabTexts(home).contains("Bags"));
        assertEquals(java.util.Arrays.asList("Cameras", "Bags"), tabTexts(home));
        assertEquals(1, SpUtil.get("KEY_OPEN_WX", 0));
        ObjectNode config = (ObjectNode) server.data.get("config");
        ObjectNode stored = new ObjectMapper().valueToTree(SystemConfigDao.getInstance().getConfig());
        ObjectNode expected = config.deepCopy();
        // The three switches are left out on both sides; they are checked through SpUtil, as
        // KEY_OPEN_WX is above.
        for (String flag : new String[]{"openGood", "openVideo", "openWx"}) {
            stored.remove(flag);
            expected.remove(flag);
        }
        assertEquals(expected, stored);
        // After a further idle the same instance must still be current, so the screen was made
        // again only once.
        TestSupport.idleUntil(() -> true);
        assertSame("made again once", activity, controller.get());

        close();
        // Resets the switches that the first start stored as 1, so they match the server's 0
        // below.
        SpUtil.put("KEY_OPEN_GOOD", 0);
        SpUtil.put("KEY_OPEN_VIDEO", 0);
        try {
            config.put("openGood", 0).put("openVideo", 0);
            // An empty config is stored, so reaching vipMoney 99 shows that this start stored the
            // server's config again.
            SystemConfigDao.getInstance().saveConfig(new com.gallebex.dxd.bean.SystemConfig());
            // The "item" extra 3 opens the screen on tab 3, which assertSelected checks below.
            activity = start(new Intent().putExtra("item", 3));
            TestSupport.idleUntil(() -> SystemConfigDao.getInstance().getConfig().getVipMoney() == 99);
            TestSupport.idleUntil(() -> true);
            assertSame("not made again", activity, controller.get());
        } finally {
            // Restores the seed switches even if the block fails.
            config.put("openGood", 1).put("openVideo", 1);
        }
        String[] titles = {"首页", "商品", "发现", "消息", "我的"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], tab(activity, i).getText().toString());
        }
        assertSelected(activity, 3);
        adapter = (android.support.v4.app.FragmentPagerAdapter) ((NoScrollViewPager) activity.findViewById(R.id.activity_main_vp)).getAdapter();
        // With the switches at 0, DiscoverFragment fills both slot 0 and slot 2.
        assertTrue(adapter.getItem(0) instanceof DiscoverFragment);
        assertTrue(adapter.getItem(2) instanceof DiscoverFragment);
        assertEquals("发现", ((TextView) adapter.getItem(0).getView().findViewById(R.id.public_title_tv)).getText().toString());
    }

    /** The texts under the view's tab strip. */
    private static java.util.List<String> tabTexts(View home) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Depth-first collection, so the texts come out in the order of the child views.
        collect(home.findViewById(R.id.activity_type_layout), out);
        return out;
    }

    private static void collect(View view, java.util.List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void tappingATabShowsItsPageAndHighlightsOnlyIt() throws Exception {
        MainActivity activity = launch(false, new Intent());
        int[] ids = {R.id.tab1_rl, R.id.tab2_rl, R.id.tab3_rl, R.id.tab4_rl, R.id.tab5_rl};
        // The order moves the selection away from the previous tab on every click and reaches both
        // ends.
        for (int i : new int[]{4, 1, 3, 2, 0}) {
            activity.findViewById(ids[i]).performClick();
            assertSelected(activity, i);
        }
    }

    /** The newest dialog on screen that holds the view, or null. */
    private static Dialog shown(int viewId) {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The list also keeps dialogs shown earlier, so each one is checked with isShowing,
        // starting from the newest.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(viewId) != null) return dialogs.get(i);
        }
        return null;
    }

    @Test
    public void firstLaunchAsksForTheAgreement() throws Exception {
        MainActivity activity = launch(true, new Intent());
        Dialog dialog = shown(R.id.dialog_topup_agreement_wv);
        TextView content = dialog.findViewById(R.id.dialog_topup_agreement_wv);
        // The agreement text must hold exactly two links, each opening WebViewActivity.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        int[] types = new int[2];
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
            types[i] = opened.getIntExtra("type", 0);
        }
        // Sorted so the check does not depend on span order: one link must give type 1 and the
        // other type 4.
        java.util.Arrays.sort(types);
        assertArrayEquals(new int[]{1, 4}, types);

        // Accepting closes the dialog and stores KEY_FIRST_INTER as false; after that the update
        // check goes on and its dialog appears.
        dialog.findViewById(R.id.dialog_topup_agreement_tv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(false, SpUtil.get("KEY_FIRST_INTER", true));
        TestSupport.idleUntil(() -> shown(R.id.dialog_update_now) != null);

        close();
        // Accepting stored false, so true is put back to get the agreement again on this launch.
        SpUtil.put("KEY_FIRST_INTER", true);
        activity = launch(true, new Intent());
        // Refusing finishes the screen and leaves KEY_FIRST_INTER at true, so the agreement is
        // asked again next time.
        shown(R.id.dialog_topup_agreement_tv2).findViewById(R.id.dialog_topup_agreement_tv2).performClick();
        assertTrue("refusing exits the app", activity.isFinishing());
        assertEquals(true, SpUtil.get("KEY_FIRST_INTER", false));
    }

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        // With the storage permission granted, the download starts without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = launch(false, new Intent());
        TestSupport.idleUntil(() -> shown(R.id.dialog_update_now) != null);
        Dialog dialog = shown(R.id.dialog_update_now);
        assertEquals("发现新版本 V2.9.1", ((TextView) dialog.findViewById(R.id.dialog_update_version)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_update_hint)).getText().toString().contains("Faster start"));
        File apk = AppUpdater.apkFile(activity);
        // Removes any file from an earlier run so that exists() can only come from this download.
        apk.delete();
        dialog.findViewById(R.id.dialog_update_now).performClick();
        TestSupport.idleUntil(apk::exists);
        // The file body must equal the server's response for that path.
        assertEquals("file /files/dxd-2.9.1.apk", new String(Files.readAllBytes(apk.toPath())));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateChoicesFollowTheVersionAndItsType() throws Exception {
        ObjectNode version = (ObjectNode) server.data.get("version");
        String newest = version.get("new_version").asText();
        try {
            // Type "2" marks a forced update: the dialog has no "later" button and stays open
            // after the permission is denied.
            version.put("type", "2");
            MainActivity activity = launch(false, new Intent());
            TestSupport.idleUntil(() -> shown(R.id.dialog_update_now) != null);
            Dialog forced = shown(R.id.dialog_update_now);
            assertEquals(View.GONE, forced.findViewById(R.id.dialog_update_no).getVisibility());
            forced.findViewById(R.id.dialog_update_now).performClick();
            // Request code 26 is the one the activity uses for the storage permission; the denial
            // is fed back with that code.
            assertEquals(26, shadowOf(activity).getLastRequestedPermission().requestCode);
            activity.onRequestPermissionsResult(26, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_DENIED});
            TestSupport.idleUntil(() -> shown(R.id.dialog_confirm_content) != null);
            assertTrue("a denied permission asks to open the settings",
                    ((TextView) shown(R.id.dialog_confirm_content).findViewById(R.id.dialog_confirm_content)).getText().toString().contains("存储权限"));
            assertTrue("a forced update stays", forced.isShowing());
            close();

            version.put("type", "1");
            launch(false, new Intent());
            TestSupport.idleUntil(() -> shown(R.id.dialog_update_now) != null);
            Dialog optional = shown(R.id.dialog_update_now);
            // For an optional update (type "1"), the "later" button closes the dialog.
            optional.findViewById(R.id.dialog_update_no).performClick();
            assertFalse(optional.isShowing());
            close();

            version.put("new_version", "2.9.0");
            launch(false, new Intent());
            // An absent dialog cannot be waited for, so the test idles one second of wall time; a
            // dialog that was coming would be shown by then.
            long answered = System.currentTimeMillis() + 1000;
            TestSupport.idleUntil(() -> System.currentTimeMillis() > answered);
            assertNull("the same version offers nothing", shown(R.id.dialog_update_now));
            close();

            // The app must treat "3.0" as newer and offer the update again.
            version.put("new_version", "3.0");
            launch(false, new Intent());
            TestSupport.idleUntil(() -> shown(R.id.dialog_update_now) != null);
        } finally {
            // Puts back the seed type and version for the following tests.
            version.put("type", "1").put("new_version", newest);
        }
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        MainActivity activity = launch(false, new Intent());
        // Set so the test can check that exiting clears it to "".
        SpUtil.put("SEL_KEY_LAT", "24.4");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and shows a toast; a second press within two seconds
        // finishes the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
        assertEquals("", SpUtil.get("SEL_KEY_LAT", "x"));
    }

    @Test
    public void busEventsSwitchTabsAndSignOut() throws Exception {
        MainActivity activity = launch(false, new Intent());
        NoScrollViewPager pager = activity.findViewById(R.id.activity_main_vp);
        // Bus code 213 with an index switches to that tab; code 164 switches to tab 2.
        RxBus.getDefault().post(213, 4);
        TestSupport.idleUntil(() -> pager.getCurrentItem() == 4);
        assertSelected(activity, 4);
        RxBus.getDefault().post(164, "");
        TestSupport.idleUntil(() -> pager.getCurrentItem() == 2);
        assertSelected(activity, 2);

        // A signed-in user is stored so the sign-out has something to clear.
        UserInfo user = new UserInfo();
        user.setUserId("1");
        UserInfoCache.getInstance().saveUserInfo(user);
        SpUtil.put("KEY_IS_LOGIN", true);
        // Code 3 clears the user and the login flag at once, but shows its message and waits for
        // the button before finishing and opening EntryActivity.
        RxBus.getDefault().post(3, "signed in on another phone");
        TestSupport.idleUntil(() -> shown(R.id.dialog_message_content) != null);
        Dialog offline = shown(R.id.dialog_message_content);
        assertEquals("signed in on another phone", ((TextView) offline.findViewById(R.id.dialog_message_content)).getText().toString());
        assertNull(AMTApplication.getUserInfo().getUserId());
        assertEquals(false, SpUtil.get("KEY_IS_LOGIN", true));
        assertFalse(activity.isFinishing());
        offline.findViewById(R.id.dialog_message_sure).performClick();
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals(EntryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        close();

        MainActivity again = launch(false, new Intent());
        // The user is saved again after launch; code 5 shows no dialog, only a toast, then clears
        // the user and opens EntryActivity.
        UserInfoCache.getInstance().saveUserInfo(user);
        RxBus.getDefault().post(5, "token expired");
        TestSupport.idleUntil(again::isFinishing);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(UserInfoCache.getInstance().getUserInfo().getUserId());
        assertEquals(EntryActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startCopiesTheStyleAndStoresProtocolPicturesAndShowsActivities() throws Exception {
        MainActivity activity = launch(false, new Intent());
        // At start the style file is copied into the external files folder; its text must contain
        // "featureType".
        File style = new File(activity.getExternalFilesDir(null), "style.data");
        assertTrue(style.exists());
        assertTrue(new String(Files.readAllBytes(style.toPath())).contains("featureType"));
        // Waits for KEY_GOOD_WENTI; after that both picture addresses must be the server's address
        // plus the file path.
        TestSupport.idleUntil(() -> !"".equals(SpUtil.get("KEY_GOOD_WENTI", "")));
        assertEquals(server.address() + "/files/protocol-rental.png", SpUtil.get("KEY_GOOD_ZULIN", ""));
        assertEquals(server.address() + "/files/protocol-questions.png", SpUtil.get("KEY_GOOD_WENTI", ""));
        // The start must also show the activity banner dialog.
        TestSupport.idleUntil(() -> shown(R.id.dialog_activity_banner) != null);
    }
}

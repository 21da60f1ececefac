package com.gallebex.dxd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.database.UserInfoCache;
import com.gallebex.dxd.http.HttpManager;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.server.BackendServer;
import com.gallebex.dxd.ui.activity.MainActivity;
import com.gallebex.dxd.util.ActivityStack;
import com.gallebex.dxd.util.SpUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the tests: the backend stand-in, fresh singletons, waiting on the main looper, and
 * the screens a test opens, taps and reads.
 */
public final class TestSupport {

    private static BackendServer server;
    private static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    private TestSupport() {
    }

    /** Starts the backend stand-in once and points the app's base-URL setting at it. */
    public static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = BackendServer.start();
            System.setProperty(HttpManager.BASE_URL_PROPERTY, server.baseUrl());
        }
        return server;
    }

    /**
     * The DAOs keep the database they found first; each test's Application opens a new one. The
     * tab switches are stored as the stand-in's config sets them, so MainActivity starts with the
     * tabs it keeps; the event bus and the screen stack start empty, without the screens earlier
     * tests left open.
     */
    public static void resetSingletons() throws Exception {
        SpUtil.put("KEY_OPEN_GOOD", 1);
        SpUtil.put("KEY_OPEN_VIDEO", 1);
        for (String name : new String[]{"database.SearchDao", "database.SearchChaoWenDao", "database.SearchToolDao",
                "database.TopLineDao", "database.SystemConfigDao", "database.IndustryDao", "database.UserInfoCache",
                "db.database.ChatDbDao"}) {
            Field field = Class.forName("com.gallebex.dxd." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Field user = Class.forName("com.gallebex.dxd.app.AMTApplication").getDeclaredField("userInfo");
        user.setAccessible(true);
        user.set(null, null);
        Field bus = RxBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field screens = ActivityStack.class.getDeclaredField("activities");
        screens.setAccessible(true);
        ((List<?>) screens.get(ActivityStack.getInstance())).clear();
    }

    /** Idles the paused main looper until the condition holds (30 s at most: a loaded machine answers slower). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets time pass on the main looper (delayed taps, frames) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Opens the screen the intent names, as the system would start it; closeAll() closes it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        controllers.add(controller);
        idleUntil(() -> true);
        return (T) controller.get();
    }

    /** The controller of a screen open() opened, to move it through its life. */
    public static ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalArgumentException("not opened by open(): " + activity);
    }

    /** Closes the open dialogs and every screen open() opened, as the system would. */
    public static void closeAll() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        for (ActivityController<? extends Activity> controller : controllers) {
            controller.pause().stop().destroy();
        }
        controllers.clear();
    }

    /** The screen the activity started next (for a result or not), once there is one. */
    public static Intent next(Activity activity) throws Exception {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Taps after the half second in which a second tap on a view is dropped. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first view under the view showing exactly the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** MainActivity with the tab tapped (tab1_rl home, tab3_rl find, tab4_rl messages, tab5_rl mine). */
    public static MainActivity main(int tab) throws Exception {
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The start's own dialogs come first (the update offer, the activity pop-up, the home page's
        // loading, shown and gone), so the test's own dialogs are the latest.
        idleUntil(() -> {
            List<Dialog> dialogs = new ArrayList<>();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (ownerOf(dialog) == main) {
                    dialogs.add(dialog);
                }
            }
            return dialogs.stream().anyMatch(dialog -> dialog.isShowing() && dialog.findViewById(R.id.dialog_update_version) != null)
                    && dialogs.stream().anyMatch(dialog -> dialog.isShowing() && dialog.findViewById(R.id.dialog_activity_banner) != null)
                    && dialogs.stream().anyMatch(dialog -> dialog instanceof ProgressDialog)
                    && dialogs.stream().noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing());
        });
        main.findViewById(tab).performClick();
        return main;
    }

    /** The screen a dialog was made for. */
    public static Context ownerOf(Dialog dialog) {
        Context owner = dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner;
    }

    /** Mine → the row → its screen. */
    public static <T extends Activity> T fromMine(int row) throws Exception {
        MainActivity main = main(R.id.tab5_rl);
        main.findViewById(row).performClick();
        return open(next(main));
    }

    /** The toast the action leads to, once it shows. */
    public static String toastAfter(Runnable action) throws InterruptedException {
        ShadowToast.reset();
        action.run();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A new user of the stand-in ("User" + id, phone 139000000 + id), signed in on this device. */
    public static UserInfo signedIn(String id) throws Exception {
        String phone = "139000000" + id;
        server().data.withArray("users").addObject().put("id", id).put("nickname", "User" + id)
                .put("head_img", "/files/user-" + id + ".png").put("phone", phone).put("is_perfect", 1);
        UserInfo user = new UserInfo();
        user.setUserId(id);
        user.setNickName("User" + id);
        user.setMobile(phone);
        user.setHeadImg(server.address() + "/files/user-" + id + ".png");
        user.setToken(server.signIn(id));
        UserInfoCache.getInstance().saveUserInfo(user);
        SpUtil.put("KEY_IS_LOGIN", true);
        return user;
    }
}

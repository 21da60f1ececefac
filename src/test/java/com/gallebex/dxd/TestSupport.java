package com.gallebex.dxd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gallebex.dxd.http.HttpManager;
import com.gallebex.dxd.server.BackendServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the backend stand-in, fresh singletons, waiting on the main looper. */
public final class TestSupport {

    private static BackendServer server;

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

    /** The DAOs keep the database they found first; each test's Application opens a new one. */
    public static void resetSingletons() throws Exception {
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
    }

    /** Idles the paused main looper until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}

/*
 * Robolectric tests of the application object: the database it opens on start, the upgrade of an
 * older version-3 file through DbUpgradeHelper, the current user kept in memory next to the
 * UserInfoCache store, and the cart of PayBean lines. Every test starts from
 * TestSupport.resetSingletons, so static state left by an earlier test cannot leak in. The cart
 * test also subscribes itself to RxBus and counts the change posts. It must unregister in a
 * finally block because the bus is shared with later tests.
 */
package com.gallebex.dxd.app;

import static org.junit.Assert.*;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;
import android.database.Cursor;

import com.gallebex.dxd.TestSupport;
import com.gallebex.dxd.bean.CarBean;
import com.gallebex.dxd.bean.PayBean;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.database.UserInfoCache;
import com.gallebex.dxd.db.DbUpgradeHelper;
import com.gallebex.dxd.rxbus.EventThread;
import com.gallebex.dxd.rxbus.RxBus;
import com.gallebex.dxd.rxbus.RxSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AMTApplicationTest {

    /**
     * Runs before each test so the database, cache and cart singletons start empty.
     */
    @Before
    public void reset() throws Exception {
        TestSupport.resetSingletons();
    }

    /**
     * Keeps only tables whose names start with yk or dxd, so SQLite's own bookkeeping tables don't
     * change the count; the cursor is closed before returning.
     */
    private static List<String> tables(SupportSQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        Cursor c = db.query("SELECT name FROM sqlite_master WHERE type='table' AND (name LIKE 'yk%' OR name LIKE 'dxd%')");
        while (c.moveToNext()) names.add(c.getString(0));
        c.close();
        return names;
    }

    @Test
    public void startOpensDatabaseWithAllTables() {
        assertSame(RuntimeEnvironment.getApplication(), AMTApplication.getInstance());
        SupportSQLiteDatabase db = AMTApplication.getDatabase().getReadableDatabase();
        // A fresh start creates the file at schema version 10 with fourteen app tables, so any
        // schema change must move both numbers.
        assertEquals(10, db.getVersion());
        assertTrue(db.getPath().endsWith("yuxia.db"));
        assertEquals(14, tables(db).size());
    }

    @Test
    public void upgradeRunsEachStepFromTheOldVersion() throws Exception {
        // Builds the file as it looked at version 3, with just three tables, so that the newer
        // helper has to upgrade it; onUpgrade stays empty because this callback only ever creates
        // the file.
        SupportSQLiteOpenHelper.Callback old = new SupportSQLiteOpenHelper.Callback(3) {
            @Override public void onCreate(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE ykuserinfo(_id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT NOT NULL)");
                db.execSQL("CREATE TABLE ykgoods(_id INTEGER PRIMARY KEY AUTOINCREMENT, goodsid TEXT)");
                db.execSQL("CREATE TABLE ykcity(_id INTEGER PRIMARY KEY AUTOINCREMENT, cityid INTEGER)");
            }
            @Override public void onUpgrade(SupportSQLiteDatabase db, int o, int n) { }
        };
        // Opening and closing once leaves a version-3 file on disk; reopening it with
        // DbUpgradeHelper then runs that helper's upgrade from 3.
        open("old.db", old).getWritableDatabase().close();
        SupportSQLiteDatabase db = open("old.db", new DbUpgradeHelper()).getWritableDatabase();
        db.execSQL("INSERT INTO ykuserinfo(userid) VALUES('u1')");
        // The grade column exists only after the upgrade, and the row inserted without it reads
        // back 1, so the upgrade gives the column a default of 1.
        Cursor c = db.query("SELECT grade FROM ykuserinfo");
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(0));
        c.close();
        // These queries select no rows of interest; they throw if the upgrade did not add the
        // named columns.
        db.query("SELECT zonechatid FROM ykgoods").close();
        db.query("SELECT pinyin, initials FROM ykcity").close();
        List<String> names = tables(db);
        assertTrue(names.containsAll(java.util.Arrays.asList("ykindustry", "ykchaowen", "yksearchchaowen", "dxdtopline", "dxdyaoqing")));
        // yksearchtool is absent after upgrading from 3, so the step that creates it is not run
        // for a file that already starts at version 3.
        assertFalse("step 1 and 2 ran before version 3", names.contains("yksearchtool"));
    }

    /**
     * Creates a helper for a named database file in the test application's context, with the given
     * version callback.
     */
    private static SupportSQLiteOpenHelper open(String name, SupportSQLiteOpenHelper.Callback callback) {
        return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(RuntimeEnvironment.getApplication()).name(name).callback(callback).build());
    }

    @Test
    public void currentUserIsReloadedFromTheCache() {
        // With nobody signed in, getUserInfo still returns an object, and only its user id is
        // null.
        assertNull(AMTApplication.getUserInfo().getUserId());
        UserInfo user = new UserInfo();
        user.setUserId("42");
        user.setMobile("13800000000");
        user.setToken("t42");
        user.setGrade(3);
        UserInfoCache.getInstance().saveUserInfo(user);
        // The in-memory user is empty here, so this call loads the user that was just saved to the
        // cache.
        UserInfo loaded = AMTApplication.getUserInfo();
        assertEquals("42", loaded.getUserId());
        assertEquals("13800000000", loaded.getMobile());
        assertEquals("t42", loaded.getToken());
        assertEquals(3, loaded.getGrade());

        user.setUserId("43");
        UserInfoCache.getInstance().saveUserInfo(user);
        assertEquals("43", UserInfoCache.getInstance().getUserInfo().getUserId());
        UserInfoCache.getInstance().clear();
        assertNull(UserInfoCache.getInstance().getUserInfo().getUserId());
        // Later saves and clears of the cache leave the in-memory user alone; it stays at 42 until
        // setUserInfo(null) forces a reload from the now-empty cache.
        assertEquals("held until set to null", "42", AMTApplication.getUserInfo().getUserId());
        AMTApplication.setUserInfo(null);
        assertNull(AMTApplication.getUserInfo().getUserId());
    }

    /**
     * Payloads of each code-49 post received while the test is registered; the cart test waits for
     * ten of them.
     */
    private final List<String> cartEvents = new ArrayList<>();

    /**
     * Delivery goes to the main looper, so entries appear only when the test idles it.
     */
    @RxSubscribe(code = 49, observeOnThread = EventThread.MAIN)
    public void cartChanged(String empty) {
        cartEvents.add(empty);
    }

    /**
     * Every item has the same company and seller, so countCompany sees all lines; n2 varies
     * ("Size", empty, null) to drive how the note is built.
     */
    private static CarBean goods(String title, String price, String n2) {
        CarBean car = new CarBean();
        car.setCompany("Shop A");
        car.setUsername("seller1");
        car.setTitle(title);
        car.setPrice(price);
        car.setN1("Color");
        car.setM1("Red");
        car.setN2(n2);
        car.setM2("L");
        return car;
    }

    @Test
    public void cartAddsReplacesRemovesAndPostsEachChange() throws Exception {
        UserInfo buyer = new UserInfo();
        buyer.setUserId("7");
        AMTApplication.setUserInfo(buyer);
        AMTApplication.clearPayBeans();
        RxBus.getDefault().register(this);
        try {
            AMTApplication.addPayBean(goods("Bag", "12.5", "Size"), "3", false);
            AMTApplication.addPayBean(goods("Bag", "12.5", "Size"), "1", false);
            // The first Bag line, with quantity 3, is replaced by the second add, with quantity 1.
            assertEquals("the same goods is replaced, not added twice", 1, AMTApplication.getPayBeans().size());
            AMTApplication.replacePayBean(goods("Bag", "12.5", "Size"), "3");
            PayBean line = AMTApplication.getPayBeans().get(0);
            // The note joins the N1:M1 and N2:M2 pairs after a bar; with an empty n2, the second
            // pair is dropped, as shown for the one-dollar Bag below.
            assertEquals("|Color:Red Size:L", line.getNote());
            // replacePayBean with quantity 3 recomputes the amount: 12.5 × 3 = 37.5.
            assertEquals("37.5", line.getAmount());
            assertEquals("7", line.getBuyer());
            assertEquals("seller1", line.getSeller());
            assertEquals("|Color:Red", AMTApplication.buildPayBean(goods("Bag", "1", ""), "1").getNote());

            AMTApplication.addPayBean(goods("Shoe", "20", null), "1", false);
            // Passing true for Hat leaves the count at two, so that call adds no third line here.
            AMTApplication.addPayBean(goods("Hat", "5", null), "1", true);
            assertEquals(2, AMTApplication.getPayBeans().size());
            assertTrue(AMTApplication.containsCompany("Shop A"));
            assertFalse(AMTApplication.containsCompany("Shop B"));
            assertEquals(2, AMTApplication.countCompany("Shop A"));

            AMTApplication.removePayBean(goods("Bag", "12.5", "Size"));
            assertEquals("Shoe", AMTApplication.getPayBeans().get(0).getTitle());
            try {
                // The price "free" fails to parse, and the NumberFormatException reaches the
                // caller.
                AMTApplication.addPayBean(goods("Cap", "free", null), "1", false);
                fail();
            } catch (NumberFormatException expected) {
                // Only Shoe is left after Bag was removed, and the failed add did not change that.
                assertEquals("a bad price leaves the list alone", 1, AMTApplication.getPayBeans().size());
            }
            AMTApplication.clearPayBeans();
            assertTrue(AMTApplication.getPayBeans().isEmpty());
            // Runs the main looper until all ten posts have reached cartChanged.
            TestSupport.idleUntil(() -> cartEvents.size() == 10);
        } finally {
            // Unregisters even if an assertion failed, so this instance doesn't stay on the shared
            // bus.
            RxBus.getDefault().unregister(this);
        }
    }
}

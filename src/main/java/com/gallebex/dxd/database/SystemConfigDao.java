/*
 * Stores the app's system configuration as one row in the ykconfig table and rebuilds a
 * SystemConfig object from it. saveConfig empties the table and inserts a row built from the
 * object's getters, and getConfig reads the first row back column by column into a new object. The
 * column names written in saveConfig and read in getConfig must stay paired, since each setter
 * reads the column its getter filled. Without a database, saving does nothing and reading returns
 * null.
 */
package com.gallebex.dxd.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.SystemConfig;
import com.gallebex.dxd.db.CursorUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class SystemConfigDao {

    protected static volatile SystemConfigDao instance;

    Disposable subscription;

    /**
     * No where clause or limit; getConfig reads only the first row, which is the only row as long
     * as writes go through saveConfig.
     */
    String selectSql = "SELECT * FROM ykconfig";

    BriteDatabase database;

    private void disposeSubscription() {
        if (subscription != null && subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    public SystemConfigDao() {
        database = AMTApplication.getDatabase();
    }

    /**
     * Removes every row so the insert that follows leaves a single configuration row.
     */
    private void clearTable() {
        if (database == null) {
            return;
        }

        database.delete("ykconfig", null);
    }

    /**
     * 双检锁单例模式
     */
    public static SystemConfigDao getInstance() {
        if (instance == null) {
            synchronized (SystemConfigDao.class) {
                if (instance == null) {
                    instance = new SystemConfigDao();
                }
            }
        }

        return instance;
    }

    /**
     * systemConfig must be non-null, since its getters are called after the table has already been
     * cleared.
     */
    public void saveConfig(SystemConfig systemConfig) {
        if (database == null) {
            return;
        }

        // 首先清空表
        clearTable();

        // getConfig reads deposit, refreshtime, refreshtype, skipdeposit, withdrawrate, vipmoney,
        // isshowtrend and toplineswitch back as ints and the other columns as strings, so each new
        // setting needs a column, a put here and a matching read there.
        ContentValues values = new ContentValues();
        values.put("deposit", systemConfig.getSecurityDeposit());
        values.put("refreshtime", systemConfig.getRefreshTime());
        values.put("refreshtype", systemConfig.getRefreshType());
        values.put("skipdeposit", systemConfig.getSkipSecurityDeposit());
        values.put("deposithint", systemConfig.getDepositRefundHint());
        values.put("withdrawalhint", systemConfig.getWithdrawalHint());
        values.put("splashimg", systemConfig.getSplashImg());
        values.put("indeximg", systemConfig.getIndexImgs());
        values.put("vipimg", systemConfig.getBuyVipImg());
        values.put("withdrawrate", systemConfig.getWithdrawRate());
        values.put("vipmoney", systemConfig.getVipMoney());
        values.put("interestsintr", systemConfig.getInterestsIntr());
        values.put("feedbackhint", systemConfig.getFeedBackHint());
        values.put("adimg", systemConfig.getAdImgUrl());
        values.put("adurl", systemConfig.getAdUrl());
        values.put("toplinebg", systemConfig.getTopLineBg());
        values.put("isshowtrend", systemConfig.getIsShowTrend());
        // This column holds the value of getUserHotSwitch and is read back into setUserHotSwitch.
        values.put("toplineswitch", systemConfig.getUserHotSwitch());
        values.put("orderbgimg", systemConfig.getOrderBgImg());

        // The delete and this insert are separate statements, not one transaction.
        database.insert("ykconfig", SQLiteDatabase.CONFLICT_NONE, values);
    }

    /**
     * Returns a SystemConfig whenever the database exists: with an empty table the object keeps
     * its default field values instead of being null, so a null check cannot tell a stored config
     * from none.
     */
    public SystemConfig getConfig() {

        if (database == null) {
            return null;
        }

        return database.createQuery(
                "ykconfig",
                selectSql)
                .map(new Function<SqlBrite.Query, SystemConfig>() {
                    @Override
                    public SystemConfig apply(SqlBrite.Query query) {
                        // The query runs inside map, so this function owns the cursor and closes
                        // it before returning.
                        Cursor cursor = query.run();
                        SystemConfig systemConfig = new SystemConfig();
                        if (cursor != null && cursor.getCount() > 0) {
                            // Only the first row is read; any further rows are ignored.
                            if (cursor.moveToFirst()) {
                                systemConfig.setSecurityDeposit(CursorUtils.getInt(cursor, "deposit"));
                                systemConfig.setRefreshTime(CursorUtils.getInt(cursor, "refreshtime"));
                                systemConfig.setRefreshType(CursorUtils.getInt(cursor, "refreshtype"));
                                systemConfig.setSkipSecurityDeposit(CursorUtils.getInt(cursor, "skipdeposit"));
                                systemConfig.setDepositRefundHint(CursorUtils.getString(cursor, "deposithint"));
                                systemConfig.setWithdrawalHint(CursorUtils.getString(cursor, "withdrawalhint"));
                                systemConfig.setSplashImg(CursorUtils.getString(cursor, "splashimg"));
                                systemConfig.setIndexImgs(CursorUtils.getString(cursor, "indeximg"));
                                systemConfig.setBuyVipImg(CursorUtils.getString(cursor, "vipimg"));
                                systemConfig.setWithdrawRate(CursorUtils.getInt(cursor, "withdrawrate"));
                                systemConfig.setVipMoney(CursorUtils.getInt(cursor, "vipmoney"));
                                systemConfig.setInterestsIntr(CursorUtils.getString(cursor, "interestsintr"));
                                systemConfig.setFeedBackHint(CursorUtils.getString(cursor, "feedbackhint"));
                                systemConfig.setAdImgUrl(CursorUtils.getString(cursor, "adimg"));
                                systemConfig.setAdUrl(CursorUtils.getString(cursor, "adurl"));
                                systemConfig.setTopLineBg(CursorUtils.getString(cursor, "toplinebg"));
                                systemConfig.setIsShowTrend(CursorUtils.getInt(cursor, "isshowtrend"));
                                systemConfig.setUserHotSwitch(CursorUtils.getInt(cursor, "toplineswitch"));
                                systemConfig.setOrderBgImg(CursorUtils.getString(cursor, "orderbgimg"));
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        return systemConfig;
                    }
                })
                .blockingFirst();
    }
}

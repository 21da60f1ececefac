/*
 * Keeps at most one signed-in user in the ykuserinfo table. saveUserInfo deletes any stored row
 * and inserts the new one in a single transaction, getUserInfo reads the first row back
 * synchronously, and clear empties the table. The database handle is taken once, when the instance
 * is built, and all three methods share it.
 */
package com.gallebex.dxd.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.db.CursorUtils;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * The signed-in user, kept as the one row of ykuserinfo.
 */
public class UserInfoCache {

    protected static volatile UserInfoCache instance;

    /**
     * LIMIT 1 returns only the first row, even if more were ever stored.
     */
    private static String selectSql = "SELECT * FROM ykuserinfo LIMIT 1";

    BriteDatabase database;

    public UserInfoCache() {
        // The handle is read once here, and the methods below test this field for null rather than
        // asking AMTApplication again.
        database = AMTApplication.getDatabase();
    }

    /**
     * 双检锁单例模式
     */
    public static UserInfoCache getInstance() {
        if (instance == null) {
            synchronized (UserInfoCache.class) {
                if (instance == null) {
                    instance = new UserInfoCache();
                }
            }
        }

        return instance;
    }

    /**
     * Replaces the saved user. A user without an id is not saved, since userid is required.
     */
    public void saveUserInfo(UserInfo userInfo) {
        if (database == null || userInfo == null || userInfo.getUserId() == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("userid", userInfo.getUserId());
        values.put("token", userInfo.getToken());
        values.put("mobile", userInfo.getMobile());
        values.put("password", userInfo.getPassword());
        values.put("headimg", userInfo.getHeadImg());
        values.put("sex", userInfo.getSex());
        values.put("age", userInfo.getAge());
        values.put("nickName", userInfo.getNickName());
        values.put("datebirth", userInfo.getDate_birth());
        values.put("email", userInfo.getEmail());
        values.put("grade", userInfo.getGrade());

        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            // clear runs inside the transaction, so the old user is removed only if the new row is
            // inserted too.
            clear();
            database.insert("ykuserinfo", SQLiteDatabase.CONFLICT_NONE, values);
            transaction.markSuccessful();
        } finally {
            // end() without markSuccessful rolls back, so an exception from insert leaves the old
            // user in place.
            transaction.end();
        }
    }

    /**
     * The saved user, or an empty one (no id) when none is saved: the callers read its id, and
     * an empty id means nobody is signed in.
     */
    public UserInfo getUserInfo() {
        if (database == null) {
            return new UserInfo();
        }

        // createQuery gives an Observable that emits the table's current result on subscription.
        // blockingFirst waits on the caller's thread for that first emission, which makes this
        // read synchronous.
        List<UserInfo> users = database.createQuery("ykuserinfo", selectSql)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, UserInfo>() {
                    @Override
                    public UserInfo apply(Cursor cursor) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUserId(CursorUtils.getString(cursor, "userid"));
                        userInfo.setToken(CursorUtils.getString(cursor, "token"));
                        userInfo.setMobile(CursorUtils.getString(cursor, "mobile"));
                        userInfo.setPassword(CursorUtils.getString(cursor, "password"));
                        userInfo.setHeadImg(CursorUtils.getString(cursor, "headimg"));
                        userInfo.setSex(CursorUtils.getInt(cursor, "sex"));
                        userInfo.setAge(CursorUtils.getInt(cursor, "age"));
                        userInfo.setNickName(CursorUtils.getString(cursor, "nickName"));
                        userInfo.setDate_birth(CursorUtils.getString(cursor, "datebirth"));
                        userInfo.setEmail(CursorUtils.getString(cursor, "email"));
                        userInfo.setGrade(CursorUtils.getInt(cursor, "grade"));
                        return userInfo;
                    }
                }))
                .blockingFirst();
        return users.isEmpty() ? new UserInfo() : users.get(0);
    }

    /**
     * Deletes every row at once. Called on its own it runs outside any transaction, and a later
     * getUserInfo then returns an empty user.
     */
    public void clear() {
        if (database == null) {
            return;
        }

        database.delete("ykuserinfo", null);
    }
}

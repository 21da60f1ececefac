/*
 * Reads one user's chat background row (user id, background blob, chat count) from the ykchatbg
 * table through the app's shared BriteDatabase. Callers go through a lazily built singleton. The
 * query runs synchronously on the calling thread and returns a ChatDbBean, or null.
 */
package com.gallebex.dxd.db.database;

import android.database.Cursor;

import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.ChatDbBean;
import com.gallebex.dxd.bean.UserInfo;
import com.gallebex.dxd.db.CursorUtils;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * A user's chat background in ykchatbg.
 */
public class ChatDbDao {

    /**
     * volatile makes sure a second thread never sees a half-built instance in the double-checked
     * lock of getInstance.
     */
    protected static volatile ChatDbDao instance;

    private static String byUserSql = "SELECT * FROM ykchatbg WHERE userid=?";

    BriteDatabase database;

    public ChatDbDao() {
        // The database is read once here. If the application has none yet, this singleton keeps
        // null, and every later queryChatDb returns null.
        database = AMTApplication.getDatabase();
    }

    /**
     * 双检锁单例模式
     */
    public static ChatDbDao getInstance() {
        if (instance == null) {
            synchronized (ChatDbDao.class) {
                if (instance == null) {
                    instance = new ChatDbDao();
                }
            }
        }

        return instance;
    }

    /**
     * The user's row, or null when there is none (or no user).
     */
    public ChatDbBean queryChatDb(UserInfo userInfo) {
        if (database == null || userInfo == null || userInfo.getUserId() == null) {
            return null;
        }

        // createQuery emits the current result as soon as it is subscribed to, so blockingFirst
        // waits for that one run and then stops listening. The calling thread blocks until the
        // query finishes.
        List<ChatDbBean> rows = database.createQuery("ykchatbg", byUserSql, userInfo.getUserId())
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, ChatDbBean>() {
                    @Override
                    public ChatDbBean apply(Cursor cursor) {
                        ChatDbBean bean = new ChatDbBean();
                        bean.setUserId(CursorUtils.getString(cursor, "userid"));
                        bean.setChatBg(CursorUtils.getBlob(cursor, "chatbg"));
                        bean.setChatNum(CursorUtils.getInt(cursor, "chatnum"));
                        return bean;
                    }
                }))
                .blockingFirst();
        // When several rows share the user id, only the first one mapped is returned.
        return rows.isEmpty() ? null : rows.get(0);
    }
}

/*
 * Caches headline items in the dxdtopline table and hands them out one unread item at a time.
 * saveTopLines replaces the stored items, getFirstUnread returns the first row whose topred flag
 * is 0 and at once sets that flag to 1 through markAsRead, and hasUnread tests whether such a row
 * exists. Repeated calls to getFirstUnread therefore step through the unread items until none is
 * left, after which it returns an empty TopLine. Without a database, writes are skipped and reads
 * return null or false.
 */
package com.gallebex.dxd.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.TopLine;
import com.gallebex.dxd.db.CursorUtils;

import io.reactivex.functions.Function;

import java.util.List;

public class TopLineDao {

    protected static volatile TopLineDao instance;

    /**
     * LIMIT 1 fetches a single unread row; with no ORDER BY, which unread row comes first is not
     * fixed.
     */
    String firstUnreadSql = "SELECT * FROM dxdtopline WHERE topred=0 LIMIT 1";

    BriteDatabase database;

    private void clearTable() {
        if (database == null) {
            return;
        }

        database.delete("dxdtopline", null);
    }

    public TopLineDao() {
        database = AMTApplication.getDatabase();
    }

    /**
     * 双检锁单例模式
     */
    public static TopLineDao getInstance() {
        if (instance == null) {
            synchronized (TopLineDao.class) {
                if (instance == null) {
                    instance = new TopLineDao();
                }
            }
        }

        return instance;
    }

    public void saveTopLines(List<TopLine> topLines) {
        // A null or empty list keeps the current items instead of clearing them.
        if (database == null || topLines == null || topLines.isEmpty()) {
            return;
        }

        // 首先清空表
        clearTable();

        // 使用事务
        BriteDatabase.Transaction transaction = database.newTransaction();
        // Each item becomes one row with id, title and content; topred is not written, so new rows
        // take whatever default the table defines.
        try {
            for (TopLine topLine : topLines) {
                ContentValues values = new ContentValues();
                values.put("topid", topLine.getId());
                values.put("toptitle", topLine.getTitle());
                values.put("topcontent", topLine.getContent());

                database.insert("dxdtopline", SQLiteDatabase.CONFLICT_NONE, values);
            }

            // 提交数据
            transaction.markSuccessful();
        } finally {
            // 结束事务，判断成功或失败决定是回滚还是提交事务
            transaction.end();
        }
    }

    /**
     * Reads one unread item, marks it read and returns it; when nothing is unread the result is a
     * new, unfilled TopLine, not null. blockingFirst keeps only the first result, so the table
     * change made by markAsRead inside the mapping does not alter what this call returns.
     */
    public TopLine getFirstUnread() {
        if (database == null) {
            return null;
        }

        return database.createQuery(
                "dxdtopline",
                firstUnreadSql)
                .map(new Function<SqlBrite.Query, TopLine>() {
                    @Override
                    public TopLine apply(SqlBrite.Query query) {
                        Cursor cursor = query.run();
                        TopLine topLine;
                        try {
                            topLine = new TopLine();
                            if (cursor != null && cursor.getCount() > 0) {
                                if (cursor.moveToFirst()) {
                                    topLine.setId(CursorUtils.getString(cursor, "topid"));
                                    topLine.setTitle(CursorUtils.getString(cursor, "toptitle"));
                                    topLine.setContent(CursorUtils.getString(cursor, "topcontent"));
                                    // 更新已读
                                    markAsRead(topLine);
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                        return topLine;
                    }
                })
                .blockingFirst();
    }

    /**
     * True when at least one row has topred 0; the cursor is closed in finally on both paths.
     */
    public boolean hasUnread(Object[] whereArgs) {
        if (database == null) {
            return false;
        }

        return database.createQuery(
                "dxdtopline",
                firstUnreadSql,
                whereArgs).map(new Function<SqlBrite.Query, Boolean>() {
            @Override
            public Boolean apply(SqlBrite.Query query) {
                Cursor cursor = query.run();
                try {
                    if (cursor != null && cursor.getCount() > 0) {
                        return true;
                    }
                } finally {
                    cursor.close();
                }
                return false;
            }
        }).blockingFirst();
    }

    /**
     * Sets topred to 1 on every row whose topid equals the item's id; a null item is ignored.
     */
    public void markAsRead(TopLine topLine) {
        if (database == null || topLine == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("topred", 1);
        database.update(
                "dxdtopline",
                SQLiteDatabase.CONFLICT_NONE,
                values,
                "topid=?",
                topLine.getId());
    }
}

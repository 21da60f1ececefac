/*
 * Keeps a recent-search history for one search screen in the yksearchchaowen table as keyword and
 * time pairs. saveSearch uses the read and delete methods to hold each keyword once and keep the
 * history near ten entries: a repeated keyword loses its old row before the new one goes in, and
 * otherwise the oldest keyword is dropped once ten or more rows exist. queryAll lists newest first
 * for display, and queryAllOldestFirst supplies the entry to evict. Reads block on the first
 * result of a SqlBrite query, and every method does nothing or returns null without a database.
 */
package com.gallebex.dxd.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.SearchChaoWenBean;
import com.gallebex.dxd.db.CursorUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

public class SearchChaoWenDao {

    protected static volatile SearchChaoWenDao instance;

    /**
     * Ordering uses the stored time value, so callers must give each saved search a time that
     * grows with recency.
     */
    private static String orderByTimeDescSql = "SELECT * FROM yksearchchaowen order by searchchaowentime desc ";

    private static String findByKeywordSql = "SELECT * FROM yksearchchaowen WHERE searchchaowenkeywords=?";

    private static String orderByTimeAscSql = "SELECT * FROM yksearchchaowen order by searchchaowentime asc ";

    /**
     * Matches every row whose keyword equals the argument, so one delete removes all rows for that
     * keyword.
     */
    private static String keywordWhereClause = "searchchaowenkeywords=?";

    Disposable subscription;

    BriteDatabase database;

    private void disposeSubscription() {
        if (subscription != null && subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    public SearchChaoWenDao() {
        database = AMTApplication.getDatabase();
    }

    /**
     * 双检锁单例模式
     */
    public static SearchChaoWenDao getInstance() {
        if (instance == null) {
            synchronized (SearchChaoWenDao.class) {
                if (instance == null) {
                    instance = new SearchChaoWenDao();
                }
            }
        }

        return instance;
    }

    public void clearAll() {
        if (database == null) {
            return;
        }

        database.delete("yksearchchaowen", null);
    }

    public void deleteByKeywords(String keywords) {
        if (database == null) {
            return;
        }

        database.delete("yksearchchaowen", keywordWhereClause, keywords);
    }

    /**
     * Example with ten stored keywords: saving one already present deletes its row and reinserts
     * it with the new time, leaving ten rows; saving a new one deletes the oldest keyword's rows
     * and inserts, again leaving ten. With fewer than ten, a new keyword just adds a row.
     */
    public void saveSearch(SearchChaoWenBean searchBean) {
        if (database == null) {
            return;
        }

        // A match here means the keyword is moved to the new time instead of being added a second
        // time.
        if (queryByKeywords(searchBean.getKeywords()).size() > 0) {
            deleteByKeywords(searchBean.getKeywords());
        } else {
            // Eviction happens only for a new keyword, so saving a repeat never shrinks the
            // history.
            if (queryAll() != null && queryAll().size() >= 10) {
                // 删除最旧的记录
                deleteByKeywords(queryAllOldestFirst().get(0).getKeywords());
            }
        }

        // The time stored here is what both sort orders use, so it decides where this entry is
        // listed and when it is evicted.
        ContentValues values = new ContentValues();
        values.put("searchchaowenkeywords", searchBean.getKeywords());
        values.put("searchchaowentime", searchBean.getTime());

        database.insert("yksearchchaowen", SQLiteDatabase.CONFLICT_NONE, values);
    }

    /**
     * 查询所有搜索记录，按时间从新到旧
     */
    public List<SearchChaoWenBean> queryAll() {
        if (database == null) {
            return null;
        }

        // Maps every row to a bean with keywords and time; blockingFirst takes SqlBrite's first
        // emission, giving a snapshot list that is empty when there is no history.
        return database.createQuery(
                "yksearchchaowen",
                orderByTimeDescSql)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchChaoWenBean>() {
                    @Override
                    public SearchChaoWenBean apply(Cursor cursor) {
                        SearchChaoWenBean searchBean = new SearchChaoWenBean();

                        searchBean.setKeywords(CursorUtils.getString(cursor, "searchchaowenkeywords"));
                        searchBean.setTime(CursorUtils.getLong(cursor, "searchchaowentime"));

                        return searchBean;
                    }
                }))
                .blockingFirst();
    }

    /**
     * 查询所有搜索记录，按时间从旧到新
     */
    public List<SearchChaoWenBean> queryAllOldestFirst() {
        if (database == null) {
            return null;
        }

        // Same mapping as queryAll in reverse order, so get(0) is the entry with the smallest
        // time; saveSearch calls it only when ten or more rows exist, so that element is present
        // there.
        return database.createQuery(
                "yksearchchaowen",
                orderByTimeAscSql)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchChaoWenBean>() {
                    @Override
                    public SearchChaoWenBean apply(Cursor cursor) {
                        SearchChaoWenBean searchBean = new SearchChaoWenBean();

                        searchBean.setKeywords(CursorUtils.getString(cursor, "searchchaowenkeywords"));
                        searchBean.setTime(CursorUtils.getLong(cursor, "searchchaowentime"));

                        return searchBean;
                    }
                }))
                .blockingFirst();
    }

    public List<SearchChaoWenBean> queryByKeywords(String key) {
        if (database == null) {
            return null;
        }

        // Returns every row whose keyword equals key; after saves made through saveSearch this is
        // zero or one row, since it deletes before it reinserts.
        return database.createQuery(
                "yksearchchaowen",
                findByKeywordSql,
                key)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchChaoWenBean>() {
                    @Override
                    public SearchChaoWenBean apply(Cursor cursor) {
                        SearchChaoWenBean searchBean = new SearchChaoWenBean();

                        searchBean.setKeywords(CursorUtils.getString(cursor, "searchchaowenkeywords"));
                        searchBean.setTime(CursorUtils.getLong(cursor, "searchchaowentime"));

                        return searchBean;
                    }
                }))
                .blockingFirst();
    }
}

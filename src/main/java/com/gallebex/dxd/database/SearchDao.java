/*
 * Keeps the general recent-search history in the yksearch table, one keyword and time per row.
 * saveSearch checks for the keyword first: if present its row is deleted so the insert moves it to
 * the new time, and if absent the oldest keyword is removed once ten or more rows exist, keeping
 * the list near ten distinct entries. queryAll returns the history newest first and
 * queryAllOldestFirst gives the eviction candidate at index 0. Each read blocks on the first
 * SqlBrite emission, and without a database writes are skipped and reads return null.
 */
package com.gallebex.dxd.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.SearchBean;
import com.gallebex.dxd.db.CursorUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

public class SearchDao {

    protected static volatile SearchDao instance;

    private static String orderByTimeDescSql = "SELECT * FROM yksearch order by searchtime desc ";

    /**
     * Exact match on the keyword column, used to detect a repeated search before saving.
     */
    private static String findByKeywordSql = "SELECT * FROM yksearch WHERE searchkeywords=?";

    private static String orderByTimeAscSql = "SELECT * FROM yksearch order by searchtime asc ";

    /**
     * Where clause for deleteByKeywords; it removes every row carrying the keyword, not only one.
     */
    private static String keywordWhereClause = "searchkeywords=?";

    Disposable subscription;

    BriteDatabase database;

    private void disposeSubscription() {
        if (subscription != null && subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * The database is fetched once here; a null result makes every later call a no-op or a null
     * return.
     */
    public SearchDao() {
        database = AMTApplication.getDatabase();
    }

    /**
     * 双检锁单例模式
     */
    public static SearchDao getInstance() {
        if (instance == null) {
            synchronized (SearchDao.class) {
                if (instance == null) {
                    instance = new SearchDao();
                }
            }
        }

        return instance;
    }

    /**
     * Removes the whole history by deleting with a null where clause.
     */
    public void clearAll() {
        if (database == null) {
            return;
        }

        database.delete("yksearch", null);
    }

    public void deleteByKeywords(String keywords) {
        if (database == null) {
            return;
        }

        database.delete("yksearch", keywordWhereClause, keywords);
    }

    /**
     * Example: with ten keywords stored, saving "a" that already exists deletes its row and
     * reinserts it, still ten; saving a new "b" deletes the oldest keyword and inserts "b", still
     * ten. With fewer rows a new keyword simply adds one.
     */
    public void saveSearch(SearchBean searchBean) {
        if (database == null) {
            return;
        }

        // A repeat is handled by delete and reinsert, so no keyword gets a second row.
        if (queryByKeywords(searchBean.getKeywords()).size() > 0) {
            deleteByKeywords(searchBean.getKeywords());
        } else {
            // The eviction branch runs only for new keywords; at ten or more rows it removes the
            // entry with the smallest time.
            if (queryAll() != null && queryAll().size() >= 10) {
                // 删除最旧的记录
                deleteByKeywords(queryAllOldestFirst().get(0).getKeywords());
            }
        }

        // Only keywords and time are written; the bean's other state, if any, is not stored.
        ContentValues values = new ContentValues();
        values.put("searchkeywords", searchBean.getKeywords());
        values.put("searchtime", searchBean.getTime());

        // searchtime sets the order for both listing and eviction.
        database.insert("yksearch", SQLiteDatabase.CONFLICT_NONE, values);
    }

    /**
     * 查询所有搜索记录，按时间从新到旧
     */
    public List<SearchBean> queryAll() {
        if (database == null) {
            return null;
        }

        // Rows become SearchBean objects with keywords and time; blockingFirst returns the table's
        // state at subscription as a list, empty when nothing is saved.
        return database.createQuery(
                "yksearch",
                orderByTimeDescSql)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchBean>() {
                    @Override
                    public SearchBean apply(Cursor cursor) {
                        SearchBean searchBean = new SearchBean();

                        searchBean.setKeywords(CursorUtils.getString(cursor, "searchkeywords"));
                        searchBean.setTime(CursorUtils.getLong(cursor, "searchtime"));

                        return searchBean;
                    }
                }))
                .blockingFirst();
    }

    /**
     * 查询所有搜索记录，按时间从旧到新
     */
    public List<SearchBean> queryAllOldestFirst() {
        if (database == null) {
            return null;
        }

        // Ascending by time, so get(0) is the oldest entry; saveSearch reads it only when at least
        // ten rows exist.
        return database.createQuery(
                "yksearch",
                orderByTimeAscSql)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchBean>() {
                    @Override
                    public SearchBean apply(Cursor cursor) {
                        SearchBean searchBean = new SearchBean();

                        searchBean.setKeywords(CursorUtils.getString(cursor, "searchkeywords"));
                        searchBean.setTime(CursorUtils.getLong(cursor, "searchtime"));

                        return searchBean;
                    }
                }))
                .blockingFirst();
    }

    public List<SearchBean> queryByKeywords(String key) {
        if (database == null) {
            return null;
        }

        // Lists the rows holding exactly this keyword, which saveSearch keeps to zero or one.
        return database.createQuery(
                "yksearch",
                findByKeywordSql,
                key)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchBean>() {
                    @Override
                    public SearchBean apply(Cursor cursor) {
                        SearchBean searchBean = new SearchBean();

                        searchBean.setKeywords(CursorUtils.getString(cursor, "searchkeywords"));
                        searchBean.setTime(CursorUtils.getLong(cursor, "searchtime"));

                        return searchBean;
                    }
                }))
                .blockingFirst();
    }
}

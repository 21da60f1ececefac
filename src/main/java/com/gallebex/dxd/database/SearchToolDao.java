/*
 * Keeps the search history for the tool search in the yksearchtool table, one keyword and time per
 * row. saveSearch uses the other methods to keep keywords unique and the list near ten: an
 * existing keyword is deleted and inserted again with its new time, and a new keyword first evicts
 * the oldest one when ten or more rows are stored. queryAll gives the list newest first and
 * queryAllOldestFirst gives the eviction candidate. Reads block on the first SqlBrite result, and
 * every method skips its work or returns null without a database.
 */
package com.gallebex.dxd.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.SearchToolBean;
import com.gallebex.dxd.db.CursorUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

public class SearchToolDao {

    protected static volatile SearchToolDao instance;

    private static String orderByTimeDescSql = "SELECT * FROM yksearchtool order by searchtooltime desc ";

    /**
     * Exact keyword match, used by saveSearch to tell a repeat from a new search.
     */
    private static String findByKeywordSql = "SELECT * FROM yksearchtool WHERE searchtoolkeywords=?";

    private static String orderByTimeAscSql = "SELECT * FROM yksearchtool order by searchtooltime asc ";

    /**
     * Used by deleteByKeywords, so a delete drops every row with this keyword at once.
     */
    private static String keywordWhereClause = "searchtoolkeywords=?";

    Disposable subscription;

    BriteDatabase database;

    private void disposeSubscription() {
        if (subscription != null && subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    public SearchToolDao() {
        // Fetched once per instance; with a null database all methods return early.
        database = AMTApplication.getDatabase();
    }

    /**
     * 双检锁单例模式
     */
    public static SearchToolDao getInstance() {
        if (instance == null) {
            synchronized (SearchToolDao.class) {
                if (instance == null) {
                    instance = new SearchToolDao();
                }
            }
        }

        return instance;
    }

    /**
     * A null where clause empties the whole tool-search history.
     */
    public void clearAll() {
        if (database == null) {
            return;
        }

        database.delete("yksearchtool", null);
    }

    public void deleteByKeywords(String keywords) {
        if (database == null) {
            return;
        }

        database.delete("yksearchtool", keywordWhereClause, keywords);
    }

    /**
     * Example: ten rows stored; saving an existing keyword removes its row and inserts it again,
     * still ten; saving a new keyword removes the oldest keyword's rows and inserts, still ten.
     * Below ten rows a new keyword adds one row.
     */
    public void saveSearch(SearchToolBean searchToolBean) {
        if (database == null) {
            return;
        }

        // A repeated keyword is moved, not duplicated: its old row goes before the new one is
        // inserted.
        if (queryByKeywords(searchToolBean.getKeywords()).size() > 0) {
            deleteByKeywords(searchToolBean.getKeywords());
        } else {
            // Only new keywords trigger eviction, and only at ten or more stored rows.
            if (queryAll() != null && queryAll().size() >= 10) {
                // 删除最旧的记录
                deleteByKeywords(queryAllOldestFirst().get(0).getKeywords());
            }
        }

        // Just the keyword and time are persisted; these two columns are all the readers map back.
        ContentValues values = new ContentValues();
        values.put("searchtoolkeywords", searchToolBean.getKeywords());
        values.put("searchtooltime", searchToolBean.getTime());

        // searchtooltime decides both the listing order and which row is evicted. Equal times
        // have no fixed order.
        database.insert("yksearchtool", SQLiteDatabase.CONFLICT_NONE, values);
    }

    /**
     * 查询所有搜索记录，按时间从新到旧
     */
    public List<SearchToolBean> queryAll() {
        if (database == null) {
            return null;
        }

        // Each row becomes a SearchToolBean with keywords and time; blockingFirst returns the
        // snapshot SqlBrite emits on subscription, an empty list when no history exists.
        return database.createQuery(
                "yksearchtool",
                orderByTimeDescSql)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchToolBean>() {
                    @Override
                    public SearchToolBean apply(Cursor cursor) {
                        SearchToolBean searchToolBean = new SearchToolBean();

                        searchToolBean.setKeywords(CursorUtils.getString(cursor, "searchtoolkeywords"));
                        searchToolBean.setTime(CursorUtils.getLong(cursor, "searchtooltime"));

                        return searchToolBean;
                    }
                }))
                .blockingFirst();
    }

    /**
     * 查询所有搜索记录，按时间从旧到新
     */
    public List<SearchToolBean> queryAllOldestFirst() {
        if (database == null) {
            return null;
        }

        // Sorted oldest first, so get(0) is the row to evict; saveSearch calls it only when ten or
        // more rows exist.
        return database.createQuery(
                "yksearchtool",
                orderByTimeAscSql)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchToolBean>() {
                    @Override
                    public SearchToolBean apply(Cursor cursor) {
                        SearchToolBean searchToolBean = new SearchToolBean();

                        searchToolBean.setKeywords(CursorUtils.getString(cursor, "searchtoolkeywords"));
                        searchToolBean.setTime(CursorUtils.getLong(cursor, "searchtooltime"));

                        return searchToolBean;
                    }
                }))
                .blockingFirst();
    }

    public List<SearchToolBean> queryByKeywords(String key) {
        if (database == null) {
            return null;
        }

        // Returns the rows whose keyword equals key, zero or one when every save goes through
        // saveSearch.
        return database.createQuery(
                "yksearchtool",
                findByKeywordSql,
                key)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, SearchToolBean>() {
                    @Override
                    public SearchToolBean apply(Cursor cursor) {
                        SearchToolBean searchToolBean = new SearchToolBean();

                        searchToolBean.setKeywords(CursorUtils.getString(cursor, "searchtoolkeywords"));
                        searchToolBean.setTime(CursorUtils.getLong(cursor, "searchtooltime"));

                        return searchToolBean;
                    }
                }))
                .blockingFirst();
    }
}

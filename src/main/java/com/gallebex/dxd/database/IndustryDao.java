/*
 * Caches the industry list in the ykindustry table of the app's shared BriteDatabase and reads it
 * back by parent id. saveIndustries replaces the whole table in one transaction, while
 * queryIndustries and hasIndustries both run the same parameterised select and block until its
 * first result. One lazily created instance is shared through getInstance, and every method
 * returns early, with null or false for reads, when the application gives no database.
 */
package com.gallebex.dxd.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;
import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.Industry;
import com.gallebex.dxd.db.CursorUtils;

import io.reactivex.functions.Function;

import java.util.List;

public class IndustryDao {

    protected static volatile IndustryDao instance;

    /**
     * The single placeholder is filled from the caller's args array, so callers pass one parent id
     * in it.
     */
    String parentQuerySql = "SELECT * FROM ykindustry WHERE parentid=?";
    boolean isLoaded = false;

    /**
     * Taken from the application once, at construction; if it is null then, it stays null for this
     * shared instance.
     */
    BriteDatabase database;

    public IndustryDao() {
        database = AMTApplication.getDatabase();
    }

    private void clearTable() {
        if (database == null) {
            return;
        }

        // A null where clause removes every row of the table.
        database.delete("ykindustry", null);
    }

    /**
     * 双检锁单例模式
     */
    public static IndustryDao getInstance() {
        // The unlocked check skips locking after the first call; the second check under the lock
        // keeps two threads that both saw null from each building an instance, and the volatile
        // field lets other threads see the finished object.
        if (instance == null) {
            synchronized (IndustryDao.class) {
                if (instance == null) {
                    instance = new IndustryDao();
                }
            }
        }

        return instance;
    }

    /**
     * Replaces all stored industries with itemList; a null or empty array leaves the existing rows
     * untouched instead of clearing them.
     */
    public void saveIndustries(Industry[] itemList) {
        // 如果数据库为空或没有数据，直接返回
        if (database == null || itemList == null || itemList.length == 0) {
            return;
        }

        // 使用事务
        BriteDatabase.Transaction transaction = database.newTransaction();
        // markSuccessful must stay the last step in the try, because any exception before it
        // leaves the transaction unmarked when end() runs.
        try {
            // 首先清空表, inside the transaction so a failed insert keeps the old rows
            clearTable();

            for (Industry itemBean : itemList) {
                ContentValues values = new ContentValues();
                values.put("parentid", itemBean.getParentId());
                values.put("industryid", itemBean.getIndustryId());
                values.put("name", itemBean.getName());

                // The insert joins the open transaction only when it runs on this thread.
                database.insert("ykindustry", SQLiteDatabase.CONFLICT_NONE, values);
            }

            // 提交数据
            transaction.markSuccessful();
        } finally {
            // 结束事务，判断成功或失败决定是回滚还是提交事务
            transaction.end();
        }
    }

    /**
     * Maps every row with the given parent id to an Industry holding parentId, industryId and
     * name. blockingFirst waits for the query's first emission, which SqlBrite sends on
     * subscription, so the result is a snapshot of the table, and an unmatched id gives an empty
     * list.
     */
    public List<Industry> queryIndustries(Object[] selectArgs) {
        if (database == null) {
            return null;
        }

        return database.createQuery(
                "ykindustry",
                parentQuerySql,
                selectArgs)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, Industry>() {
                    @Override
                    public Industry apply(Cursor cursor) {
                        Industry itemBean = new Industry();

                        itemBean.setParentId(CursorUtils.getInt(cursor, "parentid"));
                        itemBean.setIndustryId(CursorUtils.getInt(cursor, "industryid"));
                        itemBean.setName(CursorUtils.getString(cursor, "name"));

                        return itemBean;
                    }
                }))
                .blockingFirst();
    }

    /**
     * Reports whether any row has the given parent id by running the query and checking the
     * cursor's row count; the cursor is closed in finally on both the true and the false path.
     */
    public boolean hasIndustries(Object[] whereArgs) {
        if (database == null) {
            return false;
        }

        return database.createQuery(
                "ykindustry",
                parentQuerySql,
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
}

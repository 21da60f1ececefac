/*
 * Reads and rewrites the ykcity table through the app's BriteDatabase. saveCityList replaces all
 * rows in one transaction. getCityLists groups the rows as provinces and per-province cities for
 * the picker, and getCityList returns every non-province row sorted by initials, then pinyin.
 * Every read goes through query(), which turns rows into City objects and returns an empty list
 * when there is no database.
 */
package com.gallebex.dxd.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallebex.dxd.app.AMTApplication;
import com.gallebex.dxd.bean.City;
import com.gallebex.dxd.db.CityTable;
import com.gallebex.dxd.db.CursorUtils;
import com.squareup.sqlbrite3.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The areas of the address picker, kept in the ykcity table as the backend's getArea lists them:
 * provinces (parent 0) and their cities.
 */
public class CityManager {

    private static volatile CityManager instance;

    public static CityManager getInstance() {
        // The instance is checked twice. The outer test skips locking once the instance exists,
        // and the inner one stops two threads that both saw null from making two instances.
        // volatile makes the finished instance visible to other threads.
        if (instance == null) {
            synchronized (CityManager.class) {
                if (instance == null) {
                    instance = new CityManager();
                }
            }
        }
        return instance;
    }

    /**
     * Row 0 the provinces that have cities, then one row of cities for each of them, in order.
     */
    public List<List<City>> getCityLists() {
        List<List<City>> lists = new ArrayList<>();
        List<City> provinces = new ArrayList<>();
        lists.add(provinces);
        // Parent id 0 selects the provinces, ordered by list_order, and the value is bound as a
        // query argument.
        for (City province : query(CityTable.COLUMN_PARENT_ID + " = ?", CityTable.COLUMN_LIST_ORDER, 0)) {
            List<City> cities = query(CityTable.COLUMN_PARENT_ID + " = ?", CityTable.COLUMN_LIST_ORDER, province.getCityId());
            // A province with no cities is left out of row 0 as well, so row i+1 always holds the
            // cities of provinces.get(i).
            if (!cities.isEmpty()) {
                provinces.add(province);
                lists.add(cities);
            }
        }
        // When no province has cities, only the empty row 0 is left, and an empty outer list is
        // returned instead. For example, three provinces without cities give a size of 0, not a
        // list holding one empty row.
        return lists.size() > 1 ? lists : new ArrayList<List<City>>();
    }

    /**
     * All cities, by their pinyin's initial.
     */
    public List<City> getCityList() {
        // Every row whose parent is not 0, which leaves out the provinces.
        return query(CityTable.COLUMN_PARENT_ID + " != ?", CityTable.COLUMN_INITIALS + ", " + CityTable.COLUMN_PINYIN, 0);
    }

    private List<City> query(String where, String order, Object parentId) {
        List<City> cities = new ArrayList<>();
        BriteDatabase database = AMTApplication.getDatabase();
        if (database == null) {
            return cities;
        }
        // where and order are pasted into the SQL text, while parentId is bound to the ?.
        // try-with-resources closes the cursor even if a read throws.
        try (Cursor c = database.query("SELECT * FROM " + CityTable.TABLE_NAME + " WHERE " + where + " ORDER BY " + order, parentId)) {
            while (c.moveToNext()) {
                cities.add(new City(CursorUtils.getInt(c, CityTable.COLUMN_CITY_ID), CursorUtils.getInt(c, CityTable.COLUMN_PARENT_ID),
                        CursorUtils.getString(c, CityTable.COLUMN_CITY_NAME), CursorUtils.getInt(c, CityTable.COLUMN_LIST_ORDER),
                        CursorUtils.getInt(c, CityTable.COLUMN_CHILD), CursorUtils.getString(c, CityTable.COLUMN_PINYIN),
                        CursorUtils.getString(c, CityTable.COLUMN_INITIALS)));
            }
        }
        return cities;
    }

    /**
     * Replaces the stored areas with cities in one transaction.
     */
    public void saveCityList(List<City> cities) {
        BriteDatabase database = AMTApplication.getDatabase();
        // A null list leaves the stored areas as they are; an empty list clears them.
        if (database == null || cities == null) {
            return;
        }
        // The delete and all the inserts commit together, and only after markSuccessful. If an
        // insert throws, closing the transaction rolls it back and the old rows stay.
        try (BriteDatabase.Transaction transaction = database.newTransaction()) {
            database.delete(CityTable.TABLE_NAME, null);
            for (City city : cities) {
                ContentValues values = new ContentValues();
                values.put(CityTable.COLUMN_CITY_ID, city.getCityId());
                values.put(CityTable.COLUMN_PARENT_ID, city.getParentId());
                values.put(CityTable.COLUMN_CITY_NAME, city.getCityName());
                values.put(CityTable.COLUMN_LIST_ORDER, city.getListOrder());
                values.put(CityTable.COLUMN_CHILD, city.getChild());
                values.put(CityTable.COLUMN_PINYIN, city.getPinyin());
                values.put(CityTable.COLUMN_INITIALS, city.getInitials());
                database.insert(CityTable.TABLE_NAME, SQLiteDatabase.CONFLICT_NONE, values);
            }
            transaction.markSuccessful();
        }
    }
}

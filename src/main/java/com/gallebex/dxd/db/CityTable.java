/*
 * Describes the ykcity table, a parent/child tree of cities with sort order and optional pinyin
 * data. The table has no static accessors, so the upgrade code refers to TABLE_NAME and the column
 * constants directly.
 */
package com.gallebex.dxd.db;

import android.support.v4.util.ArrayMap;

/**
 * 城市数据表
 */
public class CityTable extends DbTable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "ykcity";
    /**
     * 父节点id
     */
    public static final String COLUMN_PARENT_ID = "parentid";
    /**
     * 城市id
     */
    public static final String COLUMN_CITY_ID = "cityid";
    /**
     * 城市名称
     */
    public static final String COLUMN_CITY_NAME = "cityame";
    /**
     * 排序
     */
    public static final String COLUMN_LIST_ORDER = "listorder";
    /**
     * 子节点标志
     */
    public static final String COLUMN_CHILD = "child";
    /**
     * 拼音
     */
    public static final String COLUMN_PINYIN = "pinyin";
    /**
     * 首字母
     */
    public static final String COLUMN_INITIALS = "initials";

    /**
     * All structural columns are NOT NULL without defaults, so inserts must supply parentid,
     * listorder, child, cityid and the city name.
     */
    private static final ArrayMap<String, String> COLUMNS = new ArrayMap<>();

    static {
        COLUMNS.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");//设置主键
        COLUMNS.put(COLUMN_PARENT_ID, "INTEGER NOT NULL");//父节点id
        COLUMNS.put(COLUMN_LIST_ORDER, "INTEGER NOT NULL");//排序
        COLUMNS.put(COLUMN_CHILD, "INTEGER NOT NULL");//子节点标志
        COLUMNS.put(COLUMN_CITY_ID, "INTEGER NOT NULL");//城市id
        COLUMNS.put(COLUMN_CITY_NAME, "TEXT NOT NULL");//城市名称
        // pinyin and initials stay nullable so that they match the version-5 ALTER TABLE step.
        // Rows that existed before that step read null in both columns.
        COLUMNS.put(COLUMN_PINYIN, "TEXT DEFAULT NULL");//拼音
        COLUMNS.put(COLUMN_INITIALS, "TEXT DEFAULT NULL");//首字母
    }

    @Override
    protected ArrayMap<String, String> getColumns() {
        return COLUMNS;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}

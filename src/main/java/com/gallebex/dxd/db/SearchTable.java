/*
 * Describes the yksearch history table, which stores a keyword and an integer search time per row.
 */
package com.gallebex.dxd.db;

import android.support.v4.util.ArrayMap;

/**
 * 搜索数据表
 */
public class SearchTable extends DbTable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "yksearch";
    /**
     * 搜索关键字
     */
    public static final String COLUMN_KEYWORDS = "searchkeywords";
    /**
     * 搜索时间
     */
    public static final String COLUMN_TIME = "searchtime";

    /**
     * The keyword may be null. The time is NOT NULL and defaults to 0.
     */
    private static final ArrayMap<String, String> COLUMNS = new ArrayMap<>();

    static {
        COLUMNS.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");//设置主键
        COLUMNS.put(COLUMN_KEYWORDS, "TEXT DEFAULT NULL");//搜索关键字
        COLUMNS.put(COLUMN_TIME, "INTEGER NOT NULL DEFAULT 0");//搜索时间
    }

    @Override
    protected ArrayMap<String, String> getColumns() {
        return COLUMNS;
    }

    @Override
    public String getTableName() {
        // The table has no static accessors, and no upgrade step references it.
        return TABLE_NAME;
    }
}

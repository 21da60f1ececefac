/*
 * Describes the yksearchtool history table, which stores a keyword and an integer search time per
 * row, with its own column names.
 */
package com.gallebex.dxd.db;

import android.support.v4.util.ArrayMap;

/**
 * 搜索工具数据表
 */
public class SearchToolTable extends DbTable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "yksearchtool";
    /**
     * 搜索关键字
     */
    public static final String COLUMN_KEYWORDS = "searchtoolkeywords";
    /**
     * 搜索时间
     */
    public static final String COLUMN_TIME = "searchtooltime";

    /**
     * The keyword may be null. The time defaults to 0.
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
        return TABLE_NAME;
    }

    /**
     * Returns the live shared map, which the version-2 upgrade step uses to create this table on
     * older databases.
     */
    public static ArrayMap<String, String> getColumnMap() {
        return COLUMNS;
    }

    public static String getStaticTableName() {
        return TABLE_NAME;
    }
}

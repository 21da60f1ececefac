/*
 * Describes the yksearchchaowen search history table, which stores a keyword and an integer time
 * per row.
 */
package com.gallebex.dxd.db;

import android.support.v4.util.ArrayMap;

/**
 * 搜索超闻数据表
 */
public class SearchChaowenTable extends DbTable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "yksearchchaowen";
    /**
     * 搜索关键字
     */
    public static final String COLUMN_KEYWORDS = "searchchaowenkeywords";
    /**
     * 搜索时间
     */
    public static final String COLUMN_TIME = "searchchaowentime";

    /**
     * Column names carry a searchchaowen prefix, so they differ from those in yksearch and
     * yksearchtool.
     */
    private static final ArrayMap<String, String> COLUMNS = new ArrayMap<>();

    static {
        COLUMNS.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");//设置主键
        COLUMNS.put(COLUMN_KEYWORDS, "TEXT DEFAULT NULL");//搜索关键字
        // The time is an INTEGER that defaults to 0 when it is not supplied.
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
     * Returns the live shared map, which the version-7 upgrade step uses to create the table.
     */
    public static ArrayMap<String, String> getColumnMap() {
        return COLUMNS;
    }

    public static String getStaticTableName() {
        return TABLE_NAME;
    }
}

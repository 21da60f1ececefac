/*
 * Describes the ykfrist table, which holds only an autoincrement key and an integer tag.
 */
package com.gallebex.dxd.db;

import android.support.v4.util.ArrayMap;

/**
 * 数据表
 */
public class FirstTable extends DbTable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "ykfrist";
    /**
     * 标记
     */
    public static final String COLUMN_TAG = "tag";

    /**
     * tag is NOT NULL with default 0, so a row inserted without it stores 0.
     */
    private static final ArrayMap<String, String> COLUMNS = new ArrayMap<>();

    static {
        COLUMNS.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");//设置主键
        COLUMNS.put(COLUMN_TAG, "INTEGER NOT NULL DEFAULT 0");//标记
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

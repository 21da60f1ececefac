/*
 * Describes the dxdyaoqing table, which stores an invitation text with an integer read flag.
 */
package com.gallebex.dxd.db;

import android.support.v4.util.ArrayMap;

/**
 * 邀请文案数据表
 */
public class YaoqingTable extends DbTable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "dxdyaoqing";
    /**
     * 邀请文案
     */
    public static final String COLUMN_YAOQING_NAME = "yaoqingname";
    /**
     * 邀请文案是否已阅读
     */
    public static final String COLUMN_YAOQING_RED = "yaoqingred";

    /**
     * The text may be null. The read flag is NOT NULL.
     */
    private static final ArrayMap<String, String> COLUMNS = new ArrayMap<>();

    static {
        COLUMNS.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");//设置主键
        COLUMNS.put(COLUMN_YAOQING_NAME, "TEXT DEFAULT NULL");//邀请文案
        // Defaults to 0. CursorUtils.getBoolean treats only the value 1 as read.
        COLUMNS.put(COLUMN_YAOQING_RED, "INTEGER NOT NULL DEFAULT 0");//邀请文案是否已阅读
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
     * Returns the live shared map, which the version-9 upgrade step uses to create the table.
     */
    public static ArrayMap<String, String> getColumnMap() {
        return COLUMNS;
    }

    public static String getStaticTableName() {
        return TABLE_NAME;
    }
}

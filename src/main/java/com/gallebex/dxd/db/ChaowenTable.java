/*
 * Describes the ykchaowen table for the DbTable schema builder: an autoincrement key plus a
 * nullable id and name, both stored as text.
 */
package com.gallebex.dxd.db;

import android.support.v4.util.ArrayMap;

/**
 * 超闻数据表
 */
public class ChaowenTable extends DbTable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "ykchaowen";
    /**
     * 超闻id
     */
    public static final String COLUMN_CHAOWEN_ID = "chaowenid";
    /**
     * 超闻名称
     */
    public static final String COLUMN_CHAOWEN_NAME = "chaowenname";

    /**
     * Shared by getColumns() and getColumnMap() and returned directly, so any change made to it
     * through either getter alters the SQL built afterwards.
     */
    private static final ArrayMap<String, String> COLUMNS = new ArrayMap<>();

    static {
        COLUMNS.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");//设置主键
        COLUMNS.put(COLUMN_CHAOWEN_ID, "TEXT DEFAULT NULL");//超闻id
        COLUMNS.put(COLUMN_CHAOWEN_NAME, "TEXT DEFAULT NULL");//超闻名称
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
     * Lets the version-7 upgrade step build this table's CREATE statement without creating an
     * instance.
     */
    public static ArrayMap<String, String> getColumnMap() {
        return COLUMNS;
    }

    public static String getStaticTableName() {
        return TABLE_NAME;
    }
}

/*
 * Describes the ykindustry table, which stores industries as a parent-linked tree of integer ids
 * with names.
 */
package com.gallebex.dxd.db;

import android.support.v4.util.ArrayMap;

/**
 * 行业数据表
 */
public class IndustryTable extends DbTable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "ykindustry";
    /**
     * 父级id
     */
    public static final String COLUMN_PARENT_ID = "parentid";
    /**
     * 产业id
     */
    public static final String COLUMN_INDUSTRY_ID = "industryid";
    /**
     * 产业名称
     */
    public static final String COLUMN_NAME = "name";

    /**
     * Both ids are NOT NULL with default 0. Only the name may be null.
     */
    private static final ArrayMap<String, String> COLUMNS = new ArrayMap<>();

    static {
        COLUMNS.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");//设置主键
        // Default 0 applies whenever no parent id is supplied.
        COLUMNS.put(COLUMN_PARENT_ID, "INTEGER NOT NULL DEFAULT 0");//父级id
        COLUMNS.put(COLUMN_INDUSTRY_ID, "INTEGER NOT NULL DEFAULT 0");//产业id
        COLUMNS.put(COLUMN_NAME, "TEXT DEFAULT NULL");//产业名称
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
     * Returns the live shared map, which the version-6 upgrade step uses to create the table.
     */
    public static ArrayMap<String, String> getColumnMap() {
        return COLUMNS;
    }

    public static String getStaticTableName() {
        return TABLE_NAME;
    }
}

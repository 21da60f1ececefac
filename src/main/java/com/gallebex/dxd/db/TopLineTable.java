/*
 * Describes the dxdtopline table of headlines: an id, title and content stored as nullable text,
 * plus an integer read flag.
 */
package com.gallebex.dxd.db;

import android.support.v4.util.ArrayMap;

/**
 * 头条数据表
 */
public class TopLineTable extends DbTable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "dxdtopline";
    /**
     * 头条id
     */
    public static final String COLUMN_TOP_ID = "topid";
    /**
     * 头条标题
     */
    public static final String COLUMN_TOP_TITLE = "toptitle";
    /**
     * 头条内容
     */
    public static final String COLUMN_TOP_CONTENT = "topcontent";
    /**
     * 头条是否已阅读
     */
    public static final String COLUMN_TOP_RED = "topred";

    /**
     * Apart from the key, only the read flag is NOT NULL, so the id, title and content may all be
     * null.
     */
    private static final ArrayMap<String, String> COLUMNS = new ArrayMap<>();

    static {
        COLUMNS.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");//设置主键
        COLUMNS.put(COLUMN_TOP_ID, "TEXT DEFAULT NULL");//头条id
        COLUMNS.put(COLUMN_TOP_TITLE, "TEXT DEFAULT NULL");//头条标题
        COLUMNS.put(COLUMN_TOP_CONTENT, "TEXT DEFAULT NULL");//头条内容
        // New rows read as unread (0) unless the flag is set. CursorUtils.getBoolean treats only 1
        // as read.
        COLUMNS.put(COLUMN_TOP_RED, "INTEGER NOT NULL DEFAULT 0");//头条是否已阅读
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
     * Returns the live shared map, which the version-8 upgrade step uses to create the table.
     */
    public static ArrayMap<String, String> getColumnMap() {
        return COLUMNS;
    }

    public static String getStaticTableName() {
        return TABLE_NAME;
    }
}

/*
 * Describes the ykchatbg table, which keeps a per-user chat background as binary data together
 * with a numeric chat index.
 */
package com.gallebex.dxd.db;

import android.support.v4.util.ArrayMap;

/**
 * 聊天背景数据表
 */
public class ChatBgTable extends DbTable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "ykchatbg";
    /**
     * 用户id
     */
    public static final String COLUMN_USER_ID = "userid";

    /**
     * 背景
     */
    public static final String COLUMN_CHAT_BG = "chatbg";
    /**
     * 聊天编号
     */
    public static final String COLUMN_CHAT_NUM = "chatnum";

    /**
     * The background is a BLOB and may be null. userid is NOT NULL with no default, so every
     * insert must supply it. chatnum falls back to 0.
     */
    private static final ArrayMap<String, String> COLUMNS = new ArrayMap<>();

    static {
        COLUMNS.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");//设置主键
        COLUMNS.put(COLUMN_CHAT_BG, "BLOB DEFAULT NULL");//背景
        COLUMNS.put(COLUMN_CHAT_NUM, "INTEGER NOT NULL DEFAULT 0");//聊天编号
        COLUMNS.put(COLUMN_USER_ID, "TEXT NOT NULL");//用户id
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
     * Returns the live shared map, so callers must not modify it.
     */
    public static ArrayMap<String, String> getColumnMap() {
        return COLUMNS;
    }

    public static String getStaticTableName() {
        return TABLE_NAME;
    }
}

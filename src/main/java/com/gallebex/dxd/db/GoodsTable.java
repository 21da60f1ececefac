/*
 * Describes the ykgoods table, which links a goods id and name to a zone id and a zone chat id,
 * all stored as nullable text.
 */
package com.gallebex.dxd.db;

import android.support.v4.util.ArrayMap;

/**
 * 商品数据表
 */
public class GoodsTable extends DbTable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "ykgoods";
    /**
     * 商品id
     */
    public static final String COLUMN_GOODS_ID = "goodsid";
    /**
     * 商品名称
     */
    public static final String COLUMN_GOODS_NAME = "goodsname";
    /**
     * 专区id
     */
    public static final String COLUMN_ZONE_ID = "zoneid";
    /**
     * 专区聊天id
     */
    public static final String COLUMN_ZONE_CHAT_ID = "zonechatid";

    /**
     * Every value column allows null, so an insert may leave out any of them.
     */
    private static final ArrayMap<String, String> COLUMNS = new ArrayMap<>();

    static {
        COLUMNS.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");//设置主键
        COLUMNS.put(COLUMN_GOODS_ID, "TEXT DEFAULT NULL");//商品id
        COLUMNS.put(COLUMN_GOODS_NAME, "TEXT DEFAULT NULL");//商品名称
        COLUMNS.put(COLUMN_ZONE_ID, "TEXT DEFAULT NULL");//专区id
        // Declared TEXT DEFAULT NULL, the same as the version-4 ALTER TABLE step, so a table
        // created fresh and one that was upgraded have identical columns.
        COLUMNS.put(COLUMN_ZONE_CHAT_ID, "TEXT DEFAULT NULL");//专区聊天id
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

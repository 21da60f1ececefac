/*
 * Describes the ykfrienduserinfo table, which caches a friend's name, id, avatar and follow state.
 * Databases created before version 2 gain this table through the version-1 upgrade step, which
 * reads its static accessors.
 */
package com.gallebex.dxd.db;

import android.support.v4.util.ArrayMap;

/**
 * 业务数据表
 */
public class FriendUserInfoTable extends DbTable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "ykfrienduserinfo";
    /**
     * 朋友用户名称
     */
    public static final String COLUMN_FRIEND_USER_NAME = "friendusername";

    /**
     * 朋友用户Id
     */
    public static final String COLUMN_FRIEND_USER_ID = "frienduserid";

    /**
     * 朋友头像
     */
    public static final String COLUMN_FRIEND_USER_HEAD = "frienduserhead";
    /**
     * 朋友关注状态
     */
    public static final String COLUMN_FRIEND_USER_ATTENTION = "frienduserattention";

    /**
     * Apart from the key, only the follow state is NOT NULL. The name, id and avatar may be null.
     */
    private static final ArrayMap<String, String> COLUMNS = new ArrayMap<>();

    static {
        COLUMNS.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");//设置主键
        COLUMNS.put(COLUMN_FRIEND_USER_NAME, "TEXT DEFAULT NULL");//朋友名称
        COLUMNS.put(COLUMN_FRIEND_USER_ID, "TEXT DEFAULT NULL");//朋友id
        COLUMNS.put(COLUMN_FRIEND_USER_HEAD, "TEXT DEFAULT NULL");//头像
        // The follow state is stored as an integer and defaults to 0 when it is not supplied.
        COLUMNS.put(COLUMN_FRIEND_USER_ATTENTION, "INTEGER NOT NULL DEFAULT 0");//朋友关注状态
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
     * Returns the live shared map, which is used by the version-1 upgrade step to create the
     * table.
     */
    public static ArrayMap<String, String> getColumnMap() {
        return COLUMNS;
    }

    public static String getStaticTableName() {
        return TABLE_NAME;
    }
}

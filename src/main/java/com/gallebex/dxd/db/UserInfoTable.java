/*
 * Describes the ykuserinfo table for the signed-in user's profile: the user id, token, contact
 * details, avatar, personal data and grade. The grade column was added to existing databases by
 * the version-3 upgrade step.
 */
package com.gallebex.dxd.db;

import android.support.v4.util.ArrayMap;

/**
 * 用户数据表
 */
public class UserInfoTable extends DbTable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "ykuserinfo";
    /**
     * 用户id
     */
    public static final String COLUMN_USER_ID = "userid";
    /**
     * 用户token
     */
    public static final String COLUMN_TOKEN = "token";
    /**
     * 手机号码
     */
    public static final String COLUMN_MOBILE = "mobile";
    /**
     * 密码
     */
    public static final String COLUMN_PASSWORD = "password";

    /**
     * 用户头像
     */
    public static final String COLUMN_HEAD_IMG = "headimg";

    /**
     * 用户性别
     */
    public static final String COLUMN_SEX = "sex";

    /**
     * 用户年龄
     */
    public static final String COLUMN_AGE = "age";
    /**
     * 昵称
     */
    public static final String COLUMN_NICK_NAME = "nickName";
    /**
     * 出生日期
     */
    public static final String COLUMN_DATE_BIRTH = "datebirth";
    /**
     * 用户邮箱
     */
    public static final String COLUMN_EMAIL = "email";
    /**
     * 级别
     */
    public static final String COLUMN_GRADE = "grade";

    /**
     * Only userid is NOT NULL without a default, so every insert must supply it. sex, age and
     * grade fall back to their defaults.
     */
    private static final ArrayMap<String, String> COLUMNS = new ArrayMap<>();

    static {
        COLUMNS.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");//设置主键
        COLUMNS.put(COLUMN_USER_ID, "TEXT NOT NULL");//用户ID
        // The token and password are stored as plain nullable TEXT columns.
        COLUMNS.put(COLUMN_TOKEN, "TEXT DEFAULT NULL");//用户token
        COLUMNS.put(COLUMN_MOBILE, "TEXT DEFAULT NULL");//手机号码
        COLUMNS.put(COLUMN_PASSWORD, "TEXT DEFAULT NULL");//密码
        COLUMNS.put(COLUMN_HEAD_IMG, "TEXT DEFAULT NULL");//用户头像
        // The default for sex is 1, not 0, so an omitted value reads as 1.
        COLUMNS.put(COLUMN_SEX, "INTEGER NOT NULL DEFAULT 1");//用户性别
        COLUMNS.put(COLUMN_AGE, "INTEGER NOT NULL DEFAULT 0");//用户年龄
        // The column name is nickName in camel case. SQLite matches identifiers without regard to
        // case, so nickname also refers to it in SQL.
        COLUMNS.put(COLUMN_NICK_NAME, "TEXT DEFAULT NULL");//昵称
        COLUMNS.put(COLUMN_DATE_BIRTH, "TEXT DEFAULT NULL");//出生日期
        COLUMNS.put(COLUMN_EMAIL, "TEXT DEFAULT NULL");//邮箱
        // The default of 1 matches the version-3 ALTER TABLE step, so fresh and upgraded databases
        // give a missing grade the same value.
        COLUMNS.put(COLUMN_GRADE, "INTEGER NOT NULL DEFAULT 1");//级别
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

/*
 * Base for every table descriptor: subclasses supply a name and a column-to-type map, and
 * buildCreateSql joins them into a CREATE TABLE IF NOT EXISTS statement. TABLE_CLASSES lists the
 * tables that DbUpgradeHelper.onCreate instantiates by reflection when a database is created
 * fresh.
 */
package com.gallebex.dxd.db;

import android.provider.BaseColumns;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象数据表
 */
abstract class DbTable implements BaseColumns {
    /**
     * 数据表结构类
     */
    public static final Class TABLE_CLASSES[] = {
            FirstTable.class,
            CityTable.class,
            ConfigTable.class,
            ChatBgTable.class,
            UserInfoTable.class,
            GoodsTable.class,
            SearchTable.class,
            FriendUserInfoTable.class,
            SearchToolTable.class,
            IndustryTable.class,
            SearchChaowenTable.class,
            ChaowenTable.class,
            TopLineTable.class,
            YaoqingTable.class,
    };

    /**
     * 返回表名
     */
    public abstract String getTableName();

    /**
     * 返回表结构
     */
    protected abstract ArrayMap<String, String> getColumns();

    /**
     * 返回建表指令
     */
    public String getCreateSql() {
        // Uses the subclass's own name and map, so each subclass controls its statement only
        // through those two overrides.
        return buildCreateSql(getTableName(), getColumns());
    }

    /**
     * 生成建表指令
     *
     * @param tableName 表名
     * @param columns   表结构
     * @return 建表指令
     */
    public static String buildCreateSql(String tableName, ArrayMap<String, String> columns) {
        // The columns are written in ArrayMap iteration order, which need not match the order of
        // the put calls. Column order is not significant for the queries by name in CursorUtils.
        String[] keys = columns.keySet().toArray(new String[0]);
        StringBuilder builder = new StringBuilder();
        // IF NOT EXISTS lets this statement run against a database that already has the table
        // without raising an error.
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append(tableName);
        builder.append("( ");
        int len = keys.length;
        for (int i = 0; i < len; i++) {
            String k = keys[i], v = columns.get(k);
            builder.append(k);
            builder.append(" ");
            builder.append(v);
            // A comma goes between entries but not after the last one. For example, the columns
            // _id and tag for ykfrist give "CREATE TABLE IF NOT EXISTS ykfrist( _id INTEGER
            // PRIMARY KEY AUTOINCREMENT,tag INTEGER NOT NULL DEFAULT 0)".
            if (i < len - 1) {
                builder.append(",");
            }
        }
        builder.append(")");
        return builder.toString();
    }

    /**
     * 返回所有与数据库自动映射的类
     */
    public static final Class<DbTable>[] getTableClasses() {
        // Each listed class is reloaded by name. A class that fails to load is printed and
        // skipped, so the returned array can be shorter than TABLE_CLASSES.
        List<Class> list = new ArrayList<>();
        for (Class clz : TABLE_CLASSES) {
            try {
                list.add(Class.forName(clz.getName()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return list.toArray(new Class[0]);
    }
}

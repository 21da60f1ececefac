/*
 * Opens the local database schema at version 10. onCreate builds every table listed in
 * DbTable.TABLE_CLASSES in one pass. onUpgrade instead replays one migration step per version
 * between the old version and the new one, creating tables or adding columns. A new schema change
 * therefore needs three things: a new branch here, a higher VERSION, and the matching column
 * definition in the table class, so that fresh and upgraded databases end up alike.
 */
package com.gallebex.dxd.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.text.TextUtils;

/**
 * 数据库升级管理
 */
public class DbUpgradeHelper extends SupportSQLiteOpenHelper.Callback {
    /**
     * Passed to the framework callback as the target version. Raising it triggers onUpgrade on
     * existing installs.
     */
    private static final int VERSION = 10;

    public DbUpgradeHelper() {
        super(VERSION);
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // An empty prefix makes createTables run each table's full CREATE statement. A fresh
        // install gets the current schema directly and none of the upgrade steps.
        createTables(db, "");
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == newVersion) {
            return;
        }
        // Each iteration migrates from version to version+1. For example, upgrading from 6 to 10
        // runs steps 6, 7, 8 and 9, which create the industry table, the chaowen and
        // search-chaowen tables, the topline table and the yaoqing table, in that order.
        for (int version = oldVersion; version < newVersion; version++) {
            if (version == 1) {//创建必要的数据表
                db.execSQL(DbTable.buildCreateSql(FriendUserInfoTable.getStaticTableName(), FriendUserInfoTable.getColumnMap()));
            } else if (version == 2) {//创建必要的数据表
                db.execSQL(DbTable.buildCreateSql(SearchToolTable.getStaticTableName(), SearchToolTable.getColumnMap()));
            } else if (version == 3) {//添加grade列
                // SQLite requires a non-null default when adding a NOT NULL column. Existing users
                // get grade 1, which matches the default in UserInfoTable. Unlike the CREATE
                // steps, an ADD COLUMN fails if the column already exists.
                db.execSQL(new StringBuilder("ALTER TABLE ").append(UserInfoTable.TABLE_NAME).append(" ADD COLUMN ").append(UserInfoTable.COLUMN_GRADE).append(" INTEGER NOT NULL DEFAULT 1").append(";").toString());
            }  else if (version == 4) {//添加zonechatid列
                db.execSQL(new StringBuilder("ALTER TABLE ").append(GoodsTable.TABLE_NAME).append(" ADD COLUMN ").append(GoodsTable.COLUMN_ZONE_CHAT_ID).append(" TEXT DEFAULT NULL").append(";").toString());
            } else if (version == 5) {//添加pinyin和initials列
                // Two separate statements are needed because SQLite's ALTER TABLE adds one column
                // at a time.
                db.execSQL(new StringBuilder("ALTER TABLE ").append(CityTable.TABLE_NAME).append(" ADD COLUMN ").append(CityTable.COLUMN_PINYIN).append(" TEXT DEFAULT NULL").append(";").toString());
                db.execSQL(new StringBuilder("ALTER TABLE ").append(CityTable.TABLE_NAME).append(" ADD COLUMN ").append(CityTable.COLUMN_INITIALS).append(" TEXT DEFAULT NULL").append(";").toString());
            } else if (version == 6) {//创建必要的数据表
                db.execSQL(DbTable.buildCreateSql(IndustryTable.getStaticTableName(), IndustryTable.getColumnMap()));
            } else if (version == 7) {//创建必要的数据表
                db.execSQL(DbTable.buildCreateSql(ChaowenTable.getStaticTableName(), ChaowenTable.getColumnMap()));
                db.execSQL(DbTable.buildCreateSql(SearchChaowenTable.getStaticTableName(), SearchChaowenTable.getColumnMap()));
            } else if (version == 8) {//创建必要的数据表
                db.execSQL(DbTable.buildCreateSql(TopLineTable.getStaticTableName(), TopLineTable.getColumnMap()));
            } else if (version == 9) {//创建必要的数据表
                db.execSQL(DbTable.buildCreateSql(YaoqingTable.getStaticTableName(), YaoqingTable.getColumnMap()));
            }
        }
    }

    /**
     * With a non-empty prefix it runs prefix plus table name for each table. For example, the
     * prefix "DROP TABLE IF EXISTS " would give "DROP TABLE IF EXISTS ykcity".
     */
    private void createTables(SupportSQLiteDatabase db, String prefix) {
        for (Class t : DbTable.getTableClasses()) {
            try {
                // newInstance needs a public no-argument constructor. Any failure for one table is
                // swallowed, so the remaining tables are still processed.
                DbTable table = (DbTable) t.newInstance();
                if (TextUtils.isEmpty(prefix)) {
                    db.execSQL(table.getCreateSql());
                } else {
                    db.execSQL(prefix + table.getTableName());
                }
            } catch (Throwable e) {
                //ignore
            }
        }
    }
}

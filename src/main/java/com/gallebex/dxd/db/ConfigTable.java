/*
 * Describes the single-table app configuration store, ykconfig. It holds numeric settings such as
 * deposit, refresh interval, withdrawal rate and VIP price, on/off flags, hint texts, and image or
 * link strings. getCreateSql turns COLUMNS into its CREATE statement. No step in DbUpgradeHelper
 * alters this table, so new columns added here only reach databases created fresh through
 * onCreate.
 */
package com.gallebex.dxd.db;

import android.support.v4.util.ArrayMap;

/**
 * 配置数据表
 */
public class ConfigTable extends DbTable {
    /**
     * 表名
     */
    public static final String TABLE_NAME = "ykconfig";
    /**
     * 商品发布保证金数
     */
    public static final String DEPOSIT = "deposit";
    /**
     * 保证金提示语
     */
    public static final String DEPOSIT_HINT = "deposithint";
    /**
     * 提现提示语
     */
    public static final String WITHDRAWAL_HINT = "withdrawalhint";
    /**
     * 是否开启跳过保证金操作
     */
    public static final String SKIP_DEPOSIT = "skipdeposit";
    /**
     * 主页刷新间隔时间
     */
    public static final String REFRESH_TIME = "refreshtime";
    /**
     * 刷新类型
     */
    public static final String REFRESH_TYPE = "refreshtype";
    /**
     * 启动页图片
     */
    public static final String SPLASH_IMG = "splashimg";
    /**
     * 首页banner
     */
    public static final String INDEX_IMG = "indeximg";
    /**
     * VIP开通框
     */
    public static final String VIP_IMG = "vipimg";
    /**
     * 提现手续费
     */
    public static final String WITHDRAW_RATE = "withdrawrate";
    /**
     * 开通会员的钱数
     */
    public static final String VIP_MONEY = "vipmoney";
    /**
     * 权益介绍
     */
    public static final String INTERESTS_INTR = "interestsintr";
    /**
     * 意见反馈提示语
     */
    public static final String FEEDBACK_HINT = "feedbackhint";
    /**
     * 广告图
     */
    public static final String AD_IMG = "adimg";
    /**
     * 广告跳转链接
     */
    public static final String AD_URL = "adurl";
    /**
     * 头条背景图
     */
    public static final String TOP_LINE_BG = "toplinebg";
    /**
     * 是否展示趋势
     */
    public static final String IS_SHOW_TREND = "isshowtrend";
    /**
     * 头条开关
     */
    public static final String TOP_LINE_SWITCH = "toplineswitch";
    /**
     * 订单背景图
     */
    public static final String ORDER_BG_IMG = "orderbgimg";

    /**
     * Numeric and flag columns are INTEGER NOT NULL DEFAULT 0, so a row inserted without them
     * reads 0. Text columns allow null.
     */
    private static final ArrayMap<String, String> COLUMNS = new ArrayMap<>();

    static {
        COLUMNS.put(_ID, "INTEGER PRIMARY KEY AUTOINCREMENT");//设置主键
        COLUMNS.put(DEPOSIT, "INTEGER NOT NULL DEFAULT 0");//商品发布保证金数
        // Stored as 0 or 1. CursorUtils.getBoolean treats only 1 as true, so any other value reads
        // as false.
        COLUMNS.put(SKIP_DEPOSIT, "INTEGER NOT NULL DEFAULT 0");//是否开启跳过保证金操作
        COLUMNS.put(REFRESH_TIME, "INTEGER NOT NULL DEFAULT 0");//主页刷新间隔时间
        COLUMNS.put(REFRESH_TYPE, "INTEGER NOT NULL DEFAULT 0");//刷新类型
        // The hint strings and image fields below may be null when the server omits them, so
        // readers must handle a null getString result.
        COLUMNS.put(DEPOSIT_HINT, "TEXT DEFAULT NULL");//保证金提示语
        COLUMNS.put(WITHDRAWAL_HINT, "TEXT DEFAULT NULL");//提现提示语
        COLUMNS.put(SPLASH_IMG, "TEXT DEFAULT NULL");//启动页图片
        COLUMNS.put(INDEX_IMG, "TEXT DEFAULT NULL");//首页banner
        COLUMNS.put(VIP_IMG, "TEXT DEFAULT NULL");//VIP开通框
        // The withdrawal rate and the VIP price are declared INTEGER with default 0, the same as
        // the other numeric settings.
        COLUMNS.put(WITHDRAW_RATE, "INTEGER NOT NULL DEFAULT 0");//提现手续费
        COLUMNS.put(VIP_MONEY, "INTEGER NOT NULL DEFAULT 0");//开通会员的钱数
        COLUMNS.put(INTERESTS_INTR, "TEXT DEFAULT NULL");//权益介绍
        COLUMNS.put(FEEDBACK_HINT, "TEXT DEFAULT NULL");//意见反馈提示语
        // The ad image and its jump link are separate nullable columns, so either one can be
        // present without the other.
        COLUMNS.put(AD_IMG, "TEXT DEFAULT NULL");//广告图
        COLUMNS.put(AD_URL, "TEXT DEFAULT NULL");//广告跳转链接
        COLUMNS.put(TOP_LINE_BG, "TEXT DEFAULT NULL");//头条背景图
        // Both switches follow the 0/1 convention that CursorUtils.getBoolean reads, with 0 as the
        // default.
        COLUMNS.put(IS_SHOW_TREND, "INTEGER NOT NULL DEFAULT 0");//是否展示趋势
        COLUMNS.put(TOP_LINE_SWITCH, "INTEGER NOT NULL DEFAULT 0");//头条开关
        COLUMNS.put(ORDER_BG_IMG, "TEXT DEFAULT NULL");//订单背景图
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

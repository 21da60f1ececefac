package com.gallebex.dxd;

/**
 * 配置
 *
 */

public final class AppConfig {
    /**
     * 是否开启调试模式
     */
    public static final boolean DEBUG_MODE = false;

    /**
     * A compile-time constant like DEBUG_MODE, so code guarded by it is left out while it is
     * false.
     */
    public static final boolean IS_TEST_ENV = false;

    /**
     * 当前版本号
     */
    public static final String VERSION_NAME = "2.9.0";

    /**
     * 当前版本号
     */
    public static final int VERSION_CODE =  290;

    /**
     * 当前包名
     */
    public static final String PACKAGE_NAME = "com.xmfm.dxd";

    /**
     * 渠道
     */
    public static final String CHANNEL = "guanwang";

    /**
     * 当前Build版本
     */
    public static final String BUILD_TYPE = "release";
}

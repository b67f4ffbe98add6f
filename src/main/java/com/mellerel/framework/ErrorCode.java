/*
 * Result codes passed to game callbacks, for example the init and ad init results from
 * MelleRelManager and MelleRelAdManager.
 */
package com.mellerel.framework;

/**
 * 框架返回给游戏的结果码。SUCCESS 为 1，失败码从 -2000 往下数。
 */
public class ErrorCode {

    private static final int ERROR_CODE_BASE = -2000;
    /**
     * 1 rather than 0, unlike an upload reply's success code.
     */
    public static final int SUCCESS = 1;	//success
    /**
     * Base minus one gives -2001; the base -2000 itself is never a public code.
     */
    public static final int ERROR_PLATFORM_INIT_FAILED = ERROR_CODE_BASE - 1;
    public static final int ERROR_PAY_INIT_FAILED = ERROR_CODE_BASE - 2;
    public static final int LOGOUT_FAILED = ERROR_CODE_BASE - 3;
    public static final int READ_SPSDK_CONFIG_FAILED = ERROR_CODE_BASE - 4;
    public static final int STATISTICS_INIT_NO_CONFIG = ERROR_CODE_BASE - 5;
    public static final int STATISTICS_INIT_MANAGER_FAILED = ERROR_CODE_BASE - 6;
    public static final int AD_INIT_NO_CONFIG = ERROR_CODE_BASE - 7;
    public static final int AD_INIT_MANAGER_FAILED = ERROR_CODE_BASE - 8;
    public static final int HTTP_ERROR = ERROR_CODE_BASE - 9;
}

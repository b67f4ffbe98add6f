/*
 * Holds integer result codes: SUCCESS is 1, and each failure is a distinct negative value counted
 * down from the base -3000. LOGIN_FAILED is -3001 and PAY_FAILED is -3011.
 */
package com.mellerel.forgta;

public class ErrorCode {

    private static final int ERROR_CODE_BASE = -3000;
    public static final int SUCCESS = 1;	//success
    public static final int LOGIN_FAILED = ERROR_CODE_BASE - 1;
    public static final int PAY_NOT_LOGIN = ERROR_CODE_BASE - 2;
    public static final int PAY_LOGIN_FAILED = ERROR_CODE_BASE - 3;
    public static final int PAY_INIT_FAILED = ERROR_CODE_BASE - 4;
    public static final int GET_GAME_SERVERS_FAILED = ERROR_CODE_BASE - 5;
    public static final int INIT_FAILED = ERROR_CODE_BASE - 6;
    public static final int FAST_LOGIN_FAILED = ERROR_CODE_BASE - 7;
    public static final int LOGOUT_FAILED = ERROR_CODE_BASE - 8;
    public static final int PAY_BACK = ERROR_CODE_BASE - 9;
    public static final int PAY_TIMEOUT = ERROR_CODE_BASE - 10;
    public static final int PAY_FAILED = ERROR_CODE_BASE - 11;
}

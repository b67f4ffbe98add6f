/*
 * Integer result codes. SUCCESS is 1, and each failure is BASE_CODE minus an offset grouped by
 * area: 1 for version, 11s for init, 101s for login, 201s for pay and 301s for logout. For
 * example, LOGIN_CANCEL is -10000 - 105 = -10105.
 */
package com.elvano.su.platform.utils;

public class ResultCode {
	public static final int SUCCESS = 1;
	
	private static final int BASE_CODE = -10000;
	
	public static final int CHECK_VERISON_FAILURE = BASE_CODE - 1;
	
	public static final int INIT_UNKNOM = BASE_CODE - 11;
	public static final int INIT_EXCEPTION = BASE_CODE - 12;
	public static final int INIT_FAILURE = BASE_CODE - 14;
	
	public static final int LOGIN_UNKNOM = BASE_CODE - 101;
	public static final int LOGIN_EXCEPTION = BASE_CODE - 102;
	public static final int LOGIN_FAILURE = BASE_CODE - 104;
	public static final int LOGIN_CANCEL = BASE_CODE - 105;
	public static final int LOGIN_VERIFY_JSON_EMPTY = BASE_CODE - 106;
	public static final int LOGIN_VERIFY_TOKEN_EMPTY = BASE_CODE - 107;
	
	public static final int PAY_UNKNOM = BASE_CODE - 201;
	public static final int PAY_EXCEPTION = BASE_CODE - 202;
	/**
	 * The offsets are not listed in order (205 comes before 204). Check for duplicates when adding
	 * a code.
	 */
	public static final int PAY_JSON_ERROR = BASE_CODE - 205;
	public static final int PAY_FAILURE = BASE_CODE - 204;
	public static final int PAY_CANCEL = BASE_CODE - 206;
	public static final int PAY_RESULT_UNKNOW = BASE_CODE - 207;
	
	public static final int LOGOUT_UNKNOM = BASE_CODE - 301;
	public static final int LOGOUT_EXCEPTION = BASE_CODE - 302;
	public static final int LOGOUT_FAILURE = BASE_CODE - 304;
	public static final int LOGOUT_CANCEL = BASE_CODE - 305;
	
}

/*
 * Shared limits and SharedPreferences keys: the failure limit per stored row, the daily cap for
 * capped events, the day counter and date keys, the install flag key and the install event name.
 */
package com.elvano.sdk.log;

public final class Constants {
	/** 日志上传时的错误次数 */
	public final static int MAX_ERROR_TIMES = 5;
	/** 设备号 */
	public final static String KEY_DEVICE_COOKIE = "device_cookie";
	/** sdk每天允许发送的最多条数 */
	public final static int MAX_COUNT = 1000;
	/** 当天发送的次数 */
	public static final String KEY_MAX_SEND_COUNT = "max_send_count";
	/** 上次发送是哪天 */
	public static final String KEY_SEND_TS = "send_date";
	/** 安装记录 */
	public final static String KEY_INSTALL = "stats_install";
	/** install事件 */
	public final static String EVENT_INSTALL = "install";
}

/*
 * Holds the one log tag shared by this package's log calls.
 */
package com.mellerel.forgoogle;

public class Constants {
	/** 日志标签 */
	public static final String TAG = "GooglePay";
}

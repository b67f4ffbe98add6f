/* Stand-in for the maker's Android library (com.elvano.android.framework): its log switch. */
package com.elvano.android.framework.util;

import android.util.Log;

public class LogUtils {
	public static boolean allowE = true;

	public static void e(String msg) {
		if (allowE) {
			Log.e("LogUtils", msg);
		}
	}
}

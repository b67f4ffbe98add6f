/*
 * Runs one readSdkArray pass over the statistics array and logs the result; no statistics SDK is
 * started here.
 */
package com.mellerel.framework.statistics;

import android.app.Activity;

import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.StatisticsSdk;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.MelleRelLog;

/**
 * 数据统计模块的配置初始化：把 OS 配置文件中的统计子渠道数组读进 StatisticsSdk（按 sdk_id）。
 */
public class StatisticsInitModule {
	private static String sLogTag = StatisticsInitModule.class.getSimpleName();

	public static void init(Activity activity) {
		// count is 0 when the file or array can't be read, because readSdkArray catches the error;
		// this method only logs it.
		int count = FileUtil.readSdkArray(activity, MelleRelPublicVariables.STATISTICS_SDK_NAME,
				StatisticsSdk.getInstance());
		MelleRelLog.d(sLogTag, "init: 读取统计子渠道配置 " + count + " 个");
	}
}

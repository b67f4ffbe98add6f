/* Stand-in for a statistics sub-channel plug-in (the one the app's OS config names): prints what it is handed. */
package com.mellerel.standin;

import android.app.Activity;

import com.mellerel.framework.statistics.MelleRelStatisticsTemplate;

import java.util.Map;

public class StatisticsStandIn extends MelleRelStatisticsTemplate {
	private static StatisticsStandIn sInstance;

	public static synchronized StatisticsStandIn getInstance() {
		if (sInstance == null) {
			sInstance = new StatisticsStandIn();
		}
		return sInstance;
	}

	private static void print(String call, Object... args) {
		StringBuilder line = new StringBuilder("[StatisticsStandIn] ").append(call);
		for (Object arg : args) {
			line.append(' ').append(arg);
		}
		System.out.println(line);
	}

	@Override
	public void statisticsInit(Activity activity, Map<String, String> config) {
		print("statisticsInit", config);
	}

	@Override
	public void statisticsOnResume(Activity activity, Map<String, String> config) {
		print("statisticsOnResume");
	}

	@Override
	public void statisticsOnPause(Activity activity, Map<String, String> config) {
		print("statisticsOnPause");
	}

	@Override
	public void statisticsSetAccountInfo(Map<String, String> userInfo, Map<String, String> config) {
		print("statisticsSetAccountInfo", userInfo);
	}

	@Override
	public void statisticsOnCustomEvent(Activity activity, String eventId, Map<String, String> eventMap, Map<String, String> config) {
		print("statisticsOnCustomEvent", eventId, eventMap);
	}

	@Override
	public void statisticsOnDebugEvent(Activity activity, String eventId, Map<String, String> eventMap, Map<String, String> config) {
		print("statisticsOnDebugEvent", eventId, eventMap);
	}

	@Override
	public void statisticsError(Activity activity, String eventId, Map<String, String> eventMap, Map<String, String> config) {
		print("statisticsError", eventId, eventMap);
	}
}

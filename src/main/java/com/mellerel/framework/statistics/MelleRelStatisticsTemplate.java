package com.mellerel.framework.statistics;

import android.app.Activity;

import java.util.Map;

/**
 * This is the base type for every statistics subchannel. The manager creates each subclass
 * reflectively through a public static no-argument getInstance(). Every method here receives that
 * subchannel's own config map, keyed in the manager by sdkid. The manager catches and logs
 * exceptions from these methods per instance.
 */
public abstract class MelleRelStatisticsTemplate {

	/**
	 * 数据统计模块的初始化接口
	 * @param activity
	 * @param oOneStatisticsMap
	 */
	public abstract void statisticsInit(Activity activity, Map<String, String> oOneStatisticsMap);

	/**
	 * 延用Android原生的接口
	 * @param activity
	 * @param oOneStatisticsMap
	 */
	public abstract void statisticsOnResume(Activity activity, Map<String, String> oOneStatisticsMap);

	/**
	 * 延用Android原生的接口
	 * @param activity
	 * @param oOneStatisticsMap
	 */
	public abstract void statisticsOnPause(Activity activity, Map<String, String> oOneStatisticsMap);
	
	/**
	 * 设置用户信息
	 * @param userInfo
	 * @param oOneStatisticsMap
	 */
	public abstract void statisticsSetAccountInfo(Map<String, String> userInfo, Map<String, String> oOneStatisticsMap);
	
	/**
	 * 自定义事件
	 * @param activity
	 * @param eventId
	 * @param eventMap
	 * @param oOneStatisticsMap
	 */
	public abstract void statisticsOnCustomEvent(Activity activity, String eventId, Map<String, String> eventMap , Map<String, String> oOneStatisticsMap);

	/**
	 * debug事件
	 * @param activity
	 * @param eventId
	 * @param eventMap
	 * @param oOneStatisticsMap
	 */
	public abstract void statisticsOnDebugEvent(Activity activity, String eventId, Map<String, String> eventMap , Map<String, String> oOneStatisticsMap);
	
	/**
	 * 错误事件
	 * @param activity
	 * @param eventId
	 * @param eventMap
	 * @param oOneStatisticsMap
	 */
	public abstract void statisticsError(Activity activity, String eventId, Map<String, String> eventMap , Map<String, String> oOneStatisticsMap);
	
	
}

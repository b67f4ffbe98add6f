package com.mellerel.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * 广告子渠道的基类。子类提供静态无参 getInstance()，由 MelleRelAdManager 按配置中的类名创建；
 * 每个方法都会收到该子渠道自己的配置表。
 */
public abstract class MelleRelAdTemplate {

	/** 广告初始化 */
	public abstract void adInit(Activity activity, Map<String, String> oOneAdMap);

	/** 广告事件 */
	public abstract void adEvent(Activity activity, String eventId, Map<String, String> eventMap, Map<String, String> oOneAdMap);

	/** MelleRelReceiver 收到的广播 */
	public abstract void adOnReceive(Context context, Intent intent, Map<String, String> oOneAdMap);
}

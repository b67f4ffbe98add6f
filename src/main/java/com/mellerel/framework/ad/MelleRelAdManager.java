/*
 * Turns the ad entries read from OS config into one sub-channel instance per sdkid and fans init,
 * events and broadcasts out to all of them, each with its own config map. State sits in two
 * places: the static isModuleOpen switch and the instance map, which stays null until adInit or
 * adOnReceive builds it; adEvent does nothing while it is null. Rebuilding always starts from a
 * fresh map, so a later adInit replaces any instances a broadcast created earlier.
 */
package com.mellerel.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.AdSdk;
import com.mellerel.framework.util.ClassUtil;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.LanguageManager;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.language.MsgTemplate;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告模块的入口类，与数据统计模块同形：
 * 1.广告配置来自 OS 配置文件的广告数组（AdSdk，按 sdkid），子渠道按配置中的类名创建
 * 2.模块开关关闭时，初始化直接以 ErrorCode.SUCCESS 结束，其他接口直接结束调用
 * 3.各子渠道的出错只记日志，不影响其他子渠道
 */
public class MelleRelAdManager {
	private static String sLogTag = MelleRelAdManager.class.getSimpleName();
	private static MelleRelAdManager sAdManager = null;

	/** 广告模块开关，默认打开 */
	private static boolean isModuleOpen = true;

	// 存放各子渠道实例的Map
	private Map<String, MelleRelAdTemplate> mAdSdkManager = null;

	private MelleRelAdManager() {
	}

	public static MelleRelAdManager getInstance() {
		if (null == sAdManager) {
			sAdManager = new MelleRelAdManager();
		}
		return sAdManager;
	}

	public void isOpenAdModuleLog(boolean openAdModuleLog) {
		MelleRelLog.d(sLogTag, "isOpenAdModuleLog openAdModuleLog=" + openAdModuleLog);
		// Despite the log wording, this flips the whole module switch: false makes initAdModule
		// report success without loading config and makes adEvent and adOnReceive return at once.
		isModuleOpen = openAdModuleLog;
	}

	/**
	 * 初始化广告模块：读配置后调用 adInit，结果经 callAdInitResult 返回
	 */
	public void initAdModule(Activity activity) {
		MsgTemplate msg = LanguageManager.get();
		if (!isModuleOpen) {
			CallBackListenerManager.getInstance().callAdInitResult(msg.AD_INIT_END_BUT_NOT_OPEN, ErrorCode.SUCCESS);
			return;
		}
		FileUtil.readSdkArray(activity, MelleRelPublicVariables.AD_SDK_NAME, AdSdk.getInstance());
		adInit(activity);
	}

	/**
	 * 按 AdSdk 中的配置重建子渠道实例并逐个初始化；没有配置、或一个实例都没建成时返回失败结果
	 */
	public void adInit(Activity activity) {
		MsgTemplate msg = LanguageManager.get();
		if (AdSdk.getInstance().getMaps().isEmpty()) {
			// An empty, non-null map is kept, so later adEvent calls pass their null check and
			// loop over nothing.
			mAdSdkManager = new HashMap<String, MelleRelAdTemplate>();
			CallBackListenerManager.getInstance().callAdInitResult(msg.AD_INIT_FAILED, ErrorCode.AD_INIT_NO_CONFIG);
			return;
		}
		createInstances();
		if (mAdSdkManager.isEmpty()) {
			// Config existed but no class name produced a MelleRelAdTemplate, giving
			// AD_INIT_MANAGER_FAILED, -2008.
			CallBackListenerManager.getInstance().callAdInitResult(msg.AD_INIT_FAILED, ErrorCode.AD_INIT_MANAGER_FAILED);
			return;
		}
		for (String sdkId : mAdSdkManager.keySet()) {
			try {
				mAdSdkManager.get(sdkId).adInit(activity, AdSdk.getInstance().getMaps().get(sdkId));
			} catch (Exception e) {
				MelleRelLog.d(sLogTag, "initAdModule: 初始化广告出错 sdkid=" + sdkId);
				e.printStackTrace();
			}
		}
		// Reported once at least one instance exists, even if every adInit above threw.
		CallBackListenerManager.getInstance().callAdInitResult(msg.AD_INIT_SUCCESS, ErrorCode.SUCCESS);
	}

	/** 广告事件，交给每个子渠道 */
	public void adEvent(Activity activity, String eventId, Map<String, String> eventMap) {
		if (!isModuleOpen || null == mAdSdkManager) {
			MelleRelLog.d(sLogTag, "adEvent: 广告模块关闭或未初始化,结束调用");
			return;
		}
		for (String sdkId : mAdSdkManager.keySet()) {
			try {
				mAdSdkManager.get(sdkId).adEvent(activity, eventId, eventMap, AdSdk.getInstance().getMaps().get(sdkId));
			} catch (Exception e) {
				MelleRelLog.d(sLogTag, "adEvent: 出错 sdkid=" + sdkId);
				e.printStackTrace();
			}
		}
	}

	/** 广播交给每个子渠道；广播可能早于 adInit 到达，这时先按配置创建实例 */
	public void adOnReceive(Context context, Intent intent) {
		if (!isModuleOpen) {
			return;
		}
		if (null == mAdSdkManager) {
			FileUtil.readSdkArray(context, MelleRelPublicVariables.AD_SDK_NAME, AdSdk.getInstance());
			// If config has no ad entries, this leaves an empty map and the loop below does
			// nothing.
			createInstances();
		}
		for (String sdkId : mAdSdkManager.keySet()) {
			try {
				mAdSdkManager.get(sdkId).adOnReceive(context, intent, AdSdk.getInstance().getMaps().get(sdkId));
			} catch (Exception e) {
				MelleRelLog.d(sLogTag, "adOnReceive: 出错 sdkid=" + sdkId);
				e.printStackTrace();
			}
		}
	}

	/** 按配置的类名创建子渠道实例，创建不了的跳过 */
	private void createInstances() {
		mAdSdkManager = new HashMap<String, MelleRelAdTemplate>();
		for (String sdkId : AdSdk.getInstance().getMaps().keySet()) {
			// The JAR_NAME entry is used as a class name; the instanceof test drops anything else,
			// null included, so one bad entry only loses its own sub-channel.
			Object one = ClassUtil.getInstance(AdSdk.getInstance().getData(sdkId, MelleRelPublicVariables.JAR_NAME, ""));
			if (one instanceof MelleRelAdTemplate) {
				mAdSdkManager.put(sdkId, (MelleRelAdTemplate) one);
			}
		}
	}
}

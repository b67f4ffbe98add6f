/*
 * Records statistics events through LogCollector, adding game and account context to each one.
 * init must run first: errorLog, customLog, debugLog and statbaLog do nothing until init sets
 * isInit, and they also do nothing while openStat is false. The error, custom and debug paths
 * build a LogInfo of their kind and stamp it with the config id and, when game data exists,
 * server, account and role. They then merge the stored user info with the caller's map: the
 * description and detail keys go to their own setters, and every other key goes to add. The
 * three-string overloads and log(StatType, ...) pack description and detail into a map and take
 * the same path.
 */
package com.mellerel.framework.util;

import android.content.Context;

import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.AccountData;
import com.elvano.sdk.log.LogCollector;
import com.elvano.sdk.log.LogInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 统计上报的包装类
 *
 */
public class MelleRelStatLog {
    /**
     * When false, every error, custom, debug and ba call returns without saving anything.
     * setOpenStatLog sets it.
     */
    private static boolean openStat = true;
    /**
     * Set only by init, and never cleared here.
     */
    private static boolean isInit = false;

    public static void setOpenStatLog(boolean isOpen) {
        openStat = isOpen;
    }

    /**
     * toString returns the string given to the constructor, so ERROR prints "internalError". log
     * dispatches on this type, and UNDO matches none of its branches.
     */
    public enum StatType {
        CUSTOM("internalNormal"),
        ERROR("internalError"),
        DEBUG("internalDebug"),
        UNDO("undo");
        private String name;
        private StatType(String str) {
            name = str;
        }

        @Override
        public String toString() {
            return name;
        }
    }

	private static String sLogTag = MelleRelStatLog.class.getSimpleName();

	/**
	 * Starts empty. setAccountInfo replaces the reference without copying, so later changes the
	 * caller makes to its map show up in later error, custom and debug logs.
	 */
	private static Map<String, String> userInfoMap = new HashMap<String, String>();

	/**
	 * isInit is set only after LogCollector.init returns, so the logging calls stay inert until
	 * the collector has been started.
	 */
	public static void init(Context ctx, boolean isNew) {

		MelleRelLog.d(sLogTag, "init");
		LogCollector.init(ctx, isNew);
        isInit = true;
	}

	/**
	 * 改变上传的host地址
	 */
	public static void changeUrl(String sdkurl) {
		MelleRelLog.d(sLogTag, "changeUrl");
		LogCollector.changeUrl(sdkurl);

	}

	public static void setAccountInfo(Map<String, String> uinfoMap,
			Map<String, String> configMap) {

		MelleRelLog.d(sLogTag, "statisticsSetAccountInfo begin");
		// A null uinfoMap keeps the previously stored map instead of clearing it.
		if(uinfoMap != null)
			MelleRelStatLog.userInfoMap = uinfoMap;
		MelleRelLog.d(sLogTag, "statisticsSetAccountInfo end");
	}

	public static void errorLog(String event, Map<String, String> descMap) {
		if(isInit && openStat){
			MelleRelLog.d(sLogTag, "errorLog begin");

			// internalError takes no event, so the event is set separately after a null event has
			// been turned into "".
			LogInfo info = LogInfo.internalError();

			if (event == null) {
				event = "";
			}

			info.setEvent(event);

			// The config id falls back to "" when the platform config has no value for the key.
			info.setConfigId(MelleRelManager.getInstance().getPlatformConfig(
					MelleRelPublicVariables.OSDK_CONFIG_ID, ""));

			// Without game data, server, account and role are not set on this LogInfo.
			if (MelleRelManager.sFrameworkGameData != null) {
				info.setServer(MelleRelManager.sFrameworkGameData.getServerId());
				info.setAccount(AccountData.getInstance().getAccountId());
				info.setRoleName(MelleRelManager.sFrameworkGameData.getRoleName());
				info.setRoleId(MelleRelManager.sFrameworkGameData.getRoleId());
			}

			// mergeMap always returns a new map, so this check always passes. On a key present in
			// both maps, descMap's value is used.
			Map<String, String> mergedMap = mergeMap(userInfoMap, descMap);
			if (mergedMap != null) {
				Iterator<Map.Entry<String, String>> it = mergedMap.entrySet().iterator();

				while (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();

					String key = entry.getKey();

					String value = entry.getValue();

					// The keys are compared with key.equals, so a null key in either map throws
					// here. For example, {STAT_EVENT_DESC:"x", "lvl":"3"} gives
					// setDescription("x") and add("lvl", "3").
					if (key.equals(MelleRelPublicVariables.STAT_EVENT_DESC)) {

						info.setDescription(value);
					} else if (key.equals(MelleRelPublicVariables.STAT_EVENT_DETAIL)) {

						info.setDetail(value);
					} else {
						info.add(key, value);
					}
				}
			}

			LogCollector.save(info);

			MelleRelLog.d(sLogTag, "errorLog end");
		}
	}

	public static void customLog(String event, Map<String, String> descMap) {
        if(isInit && openStat){
			MelleRelLog.d(sLogTag, "customLog begin");
			// Unlike errorLog, the event is handed to the factory as given, with no null
			// replacement.
			LogInfo info = LogInfo.internalNormal(event);

			info.setConfigId(MelleRelManager.getInstance().getPlatformConfig(
					MelleRelPublicVariables.OSDK_CONFIG_ID, ""));

			if (MelleRelManager.sFrameworkGameData != null) {
				info.setServer(MelleRelManager.sFrameworkGameData.getServerId());
				info.setAccount(AccountData.getInstance().getAccountId());
				info.setRoleName(MelleRelManager.sFrameworkGameData.getRoleName());
				info.setRoleId(MelleRelManager.sFrameworkGameData.getRoleId());
			}

			Map<String, String> mergedMap = mergeMap(userInfoMap, descMap);
			if (mergedMap != null) {
				Iterator<Map.Entry<String, String>> it = mergedMap.entrySet().iterator();

				while (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();

					String key = entry.getKey();

					String value = entry.getValue();

					if (key.equals(MelleRelPublicVariables.STAT_EVENT_DESC)) {

						info.setDescription(value);
					} else if (key.equals(MelleRelPublicVariables.STAT_EVENT_DETAIL)) {

						info.setDetail(value);
					} else {
						info.add(key, value);
					}
				}
			}

			LogCollector.save(info);

			MelleRelLog.d(sLogTag, "customLog end");
		}
	}

	public static void debugLog(String event, Map<String, String> descMap) {
        if(isInit && openStat){
			MelleRelLog.d(sLogTag, "debugLog begin");
			// This is the same path as customLog except for the LogInfo kind.
			LogInfo info = LogInfo.internalDebug(event);

			info.setConfigId(MelleRelManager.getInstance().getPlatformConfig(
					MelleRelPublicVariables.OSDK_CONFIG_ID, ""));

			if (MelleRelManager.sFrameworkGameData != null) {
				info.setServer(MelleRelManager.sFrameworkGameData.getServerId());
				info.setAccount(AccountData.getInstance().getAccountId());
				info.setRoleName(MelleRelManager.sFrameworkGameData.getRoleName());
				info.setRoleId(MelleRelManager.sFrameworkGameData.getRoleId());
			}

			Map<String, String> mergedMap = mergeMap(userInfoMap, descMap);
			if (mergedMap != null) {
				Iterator<Map.Entry<String, String>> it = mergedMap.entrySet().iterator();

				while (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();

					String key = entry.getKey();

					String value = entry.getValue();

					if (key.equals(MelleRelPublicVariables.STAT_EVENT_DESC)) {

						info.setDescription(value);
					} else if (key.equals(MelleRelPublicVariables.STAT_EVENT_DETAIL)) {

						info.setDetail(value);
					} else {
						info.add(key, value);
					}
				}
			}

			LogCollector.save(info);
			MelleRelLog.d(sLogTag, "debugLog end");
		}
	}

	public static void errorLog(String event, String descKey, String descVal) {
		// 将描述和详情放入map
		Map<String, String> descMap = new HashMap<String, String>();

		// Null descKey and descVal become "", so description and detail are always set, and they
		// override any same keys in the user info map.
		if (descKey == null) {
			descKey = "";
		}

		descMap.put(MelleRelPublicVariables.STAT_EVENT_DESC, descKey);

		if (descVal == null) {
			descVal = "";
		}

		descMap.put(MelleRelPublicVariables.STAT_EVENT_DETAIL, descVal);

		errorLog(event, descMap);
	}

	public static void customLog(String event, String descKey, String descVal) {
		// 将描述和详情放入map
		Map<String, String> descMap = new HashMap<String, String>();
		if (descKey == null) {
			descKey = "";
		}

		descMap.put(MelleRelPublicVariables.STAT_EVENT_DESC, descKey);

		if (descVal == null) {
			descVal = "";
		}

		descMap.put(MelleRelPublicVariables.STAT_EVENT_DETAIL, descVal);
		customLog(event, descMap);
	}

	public static void debugLog(String event, String descKey, String descVal) {
		// 将描述和详情放入map
		Map<String, String> descMap = new HashMap<String, String>();
		if (descKey == null) {
			descKey = "";
		}

		descMap.put(MelleRelPublicVariables.STAT_EVENT_DESC, descKey);

		if (descVal == null) {
			descVal = "";
		}

		descMap.put(MelleRelPublicVariables.STAT_EVENT_DETAIL, descVal);
		debugLog(event, descMap);
	}

	// 根据不同的类型上报
	public static void log(StatType type, String event, String descKey, String descVal) {

		// type must not be null, because the first equals call would throw on it. With UNDO, no
		// branch runs and nothing is logged.
		if (type.equals(StatType.ERROR)) {
			errorLog(event, descKey, descVal);
		} else if (type.equals(StatType.CUSTOM)) {

			customLog(event, descKey, descVal);
		} else if (type.equals(StatType.DEBUG)) {

			debugLog(event, descKey, descVal);
		}
	}

	/**
	 * Unlike the other loggers, this skips the config id, game data and user info. Every descMap
	 * entry goes through add, even description and detail keys.
	 */
	public static void statbaLog(String key, String value,
			Map<String, String> descMap) {
        if(isInit && openStat){
			MelleRelLog.d(sLogTag, "statbaLog begin");
			// externalBa receives value first and key second, the reverse of this method's
			// parameter order.
			LogInfo info = LogInfo.externalBa(value,key);

			if (descMap != null) {
				Iterator<Map.Entry<String, String>> it = descMap.entrySet().iterator();

				while (it.hasNext()) {
					Map.Entry<String, String> entry = it.next();

					info.add(entry.getKey(), entry.getValue());
				}
			}

			LogCollector.save(info);
			MelleRelLog.d(sLogTag, "statbaLog end");
		}
	}

	/**
	 * Copies userMap, then descMap, into a new map, so on a shared key descMap wins: {"a":"1"} and
	 * {"a":"2"} give {"a":"2"}. It never returns null and changes neither input.
	 */
	private static Map<String, String> mergeMap(Map<String, String> userMap,
			Map<String, String> descMap) {

		Map<String, String> resultMap = new HashMap<String, String>();
		if (userMap != null) {
			Iterator<Map.Entry<String, String>> uit = userMap.entrySet()
					.iterator();
			while (uit.hasNext()) {

				Map.Entry<String, String> entry = uit.next();

				String key = entry.getKey();

				String value = entry.getValue();
				resultMap.put(key, value);
			}

		}

		if (descMap != null) {
			Iterator<Map.Entry<String, String>> it = descMap.entrySet()
					.iterator();

			while (it.hasNext()) {

				Map.Entry<String, String> entry = it.next();

				String key = entry.getKey();

				String value = entry.getValue();
				resultMap.put(key, value);
			}
		}

		return resultMap;
	}

}

/*
 * Collects one log entry before it is stored. The factories fix the LogType and event, the setters
 * fill the optional fields, and add puts extra key-value pairs into a single JSON object. The
 * fields are package-private so UploadInfo.create can copy them straight across.
 */
package com.elvano.sdk.log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条待保存的日志：类型、事件及描述，附加字段以extras的json上传
 */
public class LogInfo {
	LogType type;
	String event;
	String description;
	String detail;
	String server;
	String account;
	String roleName;
	String roleId;
	String configId;
	/**
	 * Final, so extra pairs accumulate on the same object for the whole life of the entry.
	 */
	final JSONObject extras = new JSONObject();

	private LogInfo(LogType type, String event) {
		this.type = type;
		this.event = event;
	}

	public static LogInfo crash() {
		return new LogInfo(LogType.INTERNAL_CRASH, "crash");
	}

	public static LogInfo internalNormal(String event) {
		return new LogInfo(LogType.INTERNAL_NORMAL, event);
	}

	/**
	 * internalError and internalDebug share LogType.INTERNAL; only the event name differs.
	 */
	public static LogInfo internalError() {
		return new LogInfo(LogType.INTERNAL, "error");
	}

	public static LogInfo internalDebug(String event) {
		return new LogInfo(LogType.INTERNAL, event);
	}

	public static LogInfo externalNormal(String event) {
		return new LogInfo(LogType.EXTERNAL_NORMAL, event);
	}

	/**
	 * BA日志
	 * 
	 * @param event 事件
	 * @param platform 平台："web"走web地址，其余走客户端地址
	 */
	public static LogInfo externalBa(String event, String platform) {
		// The comparison ignores case, e.g. "Web" also picks EXTERNAL_BA_WEB; any other value,
		// null included, picks EXTERNAL_BA_DXECOS.
		return new LogInfo("web".equalsIgnoreCase(platform) ? LogType.EXTERNAL_BA_WEB : LogType.EXTERNAL_BA_DXECOS, event);
	}

	public LogType getType() {
		return type;
	}

	public String getConfigId() {
		return configId;
	}

	public void setConfigId(String configId) {
		this.configId = configId;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/** 附加字段 */
	public void add(String key, String value) {
		try {
			// A repeated key replaces the earlier value.
			extras.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

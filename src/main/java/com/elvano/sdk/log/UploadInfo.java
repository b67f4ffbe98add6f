/*
 * Holds one stored log row. create copies the entry's own fields from a LogInfo and fixes the OS
 * type. The device, network, version, package and upload-count fields start empty and are filled
 * through their setters, while the copied fields have no setters and stay as created.
 */
package com.elvano.sdk.log;

/**
 * 数据库中的一条日志（每个字段一列），由LogInfo生成
 */
public class UploadInfo {
	private int id;
	private String event;
	/**
	 * Holds LogType's upload name, e.g. "internalCrash", not the enum constant.
	 */
	private String eventType;
	private String description;
	private String detail;
	private String server;
	private String account;
	private String roleName;
	private String roleId;
	private String version;
	/**
	 * The extras as JSON text, "{}" when none were added.
	 */
	private String extras;
	private String deviceId;
	private String deviceCookie;
	private String networkType;
	private String phoneModel;
	private String os;
	private String osType;
	private long ts;
	private String deviceName;
	private String channelId;
	private String netOperator;
	private String language;
	private String phoneNumber;
	private String configId;
	/**
	 * Starts at 0 for a new row.
	 */
	private int uploadTimes;
	private String packageName;

	public static UploadInfo create(LogInfo logInfo) {
		// Fields that create leaves out stay null, or 0 for the numbers.
		UploadInfo info = new UploadInfo();
		info.event = logInfo.event;
		// getName gives the text form, e.g. INTERNAL_NORMAL becomes "internalNormal".
		info.eventType = logInfo.type.getName();
		info.description = logInfo.description;
		info.detail = logInfo.detail;
		info.server = logInfo.server;
		info.account = logInfo.account;
		info.roleName = logInfo.roleName;
		info.roleId = logInfo.roleId;
		// The JSON object is turned into text here, so pairs added to the LogInfo afterwards are
		// not in this row.
		info.extras = logInfo.extras.toString();
		// Fixed for every row; no setter changes it.
		info.osType = "android";
		return info;
	}

	public String getEvent() {
		return event;
	}

	public String getEventType() {
		return eventType;
	}

	public String getDescription() {
		return description;
	}

	public String getDetail() {
		return detail;
	}

	public String getServer() {
		return server;
	}

	public String getAccount() {
		return account;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Returns text, not a JSONObject; it must be parsed to read single pairs.
	 */
	public String getExtras() {
		return extras;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceCookie() {
		return deviceCookie;
	}

	public void setDeviceCookie(String deviceCookie) {
		this.deviceCookie = deviceCookie;
	}

	public String getNetworkType() {
		return networkType;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getOsType() {
		return osType;
	}

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getNetOperator() {
		return netOperator;
	}

	public void setNetOperator(String netOperator) {
		this.netOperator = netOperator;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getConfigId() {
		return configId;
	}

	public void setConfigId(String configId) {
		this.configId = configId;
	}

	public int getUploadTimes() {
		return uploadTimes;
	}

	public void setUploadTimes(int uploadTimes) {
		this.uploadTimes = uploadTimes;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}

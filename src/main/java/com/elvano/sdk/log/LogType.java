/*
 * Names the categories a log entry can be uploaded under; LogInfo picks one and UploadInfo stores
 * its name.
 */
package com.elvano.sdk.log;

/**
 * 上传类型：每种类型占一个二进制位（都在默认级别1023之内），name为上传时的event_type
 */
public enum LogType {
	INTERNAL(1, "internal"), // 内部事件
	INTERNAL_CRASH(1 << 1, "internalCrash"), // 内部crash
	INTERNAL_NORMAL(1 << 2, "internalNormal"), // 不走留存的正常事件
	EXTERNAL(1 << 3, "external"), // 对外事件
	EXTERNAL_CRASH(1 << 4, "externalCrash"), // 对外crash
	EXTERNAL_NORMAL(1 << 5, "externalNormal"), // 走留存的正常事件
	EXTERNAL_BA_DXECOS(1 << 6, "externalBaDxecos"), // 函谷关Electron客户端
	EXTERNAL_BA_WEB(1 << 7, "externalBaWeb"), // 函谷关web
	CMD(1 << 8, "cmd"); // 发货

	/**
	 * Powers of two from 1 to 256, so a set of types is the sum of their values; all nine together
	 * make 511.
	 */
	private final int value;
	private final String name;

	LogType(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}
}

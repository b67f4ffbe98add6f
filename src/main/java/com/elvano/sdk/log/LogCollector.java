package com.elvano.sdk.log;

import android.content.Context;

import com.elvano.android.framework.util.LogUtils;

/**
 * 日志收集器
 * <p>
 * 用于捕捉程序崩溃日志以及用户主动的记录日志，并提供接口供用户保存日志以及和服务器同步。
 * <p>
 * LogHandler 执行了以下动作：
 * <p>
 * 1.捕捉程序崩溃日志
 * <p>
 * 2.提供接口供应用保存日志至本地数据库
 * <p>
 * 3.将本地数据库中的日志发送至服务器
 */
public final class LogCollector {
	/**
	 * Library version string; not sent with any request here.
	 */
	public final static String VERSION = "1.2.4";
	private static LogHandler mLogHandler;

	/**
	 * 国内服务器初始化
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		init(context, false);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param isForeign 是否海外服务器
	 */
	public static void init(Context context, boolean isForeign) {
		LogUtils.allowE = false;
		// Only the first call builds the handler, so later calls cannot switch to the foreign
		// server or replace the context.
		if (mLogHandler == null) {
			// The previous default handler is kept and called after the crash is stored, so
			// existing crash handling still runs.
			mLogHandler = new LogHandler(context, Thread.getDefaultUncaughtExceptionHandler(), isForeign);
			Thread.setDefaultUncaughtExceptionHandler(mLogHandler);
		}
	}

	/**
	 * 临时改变上传路径
	 * 
	 * @param url 服务器路径
	 */
	public static void changeUrl(String url) {
		// Before init every public call here is a no-op; a log saved that early is dropped, not
		// queued.
		if (mLogHandler != null) {
			mLogHandler.setUrl(url);
		}
	}

	/**
	 * 设置上传级别：<p>
	 * <pre>
	 * LogType.INTERNAL,//内部事件
	 * LogType.INTERNAL_CRASH,//内部crash
	 * LogType.INTERNAL_NORMAL,//不走留存的正常事件
	 * LogType.EXTERNAL,//对外事件
	 * LogType.EXTERNAL_CRASH,//对外crash
	 * LogType.EXTERNAL_NORMAL,//走留存的正常事件
	 * LogType.EXTERNAL_BA_DXECOS,//函谷关Electron客户端
	 * LogType.EXTERNAL_BA_WEB,//函谷关web
	 * LogType.CMD,//发货
	 * </pre> 调用方：
	 * 
	 * <pre>
	 * setUploadLevel(LogType.CMD.getValue()|LogType.EXTERNAL_CRASH.getValue());
	 * </pre>
	 * 
	 * @param uploadLevel expression表达式
	 */
	public static void setUploadLevel(int uploadLevel) {
		if (mLogHandler != null) {
			mLogHandler.setUploadLevel(uploadLevel);
		}
	}

	/**
	 * 增加日志
	 * 
	 * @param logInfo
	 */
	public static void save(LogInfo logInfo) {
		if (mLogHandler != null) {
			mLogHandler.save(logInfo);
		}
	}

	/**
	 * 发送全部
	 */
	public static void flush() {
		if (mLogHandler != null) {
			mLogHandler.flush();
		}
	}
}

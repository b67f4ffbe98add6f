/*
 * Stores log events in a local database and uploads them one at a time, and records crashes once
 * it is installed as the default uncaught-exception handler. save and flush only post messages to
 * one background HandlerThread, so queued events are filtered, written and uploaded in order
 * there; the crash path writes directly on the failing thread. Each upload pass takes the first
 * stored row, drops it if two or more days old, checks network and the daily cap, posts it to a
 * URL chosen by event type, and deletes it on success or after repeated failures.
 */
package com.elvano.sdk.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.util.LogUtils;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志处理器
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
public class LogHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Bit mask tested against each event's LogType value; 1023 sets bits 0 through 9, so a type
	 * passes when its value shares any of those bits.
	 */
	private int mUploadLevel = 1023;
	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private DbUtils mDbUtils;
	private HttpUtils mHttpUtils;
	private Handler mHandler;

	private final int MESSAGE_SAVE_AND_SEND = 0;
	private final int MESSAGE_SEND = 1;
	private final String URL_CHINA = "https://stats-cn.example/report";
	private final String URL_FOREIGN = "https://stats-global.example/report";
	private final String URL_CMD = "https://stats-cn.example/cmdReport";
	private final String URL_BA_DXECOS = "https://ba-client.example/log";
	private final String URL_BA_WEB = "https://ba-web.example/log";
	/**
	 * Target for every event type except CMD and the two BA types; set by the constructor's
	 * isForeign choice and by setUrl.
	 */
	private String mUrl = URL_CHINA;
	private final String DB_NAME = "LogCollector";
	private final int DB_VERSION = 2;

	public LogHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler, boolean isForeign) {
		mUrl = isForeign ? URL_FOREIGN : URL_CHINA;
		mContext = context.getApplicationContext();
		mDbUtils = DbUtils.create(context, DB_NAME, DB_VERSION, null);
		mHttpUtils = new HttpUtils();
		mDefaultHandler = defaultHandler;
		// init runs after the fields are set because its flush queues a send pass that uses
		// mDbUtils and mContext on the background thread.
		init();
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	/**
	 * Read when a queued event is handled, not when save is called, so a change also affects
	 * events already queued.
	 */
	public void setUploadLevel(int uploadLevel) {
		mUploadLevel = uploadLevel;
	}

	/**
	 * 日志处理器
	 */
	private void init() {
		// One looper thread handles every message in order, keeping database access and uploads
		// off the caller's thread.
		HandlerThread handlerThread = new HandlerThread("LogHandler");
		handlerThread.start();
		mHandler = new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case MESSAGE_SAVE_AND_SEND:
						LogInfo logInfo = (LogInfo) msg.obj;
						if (logInfo != null) {
							LogType logType = logInfo.getType();
							// A null event, a null type, or a value sharing no bit with
							// mUploadLevel returns early, skipping both the save and the send
							// pass; e.g. a type valued 4 gives 4 & 1023 = 4 and is saved.
							if (logType != null && (logType.getValue() & mUploadLevel) != 0) {
								saveLog(logInfo);
							} else {
								return;
							}
						} else {
							return;
						}
						// 保存后继续发送
					case MESSAGE_SEND:
						// The whole upload loop runs here, sleeping between rows, so later
						// messages wait until the loop stops.
						send();
						break;
					default:
						break;
				}
			}

		};
		// 初始化就需要发送
		flush();
	}

	/**
	 * 发送数据
	 */
	public void flush() {
		// Skips queueing when a send pass is already waiting, so repeated flush calls collapse
		// into one; save still posts its own message.
		if (!mHandler.hasMessages(MESSAGE_SEND)) {
			Message.obtain(mHandler, MESSAGE_SEND).sendToTarget();
		}
	}

	/**
	 * 存入日志
	 * 
	 * @param logInfo LogInfo
	 */
	public void save(LogInfo logInfo) {
		// Only queues the event; filtering, saving and sending happen on the handler thread.
		Message.obtain(mHandler, MESSAGE_SAVE_AND_SEND, logInfo).sendToTarget();
	}

	/**
	 * 存储LogInfo
	 * 
	 * @param logInfo LogInfo
	 */
	private void saveLog(LogInfo logInfo) {
		try {
			UploadInfo uploadInfo;
			// Caps the table at 100 rows: once reached, the first stored row gives way to the new one.
			if (mDbUtils.count(UploadInfo.class) >= 100) {
				mDbUtils.delete(mDbUtils.findFirst(UploadInfo.class));
			}
			uploadInfo = UploadInfo.create(logInfo);
			// Device and environment fields are captured when the row is saved, not when it is
			// sent.
			uploadInfo.setDeviceId(Tools.getDeviceId(mContext));
			uploadInfo.setDeviceCookie(Tools.getDeviceCookie(mContext));
			uploadInfo.setNetworkType(Tools.getNetworkType(mContext));
			uploadInfo.setOs(Tools.getAndroidVersion());
			uploadInfo.setPackageName(Tools.getPackageName(mContext));
			uploadInfo.setVersion(Tools.getVersionName(mContext));
			uploadInfo.setPhoneModel(Tools.getModel());
			uploadInfo.setTs(System.currentTimeMillis());
			uploadInfo.setDeviceName(Tools.getDeviceUser(mContext));
			uploadInfo.setChannelId(Tools.getChannelId(mContext));
			uploadInfo.setNetOperator(Tools.getNetOperator(mContext));
			uploadInfo.setLanguage(Tools.getLanguage());
			uploadInfo.setPhoneNumber(Tools.getPhoneNumber(mContext));
			// Config id falls back from the event's own value to the asset config, then to "-1"
			// when both are empty.
			String configId = logInfo.getConfigId();
			if (TextUtils.isEmpty(configId)) {
				configId = Tools.getConfigId(mContext);
				if (TextUtils.isEmpty(configId)) {
					configId = "-1";
				}
			}
			uploadInfo.setConfigId(configId);
			mDbUtils.saveOrUpdate(uploadInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 发送日志
	 */
	private void send() {
		// Each pass handles the first row and then calls itself, so the loop ends only when
		// allowSend refuses: no network, no rows left, or the daily cap reached for a capped row.
		UploadInfo uploadInfo = findFirst();
		if (allowSend(uploadInfo)) {
			// Rows two or more days old are deleted unsent and the loop moves on without the
			// two-second wait.
			if (isMoreThanTwoDays(uploadInfo)) {
				try {
					mDbUtils.delete(uploadInfo);
					LogUtils.e("MoreThanTwoDays");
					send();
				} catch (DbException e) {
					e.printStackTrace();
				}
			} else {
				try {
					sendData(uploadInfo);
					// After a failed upload the next pass fetches the first row again, which can
					// be the same row, until it succeeds or reaches the error limit.
					Thread.sleep(2000);
					send();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 发送数据
	 * 
	 * @param uploadInfo UploadInfo
	 */
	private void sendData(UploadInfo uploadInfo) {
		RequestParams params = getParams(uploadInfo);
		mHttpUtils.configTimeout(5000);
		try {
			String url = mUrl;
			// CMD events use their own fixed URL but the standard parameters.
			if (LogType.CMD.getName().equals(uploadInfo.getEventType())) {
				url = URL_CMD;
			}
			if (LogType.EXTERNAL_BA_DXECOS.getName().equals(uploadInfo.getEventType())
							|| LogType.EXTERNAL_BA_WEB.getName().equals(uploadInfo.getEventType())) {
				if (LogType.EXTERNAL_BA_DXECOS.getName().equals(uploadInfo.getEventType())) {
					url = URL_BA_DXECOS;
				} else {
					url = URL_BA_WEB;
				}
				// Both BA types replace the standard parameters with the key/value pairs from
				// extras and read the response as plain text.
				params = getBaParams(uploadInfo);
				String body = mHttpUtils.sendSync(HttpRequest.HttpMethod.POST, url, params, String.class);
				// Success means the first '|'-separated field of the body is "0", e.g. "0|ok"; any
				// other reply, or an exception such as a null body, falls through to the failure
				// count below.
				if ("0".equals(body.split("\\|")[0])) {
					mDbUtils.delete(uploadInfo);
					LogUtils.e("http:success");
					return;
				}
			} else {
				UploadResponse res = mHttpUtils.sendSync(HttpRequest.HttpMethod.POST, url, params, UploadResponse.class);
				// A null response or one whose isSuccess is false counts as a failure.
				if (res != null && res.isSuccess()) {
					mDbUtils.delete(uploadInfo);
					LogUtils.e("http:success");
					return;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each failure raises the row's upload count by one; e.g. a row at 4 reaches 5, meets
		// MAX_ERROR_TIMES and is deleted instead of updated.
		int errorTimes = uploadInfo.getUploadTimes();
		errorTimes += 1;
		if (errorTimes >= Constants.MAX_ERROR_TIMES) {
			try {
				mDbUtils.delete(uploadInfo);
				LogUtils.e("delete:" + errorTimes);
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			try {
				uploadInfo.setUploadTimes(errorTimes);
				mDbUtils.update(uploadInfo);
				LogUtils.e("update");
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将extras中的json键值对作为请求参数
	 * 
	 * @param info
	 * @return
	 */
	@SuppressLint("NewApi")
	private RequestParams getBaParams(UploadInfo info) {
		RequestParams params = new RequestParams();
		String extras = info.getExtras();
		if (!TextUtils.isEmpty(extras)) {
			try {
				// A malformed extras string throws here and leaves params empty; values are read
				// with getString, so numbers are sent in string form.
				JSONObject jsonObject = new JSONObject(extras);
				Iterator<String> keys = jsonObject.keys();// 获取json对象的所有key
				while (keys.hasNext()) {// 遍历所有key
					String key = keys.next();// 获取key
					String value = jsonObject.getString(key);// 获取key对应的值
					params.addBodyParameter(key, value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return params;
	}

	/**
	 * 是否超过了两日
	 * 
	 * @param uploadInfo UploadInfo
	 * @return 超过了返回true
	 */
	private boolean isMoreThanTwoDays(UploadInfo uploadInfo) {
		boolean res = false;
		long ts = uploadInfo.getTs();
		long currentTime = System.currentTimeMillis();
		long MS_PER_DAY = 24 * 60 * 60 * 1000;
		// Integer division counts whole days: a row saved 47 hours ago gives 1 and stays, one
		// saved 49 hours ago gives 2 and is dropped.
		long days = (currentTime - ts) / MS_PER_DAY;
		if (days >= 2) {
			res = true;
		}
		return res;
	}

	/**
	 * 封装HTTP请求
	 * 
	 * @param uploadInfo UploadInfo
	 * @return
	 */
	private RequestParams getParams(UploadInfo uploadInfo) {
		RequestParams params = new RequestParams();
		// Only the fields wrapped in an isEmpty check are optional; all others are added
		// unconditionally.
		params.addBodyParameter("event_id", uploadInfo.getEvent());
		params.addBodyParameter("event_type", uploadInfo.getEventType());
		params.addBodyParameter("package_name", uploadInfo.getPackageName());
		if (!TextUtils.isEmpty(uploadInfo.getDescription())) {
			params.addBodyParameter("description", uploadInfo.getDescription());
		}
		if (!TextUtils.isEmpty(uploadInfo.getDetail())) {
			params.addBodyParameter("stack", uploadInfo.getDetail());
		}
		if (!TextUtils.isEmpty(uploadInfo.getServer())) {
			params.addBodyParameter("server", uploadInfo.getServer());
		}
		if (!TextUtils.isEmpty(uploadInfo.getAccount())) {
			params.addBodyParameter("account", uploadInfo.getAccount());
		}
		if (!TextUtils.isEmpty(uploadInfo.getRoleName())) {
			params.addBodyParameter("rolename", uploadInfo.getRoleName());
		}
		if (!TextUtils.isEmpty(uploadInfo.getVersion())) {
			params.addBodyParameter("version", uploadInfo.getVersion());
		}
		params.addBodyParameter("extras", uploadInfo.getExtras());
		params.addBodyParameter("device_id", uploadInfo.getDeviceId());
		params.addBodyParameter("device_cookie", uploadInfo.getDeviceCookie());
		params.addBodyParameter("network_type", uploadInfo.getNetworkType());
		params.addBodyParameter("phone_model", uploadInfo.getPhoneModel());
		params.addBodyParameter("os", uploadInfo.getOs());
		params.addBodyParameter("ts", String.valueOf(uploadInfo.getTs()));
		params.addBodyParameter("device_name", uploadInfo.getDeviceName());
		params.addBodyParameter("channel_id", uploadInfo.getChannelId());
		params.addBodyParameter("net_op", uploadInfo.getNetOperator());
		params.addBodyParameter("os_language", uploadInfo.getLanguage());
		params.addBodyParameter("phone_number", uploadInfo.getPhoneNumber());
		if (!TextUtils.isEmpty(uploadInfo.getRoleId())) {
			params.addBodyParameter("role_id", uploadInfo.getRoleId());
		}
		params.addBodyParameter("os_type", uploadInfo.getOsType());
		params.addBodyParameter("os_config_id", uploadInfo.getConfigId());
		return params;

	}

	/**
	 * 是否可以发送
	 * <p>
	 * 需要网络可用；普通事件不受限制，其他事件每天最多发送1000条
	 * 
	 * @param uploadInfo UploadInfo
	 */
	private boolean allowSend(UploadInfo uploadInfo) {
		boolean res = false;
		if (Tools.isNetworkConnected(mContext) && uploadInfo != null) {
			// The two normal event types skip the daily cap; every other type shares one counter
			// in default SharedPreferences.
			if (LogType.INTERNAL_NORMAL.getName().equals(uploadInfo.getEventType())
							|| LogType.EXTERNAL_NORMAL.getName().equals(uploadInfo.getEventType())) {
				res = true;
			} else {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
				int count = preferences.getInt(Constants.KEY_MAX_SEND_COUNT, 0);
				// With no stored date the default is now, so the first check counts as the same
				// day and starts from 0.
				long sendTs = preferences.getLong(Constants.KEY_SEND_TS, System.currentTimeMillis());
				Date sendDate = new Date(sendTs);
				Date currentDate = new Date();
				// Compares local calendar year, month and day; e.g. a count of 999 on the same day
				// is stored as 1000 and allowed, and the next check sees 1000, not below
				// MAX_COUNT, and refuses.
				if (sendDate.getYear() == currentDate.getYear() && sendDate.getMonth() == currentDate.getMonth()
								&& sendDate.getDate() == currentDate.getDate()) {
					if (count < Constants.MAX_COUNT) {
						// The counter grows when sending is allowed, before the upload result is
						// known.
						preferences.edit().putInt(Constants.KEY_MAX_SEND_COUNT, ++count).commit();
						res = true;
					}
				} else {
					// On a new day the counter restarts at 1, counting this send, and the stored
					// date moves to now.
					preferences.edit().putInt(Constants.KEY_MAX_SEND_COUNT, 1)
									.putLong(Constants.KEY_SEND_TS, System.currentTimeMillis()).commit();
					res = true;
				}
			}
		}
		return res;

	}

	/**
	 * 返回数据库中最早的一条日志
	 * 
	 */
	private UploadInfo findFirst() {
		UploadInfo result = null;
		try {
			// A DbException leaves null, which allowSend treats as nothing to send.
			result = mDbUtils.findFirst(UploadInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Saves directly on the crashing thread instead of posting to mHandler, so the row is
		// written before the previous handler runs; the mUploadLevel filter is not applied here.
		LogInfo logInfo = LogInfo.crash();
		logInfo.setDescription("crash");
		logInfo.setDetail(getCrashReport(ex));
		logInfo.setEvent("crash");
		saveLog(logInfo);
		mDefaultHandler.uncaughtException(thread, ex);
	}

	private String getCrashReport(Throwable ex) {
		StringBuffer exceptionStr = new StringBuffer();
		// Holds the exception's toString and one line per stack frame; causes and suppressed
		// exceptions are not added.
		exceptionStr.append("Exception: " + ex.toString() + "\n");
		StackTraceElement[] elements = ex.getStackTrace();
		for (int i = 0; i < elements.length; i++) {
			exceptionStr.append(elements[i].toString() + "\n");
		}
		return exceptionStr.toString();
	}

}

/*
 * Static helpers that connect payment plugins to the MelleRel framework. They request a server
 * order id and pass on the resolved product id, and they verify a login JSON by first turning it
 * into a token. They also post extra requests to an "other" URL and reduce the JSON reply to a
 * status and a string, and they format exception stack traces. Results go either to the caller's
 * callback interface or to the shared CallBackListenerManager.
 */
package com.elvano.su.platform.utils;

import android.text.TextUtils;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.MelleRelUrlManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginTools {
	/**
	 * Used only as the debug-log tag in getOtherUrl.
	 */
	private static String TAG = PluginTools.class.getName();

	public static void getOrderId(String pluginName, final int money, final int passwayId, final String productId, final String productName,
			final String content, GameData gameData, final IOrderIdSuccessCallBack callBack) {
		// The payment method id comes from the plugin name through SdkConfig, not from the caller.
		String payMethodId = SdkConfig.getInstance().getSdkIdByName(pluginName);
		String opSid = gameData.getServerId();
		String device = DeviceUtil.getDeviceID(MelleRelManager.getInstance().getActivity());
		String role = gameData.getRoleId();
		// Whole seconds, by integer division: 12345678 ms becomes "12345".
		String timestamp = System.currentTimeMillis() / 1000 + "";
		String uid = gameData.getAccountId();

		MelleRelComImpl.getOrderId(money, uid, payMethodId, opSid, passwayId, device, productId, productName, role, timestamp, content,
				new IGetOrderIdCallBack() {

					@Override
					public void callBack(int code, String msg, String orderId) {
						// Code 1 is success (ResultCode.SUCCESS). On success the manager is told
						// first, then callBack gets the resolved product id. On failure only the
						// manager's pay result fires and callBack is never called.
						if (1 == code) {
							CallBackListenerManager.getInstance().callGetOrderIdSuccessResult(msg, code, orderId);
							String relPid = getRelPid(productId, msg);
							callBack.onSuccess(relPid, orderId);
						} else {
							CallBackListenerManager.getInstance().callPayResult(msg, code);
						}
					}
				});
	}

	/**
	 * Prefers the "opSid" entry in the game data and falls back to the server id when that entry
	 * is missing or empty.
	 */
	public static String getOpsId(GameData gameData) {
		String opsId = gameData.getData("opSid", "");
		if (TextUtils.isEmpty(opsId)) {
			opsId = gameData.getServerId();
		}
		return opsId;
	}

	public static void loginVerify(String gameId, JSONObject json) {
		// A null or empty JSON reports LOGIN_VERIFY_JSON_EMPTY, and an empty token reports
		// LOGIN_VERIFY_TOKEN_EMPTY. Otherwise the verify status and result are passed to the login
		// listener unchanged.
		if (null != json && json.length() > 0) {
			String token = MelleRelComImpl.generateTokenEx(json.toString());
			if (!TextUtils.isEmpty(token)) {
				MelleRelComImpl.loginVerify(gameId, token, new IVerifyCallBack() {

					@Override
					public void callBack(int status, String result) {
						CallBackListenerManager.getInstance().callLoginResult(result, status);
					}
				});
			} else {
				CallBackListenerManager.getInstance().callLoginResult("login verify token is empty", ResultCode.LOGIN_VERIFY_TOKEN_EMPTY);
			}
		} else {
			CallBackListenerManager.getInstance().callLoginResult("login verify json is empty", ResultCode.LOGIN_VERIFY_JSON_EMPTY);
		}
	}

	/**
	 * Returns null for null. Otherwise it returns the throwable's toString followed by one
	 * newline-terminated line per stack frame. Causes are not included.
	 */
	public static String getExceptionInfo(Throwable ex) {
		if (null != ex) {
			StringBuffer sb = new StringBuffer();
			sb.append(ex.toString() + "\n");
			StackTraceElement[] stackArray = ex.getStackTrace();
			for (int i = 0; i < stackArray.length; i++) {
				sb.append(stackArray[i].toString() + "\n");
			}
			return sb.toString();
		}
		return null;
	}

	public static void getOtherInfo(final Map<String, String> params, final IOtherJsonCallBack callback) {
		IHttpRequestJsonCallBack otherCallback = new IHttpRequestJsonCallBack() {

			@Override
			public void callBack(JSONObject result) {
				// An empty or null reply reaches only the manager's pay result and never callback.
				// Status 1 passes the "data" object as a string, and any other status passes
				// "msg".
				if (null != result && result.length() > 0) {
					try {
						int status = result.getInt("status");
						String msg = result.getString("msg");
						if (status != 1) {
							callback.onCallBack(status, msg);
						} else {
							String data = result.getJSONObject("data")
									.toString();
							callback.onCallBack(status, data);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						callback.onCallBack(ResultCode.PAY_JSON_ERROR, getExceptionInfo(e));
					}
				} else {
					CallBackListenerManager.getInstance().callPayResult("pay json is empty", ResultCode.PAY_JSON_ERROR);
				}
			}
		};
		// Uses a single URL when OTHER_URL exists and is non-empty, otherwise the URL list from
		// MelleRelUrlManager.
		String otherUrl = getOtherUrl();
		if (!TextUtils.isEmpty(otherUrl)) {
			new MelleRelHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST, otherUrl, params, otherCallback);
		} else {
			String[] otherUrls = MelleRelUrlManager.getInstance().getOtherUrls();
			new MelleRelHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST, otherUrls, params, otherCallback);
		}
	}

	private static String getOtherUrl() {
		Class<MelleRelPublicVariables> cls = MelleRelPublicVariables.class;
		try {
			// Looked up by reflection so this compiles and runs whether or not the framework
			// declares OTHER_URL. When the field is absent, null is returned.
			Field declaredField = cls.getDeclaredField("OTHER_URL");
			return declaredField.get(cls).toString();
		} catch (NoSuchFieldException e) {
			MelleRelLog.d(TAG, "NoOtherURLField");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Malformed JSON or a missing key leaves productId unchanged. For example, msg
	 * {"rel_pid":"p2"} with productId "p1" gives "p2".
	 */
	private static String getRelPid(String productId, String jSONObjectStr) {
		String pid = productId;
		try {
			JSONObject jSONObject = new JSONObject(jSONObjectStr);
			pid = jSONObject.getString("rel_pid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pid;
	}

	public interface IOrderIdSuccessCallBack {
		public void onSuccess(String productId, String orderId);
	}

	public interface IOtherJsonCallBack {
		/**
		 * code is the reply status. json holds the "data" object text on status 1, and otherwise
		 * the message or error text.
		 */
		public void onCallBack(int code, String json);
	}

}

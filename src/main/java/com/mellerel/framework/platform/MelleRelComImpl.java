/*
 * Sends the two requests a plugin makes to the platform server. Each method builds a POST
 * parameter map, adds the game id and the OSDK config id from MelleRelManager's platform config,
 * and sends it with MelleRelHttpApi to the URL list from MelleRelUrlManager. The JSON reply
 * becomes one call of the caller's callback. A missing reply becomes ErrorCode.HTTP_ERROR with the
 * localized HTTP_ERROR text.
 */
package com.mellerel.framework.platform;

import android.text.TextUtils;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.IHttpRequestJsonCallBack;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.MelleRelUrlManager;
import com.mellerel.framework.util.LanguageManager;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 插件与平台服务器的公共请求：登录验证与获取订单号
 */
public class MelleRelComImpl {
	private static String sLogTag = MelleRelComImpl.class.getSimpleName();

	/** 插件传给平台的登录参数：json的base64 */
	public static String generateTokenEx(String json) {
		// A null json gives a null token, and NO_WRAP keeps the token on a single line.
		return StringUtil.toBase64fromString(json);
	}

	/**
	 * 登录验证，回调(状态, 服务器应答的json)；无应答时为失败码与HTTP_ERROR
	 */
	public static void loginVerify(String gameId, String token, final IVerifyCallBack callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		// getGameId uses the configured game id when the argument is null or empty, and an empty
		// string when that is unset too.
		params.put(MelleRelPublicVariables.GAME_ID, getGameId(gameId));
		params.put(MelleRelPublicVariables.OSDK_CONFIG_ID, MelleRelManager.getInstance().getPlatformConfig(MelleRelPublicVariables.OSDK_CONFIG_ID, ""));
		new MelleRelHttpApi().send(MelleRelHttpApi.MelleRelHttpMethod.POST, MelleRelUrlManager.getInstance().getLoginVerifyUrls(), params,
				new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject result) {
						if (result == null) {
							callBack.callBack(ErrorCode.HTTP_ERROR, LanguageManager.get().HTTP_ERROR);
						} else {
							// A reply without status reports HTTP_ERROR; the whole reply is passed
							// as text even when status marks a failure, so the caller must parse
							// and check it.
							callBack.callBack(result.optInt("status", ErrorCode.HTTP_ERROR), result.toString());
						}
					}
				});
	}

	/**
	 * 获取订单号：状态1时回调(1, data的json, 订单号)并记下应答的地址，否则回调(状态, msg, null)
	 */
	public static void getOrderId(int amount, String uid, String paySdkId, String opSid, int passwayId, String deviceId, String productId,
			String productName, String roleId, String time, String customData, final IGetOrderIdCallBack callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("amount", String.valueOf(amount));
		params.put("uid", uid);
		params.put("pay_sdk_id", paySdkId);
		params.put(MelleRelPublicVariables.OP_SID, opSid);
		params.put("passway_id", String.valueOf(passwayId));
		params.put("device_id", deviceId);
		params.put("product_id", productId);
		params.put("product_name", productName);
		params.put("role_id", roleId);
		params.put("time", time);
		params.put("custom_data", customData);
		// Passing an empty id means the configured game id is always used for orders.
		params.put(MelleRelPublicVariables.GAME_ID, getGameId(""));
		params.put(MelleRelPublicVariables.OSDK_CONFIG_ID, MelleRelManager.getInstance().getPlatformConfig(MelleRelPublicVariables.OSDK_CONFIG_ID, ""));
		// The same MelleRelHttpApi object is kept final so the callback can read the URL that this
		// request last used.
		final MelleRelHttpApi httpApi = new MelleRelHttpApi();
		httpApi.send(MelleRelHttpApi.MelleRelHttpMethod.POST, MelleRelUrlManager.getInstance().getOrderIDUrls(), params,
				new IHttpRequestJsonCallBack() {
					@Override
					public void callBack(JSONObject result) {
						if (result == null) {
							callBack.callBack(ErrorCode.HTTP_ERROR, LanguageManager.get().HTTP_ERROR, null);
							return;
						}
						int status = result.optInt("status", ErrorCode.HTTP_ERROR);
						JSONObject data = result.optJSONObject("data");
						// Success needs both status 1 and a data object: a reply with status 1 but
						// no data takes the else branch and reports 1 with msg and a null order
						// id.
						if (status == 1 && data != null) {
							MelleRelUrlManager.getInstance().setLastUrl(httpApi.getLastUrl());
							// A data object without order_id gives an empty order id, not null.
							callBack.callBack(1, data.toString(), data.optString("order_id"));
						} else {
							MelleRelLog.e(sLogTag, "getOrderId:" + result);
							callBack.callBack(status, result.optString("msg"), null);
						}
					}
				});
	}

	private static String getGameId(String gameId) {
		return TextUtils.isEmpty(gameId) ? MelleRelManager.getInstance().getPlatformConfig(MelleRelPublicVariables.GAME_ID, "") : gameId;
	}
}

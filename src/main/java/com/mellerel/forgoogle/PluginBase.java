/*
 * Supplies shared helpers for the Google payment plugin: a fixed table of supported plugin
 * functions parsed from a JSON literal, an error stat logger, and a builder that turns one
 * purchase record into a flat string map of request parameters. The builder wraps the purchase
 * data and its signature in a receipt and adds fixed version, sandbox and custom_data values.
 * Failures while building are reported through setlog rather than thrown.
 */
package com.mellerel.forgoogle;

import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginBase {
	private static PluginBase _instance = null;

	/**
	 * 定义成单例模式
	 * 
	 * @return PluginBase对象
	 */
	public static PluginBase getInstance() {
		// Creates the instance on the first call; later calls return the same object.
		if (_instance == null) {
			_instance = new PluginBase();
		}
		return _instance;
	}

	/**
	 * Function list
	 **/
	public static JSONObject getPayFuncList() {
		String json = "{\"init\":1," + "\"callOtherFunction\":1,"
				+ "\"onPauseGame\":1," + "\"onResumeGame\":1,"
				+ "\"onActivityResult\":1," + "\"onDestroy\":1,"
				+ "\"onEnterGame\":1}";
		// Starting from an empty object means a parse failure still returns an empty, non-null
		// list.
		JSONObject payFuncList = new JSONObject();
		try {
			payFuncList = new JSONObject(json);
			MelleRelLog.e("getPayFuncList","母包解析payFunclist 成功");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return payFuncList;
	}
	/**
	 * Records an ERROR-type stat under the fixed tag GoogleErrorPayLog; callers pass a short
	 * category and a detail ending in a negative code.
	 */
	public void setlog(String statDesc, String statDetail) {
		MelleRelStatLog.log(MelleRelStatLog.StatType.ERROR,"GoogleErrorPayLog",
				statDesc, statDetail);
	}
	public Map<String, String> setParam( String purchaseData,
			String dataSignature, String userid, String server_id,
			String channel_id, String amount, String device_id,
			String game_role_id, String product_name, String payload,
			String islose,String osdk_conf_id,String payment_sdk_id,String productId,String teansactionid) {
		Map<String, String> paramMap = new HashMap<String, String>();
		
		try {
			JSONObject josArray = new JSONObject();
			josArray.put("data", purchaseData);
			josArray.put("sign", dataSignature);
			// The receipt is the Base64 of {"data":purchaseData,"sign":dataSignature}, so both
			// travel in one field.
			String receipt = com.mellerel.framework.util.StringUtil.toBase64fromString(josArray.toString());
			MelleRelLog.d(Constants.TAG, "receipt  to loginParam ");

			paramMap.put("is_lose", islose);
			paramMap.put("order_id", payload);
			paramMap.put("user_id", userid);
			paramMap.put("osdk_conf_id", osdk_conf_id);
			paramMap.put("payment_sdk_id", payment_sdk_id);
			paramMap.put("server_id", server_id);
			paramMap.put("channel_id", channel_id);
			paramMap.put("amount", amount);
			paramMap.put("device_id", device_id);
			paramMap.put("version", "1.0");
			paramMap.put("product_id", productId);
			paramMap.put("product_name", product_name);
			paramMap.put("game_role_id", game_role_id);
			paramMap.put("transaction_id", teansactionid);
			paramMap.put("is_sandbox", "0");
			paramMap.put("custom_data", "custom_data");

			paramMap.put("receipt", receipt);

		} catch (Exception e) {
			// Because the receipt is built before any put, a failure there returns an empty map.
			setlog("error",StringUtil.getStackMsg(e) + ","+ -10202); 

		}
		return paramMap;
	
	}
	
}

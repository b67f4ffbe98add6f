/*
 * Builds the JSON text sent to Unity for a callback: name, code and msg every time, plus one extra
 * key chosen by the overload used.
 */
package com.mellerel.unity3d;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给Unity的回调json：name区分是哪个接口的结果
 */
public class MelleRelUtils {

	public static String getCallBackJson(String name, int code, String msg) {
		return json(name, code, msg).toString();
	}

	public static String getCallBackJson(String name, int code, String msg, int type) {
		return put(json(name, code, msg), "type", type);
	}

	public static String getCallBackJson(String name, int code, String msg, String orderId) {
		return put(json(name, code, msg), "orderId", orderId);
	}

	public static String getCallBackJson(String name, String functionName, int code, String msg) {
		return put(json(name, code, msg), "functionName", functionName);
	}

	private static JSONObject json(String name, int code, String msg) {
		JSONObject json = new JSONObject();
		try {
			json.put("name", name);
			json.put("code", code);
			// A null msg becomes an empty string so the msg key is still present.
			json.put("msg", msg == null ? "" : msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private static String put(JSONObject json, String key, Object value) {
		try {
			// org.json's put removes a key when given null, so null becomes an empty string to
			// keep the extra key in the reply; on a JSONException the object is returned as filled
			// so far.
			json.put(key, value == null ? "" : value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}

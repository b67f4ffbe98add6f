/*
 * Static string helpers: stack-trace text, flattening one JSON level into a string map, and UTF-8
 * Base64 in both directions, where null input gives null.
 */
package com.mellerel.framework.util;

import android.util.Base64;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** 字符串相关的工具类(方法) */
public class StringUtil {

	/** 异常的完整堆栈文本 */
	public static String getStackMsg(Throwable e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/** 把一层的 json 对象转成键值表，值一律取其字符串形式 */
	public static Map<String, String> jsonToMap(JSONObject json) {
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// optString turns numbers and booleans into text, and nested objects or arrays into
			// their JSON text, so nothing below the first level becomes a map.
			map.put(key, json.optString(key));
		}
		return map;
	}

	/** Base64 解码成 UTF-8 字符串；null 返回 null */
	public static String deBase64fromString(String str) {
		if (str == null) {
			return null;
		}
		return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
	}

	/** UTF-8 字符串编码成 Base64（不换行）；null 返回 null */
	public static String toBase64fromString(String str) {
		if (str == null) {
			return null;
		}
		// NO_WRAP adds no line breaks, so a token from generateTokenEx stays on one line however
		// long the json is.
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}

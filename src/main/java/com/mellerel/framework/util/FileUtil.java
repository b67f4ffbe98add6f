/*
 * Reads text files from the app's assets. readFileToString returns a whole file or null.
 * readSdkArray parses the OS config file through it and files each entry of one named array into a
 * DataTemplate under its SDK id. readXML hands parsing to Tools.readXML.
 */
package com.mellerel.framework.util;

import android.content.Context;

import com.elvano.sdk.log.Tools;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.DataTemplate;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** 读取 assets 文件的工具类(方法) */
public class FileUtil {

	private static String sLogTag = FileUtil.class.getSimpleName();

	/** 读出 assets 中的整个文件（UTF-8）；读不到时返回 null */
	public static String readFileToString(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			// Decoding once, after all bytes are collected, keeps a multi-byte UTF-8 character
			// that is split across two 4096-byte reads intact.
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			MelleRelLog.e(sLogTag, "readFileToString: " + fileName + " " + e);
			return null;
		}
	}

	/** 每行一个元素的 xml 配置，交给 Tools.readXML 读取 */
	public static Map<String, String> readXML(Context context, String fileName) {
		return Tools.readXML(context, fileName);
	}

	/**
	 * 把 OS 配置文件 data 中名为 arrayName 的数组逐项（按 SDK_ID）存进 target；
	 * 文件、数组或某一项读不到时跳过，返回存入的项数。
	 */
	public static int readSdkArray(Context context, String arrayName, DataTemplate target) {
		int count = 0;
		try {
			// A null file text, a missing data object or a missing array throws here, and the
			// catch turns that into a count of 0.
			JSONArray array = new JSONObject(readFileToString(context, MelleRelPublicVariables.OS_CONFIG))
					.getJSONObject("data").getJSONArray(arrayName);
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map = StringUtil.jsonToMap(array.getJSONObject(i));
				// Items sharing an SDK id replace each other, yet each one adds to count: two
				// items with id A give count 2 and one stored map. An item without the id is filed
				// under null.
				target.setMap(map, map.get(MelleRelPublicVariables.SDK_ID));
				count++;
			}
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, "readSdkArray: " + arrayName + " " + e);
		}
		return count;
	}
}

/*
 * Static helpers that gather device, app and network details for each stored log row, persist a
 * random device cookie and the install flag in default SharedPreferences, and read channel and
 * config values from assets. Many getters substitute a fixed placeholder such as "0", "-1" or
 * "other" when the information is missing or an exception is raised.
 */
package com.elvano.sdk.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

public final class Tools {

	/**
	 * 获取设备号
	 * 
	 * @param context Activity
	 * @return 设备号。
	 */
	public static String getDeviceCookie(Context context) {
		String deviceCookie;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Generated once: an empty stored value triggers creation and storage, and later calls
		// return the stored cookie.
		deviceCookie = preferences.getString(Constants.KEY_DEVICE_COOKIE, "");
		if (TextUtils.isEmpty(deviceCookie)) {
			Random random = new Random();
			char buffer[] = new char[8];
			for (int i = 0; i < buffer.length; i++) {
				// Each of the 8 characters picks upper case (65, 'A') or lower case (97, 'a') at
				// random, then adds 0 to 25; e.g. start 97 plus 2 gives 'c'.
				int start = random.nextInt(2) % 2 == 0 ? 65 : 97;
				buffer[i] = (char) (start + random.nextInt(26));
			}
			deviceCookie = String.valueOf(buffer);
			preferences.edit().putString(Constants.KEY_DEVICE_COOKIE, deviceCookie).commit();
		}
		return deviceCookie;
	}

	/**
	 * 获取版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		String version = "";
		PackageInfo info;
		try {
			// A failed package lookup leaves "".
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (info != null) {
				version = info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/*
	 * 获取设备Id 由IMEI号和android id 构成
	 */
	public static String getDeviceId(Context context) {
		Log.e("Tools", "getDeviceId");
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			// The result has the form imei_androidId_0, with "0" for any missing or denied part;
			// e.g. no phone permission and Android ID abc gives "0_abc_0", and no telephony
			// service gives "0_0_0".
			StringBuffer buffer = new StringBuffer();
			String imei = "0";
			try {
				// A SecurityException, another exception, or an empty or null result all end as
				// "0" below.
				imei = telephonyManager.getDeviceId();
			} catch (SecurityException e) {
				Log.w("Tools", "获取imei失败，可能是权限问题");
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (TextUtils.isEmpty(imei)) {
				imei = "0";
			}
			buffer.append(imei);
			buffer.append("_");
			String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (TextUtils.isEmpty(androidID)) {
				androidID = "0";
			}
			buffer.append(androidID);
			buffer.append("_");
			buffer.append("0");
			Log.e("Tools", "stat imei = " + buffer.toString());
			return buffer.toString();
		} else {
			return "0_0_0";
		}
	}

	/**
	 * 网络类型
	 * 
	 * @param context 上下文
	 * @return wifi时为网络类型名，否则为网络附加信息。
	 */
	public static String getNetworkType(Context context) {
		String type = "";
		ConnectivityManager connectivityManager;
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				// Wi-Fi reports the network type name; any other connection reports the network's
				// extra info text.
				if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
					type = networkInfo.getTypeName();
				} else {
					type = networkInfo.getExtraInfo();
				}
			} else {
				type = "network unavailable";
			}
		} else {
			type = "network unknown";
		}
		return type;
	}

	/**
	 * 网络可用
	 * 
	 * @param context 上下文
	 * @return true 网络可用。false 网络不可用
	 */
	public static boolean isNetworkConnected(Context context) {
		// Starts true, so a missing ConnectivityManager or any exception reports connected; only a
		// present manager with no connected active network gives false.
		boolean result = true;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				result = (networkInfo != null && networkInfo.isConnected()) ? true : false;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 操作系统版本:Android+系统版本号
	 * 
	 * @return Android系统版本号，例如：Android2.2，Android2.3.1
	 */
	public static String getAndroidVersion() {
		String version = Build.VERSION.RELEASE;
		// An empty release falls back to "1.0"; e.g. release 9 gives "Android9".
		return "Android" + (TextUtils.isEmpty(version) ? "1.0" : version);
	}

	/**
	 * 游戏包名
	 * 
	 * @param context 上下文
	 * @return 游戏包名
	 */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 获取手机号码(因为兼容性问题，直接返回"-1")
	 * 
	 * @param context Activity
	 * @return 手机号
	 */
	public static String getPhoneNumber(Context context) {
		return "-1";
	}

	/**
	 * 设备用户名
	 * 
	 * @return 用户名
	 */

	public static String getDeviceUser(Context context) {
		return Build.USER;
	}

	/**
	 * 渠道号:从assets文件夹下的yz_cps文件中提取，如果没有，取0
	 * 
	 * @param context
	 * @return
	 */
	public static String getChannelId(Context context) {
		String channelId;
		try {
			// Only the first line of the asset is used; a missing asset, an empty first line or
			// any read error gives "0".
			InputStreamReader isr = new InputStreamReader(context.getAssets().open("yz_cps"));
			BufferedReader br = new BufferedReader(isr);
			channelId = br.readLine();
			br.close();
			if (TextUtils.isEmpty(channelId)) {
				channelId = "0";
			}
		} catch (Exception e) {
			channelId = "0";
		}
		return channelId;
	}

	/**
	 * 网络运营商
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetOperator(Context context) {
		String netOperator = "other";
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			String imsi = "0";
			try {
				imsi = telephonyManager.getSubscriberId();
			} catch (SecurityException e) {
				Log.w("Tools", "获取getSubscriberId失败，可能是权限问题");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Matched on the leading five digits of the subscriber id; a null or empty id, no
			// telephony service, or an unlisted prefix leaves "other".
			if (!TextUtils.isEmpty(imsi)) {
				if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {// 中国移动
					netOperator = "chinaMobile";
				} else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {// 中国联通
					netOperator = "chinaUnicom";
				} else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {// 中国电信
					netOperator = "chinaTelecom";
				} else if (imsi.startsWith("46020")) {// 中国铁通
					netOperator = "chinaTietong";
				}
			}
		}
		return netOperator;

	}

	/**
	 * 逐行解析assets中的xml文件，把各标签名和文本存入map
	 */
	public static Map<String, String> readXML(Context context, String name) {
		InputStream inStream = null;
		Map<String, String> map = new HashMap<String, String>();
		try {
			inStream = context.getAssets().open(name);
			BufferedReader br=new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
			String line=br.readLine();
			// Reading stops at the end of the file or at the first empty line, and each line is
			// parsed as its own XML document.
			while(!TextUtils.isEmpty(line)){
				InputStream stream=new ByteArrayInputStream(line.getBytes("UTF-8"));
				XmlPullParser pullParser = Xml.newPullParser();
				pullParser.setInput(stream, "UTF-8");
				String key = null;
				String value = null;
				int event = pullParser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
						case XmlPullParser.START_TAG:
							// Every start tag stores its name with its text, so a line like
							// <a>1</a> adds a=1 and a later duplicate key overwrites; nextText
							// throws when the tag holds child elements, and the catch below then
							// returns what was collected so far.
							key = pullParser.getName();
							value = pullParser.nextText();
							map.put(key, value);
							break;
						default:
							break;
					}
					event = pullParser.next();
				}
				line=br.readLine();
			}
			br.close();
			return map;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inStream != null) inStream.close();
			} catch (IOException e) {
			}
		}
		return map;
	}

	/**
	 * 批次号
	 * 
	 * @param context
	 * @return
	 */
	public static String getConfigId(Context context) {
		Map<String, String> map = readXML(context, "spsdk_config");
		// Null when the asset or key is missing; saveLog then falls back to "-1".
		return map.get("osdk_conf_id");
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static boolean isInstalled(Context context) {

		// False until setInstalled runs; InstallReceiver reads it to record the install event only
		// once.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Constants.KEY_INSTALL, false);
	}

	public static boolean setInstalled(Context context) {

		// Returns the result of commit, which writes synchronously.
		return PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(Constants.KEY_INSTALL, true).commit();
	}

}

/*
 * Reads device and environment values from Android system services and build constants and returns
 * them as strings for reporting. Failures and missing data become fixed fallback strings such as
 * "0", "-1", "", "null" or "other" instead of exceptions. getDeviceID and getDeviceIMEI build on
 * getDeviceIDIMEI, and getNetWork hands mobile connections to getMobileNetworkType.
 */
package com.mellerel.framework.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/** 设备相关信息获取的工具类(方法) */
public class DeviceUtil {

	private static String sLogTag = DeviceUtil.class.getSimpleName();
	/**
	 * 获取手机型号的信息
	 * 
	 * @return model
	 */
	public static String getModel() {
		String model = android.os.Build.MODEL;
		MelleRelLog.d("StatisticsUtil", "MODEL:=" + model);
		return model;

	}

	/**
	 * 获取手机imei的信息
	 * 
	 * @return imei
	 */

	public static String getDeviceIDIMEI(Context context) {
		// Stays "0" when the permission is missing, another exception occurs, or the system
		// returns null.
		String imei = "0";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
			MelleRelLog.d(sLogTag,"imei = " + imei);
			if(imei==null){
				imei="0";
			}
			
		}catch(SecurityException e){
			MelleRelLog.e(sLogTag,"telephonyManager.getDeviceId 权限不够");
		}catch (Exception e) {
			e.printStackTrace();
		}

		return imei;
	}
	
	
	public static String getDeviceID(Activity activity) {
		// Appends two fixed zero fields, so with no readable id the result is "0_0_0".
		return getDeviceIDIMEI(activity.getApplicationContext())
				+ "_" + 0 + "_" + 0;
	}

	/**
	 * 获取手机imei的信息
	 * 
	 * @return imei
	 */

	public static String getDeviceIMEI(Activity activity) {

		return DeviceUtil.getDeviceIDIMEI(activity.getApplicationContext());
	}

	/**
	 * 获取手机运营商名称的信息
	 * 
	 * @return providersName
	 */

	public static String getProvidersName(Context context) {

		String providersName = "";

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		 String imsi=null;  
		 if(telephonyManager!=null){
		        try {  
		            imsi = telephonyManager.getSubscriberId();  
		        }catch(SecurityException e){
		        	MelleRelLog.e(sLogTag,"telephonyManager.getSubscriberId 权限不够");
		        }catch(Exception e){
		        	e.printStackTrace();
		        }
		             
		 }
        // With no subscriber id, because there is no service or no permission, the result stays
        // the empty string.
        if(imsi!=null){
        	
              System.out.println(imsi);  
              // Matches on the id's leading five digits; any prefix not listed yields the empty
              // string.
              if(imsi.startsWith("46000")||imsi.startsWith("46002")||imsi.startsWith("46007")){
            	  providersName="chinaMobile"; 
              }else if(imsi.startsWith("46001")||imsi.startsWith("46006")){
            	  providersName="chinaUnicom"; 
              }else if(imsi.startsWith("46003")||imsi.startsWith("46005")){
            	  providersName="chinaTelecom"; 
              }else if(imsi.startsWith("46020")){
            	  providersName = "chinaTietong";
              }
             else{
            	  providersName = "";
        }
        }
		return providersName;
	}
	

	/**
	 * 获取GUID的信息
	 * 
	 * @return GUID
	 */

	public static String getUUID(Context context) {

		// Each call builds a new id from two fresh random longs, so results differ between calls
		// and the context is not used.
		String uid = new UUID(new Random().nextLong(), new Random().nextLong()).toString().toUpperCase();

		MelleRelLog.d("StatisticsUtil", "guid:=" + uid);
		return uid;

	}

	public static String getDisplayMetrics(Context context) {
		// Returned unchanged when the window service is unavailable; otherwise the result is
		// width*height in pixels, for example "1080*1920".
		String resolution="-1*-1";
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		if(wm != null){
			wm.getDefaultDisplay().getMetrics(dm);
			resolution=dm.widthPixels+"*"+dm.heightPixels;
		}
		
	
		return resolution;
	}

	public static String getPhoneNumber(Context context) {
		// No lookup is made, so the result is always "-1".
		String phoneNumber = null;

		if (phoneNumber == null || phoneNumber.equals("")) {
			phoneNumber = "-1";
		}

		MelleRelLog.d("StatisticsUtil", "phoneNumber:=" + phoneNumber);

		return phoneNumber;
	}
	
	
	public static String getNetWork(Context context) {

		// A connected Wi-Fi network gives "WIFI" and a connected mobile network gives a generation
		// label. No active or connected network gives "null", and any other connected type leaves
		// the empty string.
		String networkType = "";
		
		NetworkInfo networkinfo = null;
		
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(manager != null){
			networkinfo = manager.getActiveNetworkInfo(); 
		}

        if (networkinfo != null && networkinfo.isConnected()) {  
            String type = networkinfo.getTypeName();  
            if (type.equalsIgnoreCase("WIFI")) {  
            	networkType = "WIFI";  
            } else if (type.equalsIgnoreCase("MOBILE")) {  
            	networkType =getMobileNetworkType(context);  
            }  
        } else {  
        	networkType = "null";  
        }  
		
		return networkType;

	}
	
	private static String getMobileNetworkType(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null) {
			return "null";
		}
		// Maps the radio technology to a generation label; any type not listed here, including
		// newer ones, falls to "other".
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return "other";
		default:
			return "other";
		}
	}
	
	/**
	 * 获取当前语言的信息
	 * 
	 * @return language
	 */
	public static String getLanguage() {
		// Returns only the language code, for example "en", without the country.
		return Locale.getDefault().getLanguage();
	}
	
	/** 获取系统版本 */
	public static String getSDKVer(){
		return android.os.Build.VERSION.RELEASE;
	}
	
	/** 获取设备厂商名称 */
	public static String getDeviceName(){
		return android.os.Build.MANUFACTURER;
	}
	
	/** 将竖线替换为# */
	public static String replace(String returnUrl) {
		// replaceAll takes a regular expression, so the bar is escaped; for example "a|b" becomes
		// "a#b".
		return returnUrl.replaceAll("\\|", "#");
	}
	
}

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
	public static String getMODEL() {
		String MODEL = android.os.Build.MODEL;
		MelleRelLog.d("StatisticsUtil", "MODEL:=" + MODEL);
		return MODEL;

	}

	/**
	 * 获取手机imei的信息
	 * 
	 * @return imei
	 */

	public static String getDeviceIDIMEI(Context mContext) {
		String imei = "0";
		try {
			TelephonyManager mTelephonyMgr = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = mTelephonyMgr.getDeviceId();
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
	
	
	public static String getDeviceID(Activity mContext) {
		// For example "0_0_0" when no IMEI can be read; the two trailing fields are always 0.
		String deviceID = getDeviceIDIMEI(mContext.getApplicationContext())
				+ "_" + 0 + "_" + 0;
		return deviceID;
	}

	/**
	 * 获取手机imei的信息
	 * 
	 * @return imei
	 */

	public static String getDeviceIMEI(Activity mContext) {

		String imei="";
		imei=DeviceUtil.getDeviceIDIMEI(mContext.getApplicationContext());

		return imei;
	}

	/**
	 * 获取手机运营商名称的信息
	 * 
	 * @return ProvidersName
	 */

	public static String getProvidersName(Context mContext) {

		String ProvidersName = "";

		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);

		 String IMSI=null;  
		 if(telephonyManager!=null){
		        try {  
		            IMSI = telephonyManager.getSubscriberId();  
		        }catch(SecurityException e){
		        	MelleRelLog.e(sLogTag,"telephonyManager.getSubscriberId 权限不够");
		        }catch(Exception e){
		        	e.printStackTrace();
		        }
		             
		 }
        if(IMSI!=null){
        	
              System.out.println(IMSI);  
              // An IMSI starts with mobile country code 460 followed by the network code, which
              // picks the carrier.
              if(IMSI.startsWith("46000")||IMSI.startsWith("46002")||IMSI.startsWith("46007")){
            	  ProvidersName="chinaMobile"; 
              }else if(IMSI.startsWith("46001")||IMSI.startsWith("46006")){
            	  ProvidersName="chinaUnicom"; 
              }else if(IMSI.startsWith("46003")||IMSI.startsWith("46005")){
            	  ProvidersName="chinaTelecom"; 
              }else if(IMSI.startsWith("46020")){
            	  ProvidersName = "chinaTietong";
              }
             else{
            	  ProvidersName = "";
        }
        }
		return ProvidersName;
	}
	

	/**
	 * 获取GUID的信息
	 * 
	 * @return GUID
	 */

	public static String getUUID(Context mContext) {

		UUID Uuid = new UUID(new Random().nextLong(), new Random().nextLong());
		String uid = Uuid.toString().toUpperCase();

		MelleRelLog.d("StatisticsUtil", "guid:=" + uid);
		return uid;

	}

	/**
	 * Width times height in pixels, for example "1080*1920", or "-1*-1" without a window manager.
	 */
	public static String getDisplayMetrics(Context mContext) {
		String mDisplayMetrics="-1*-1";
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		if(wm != null){
			wm.getDefaultDisplay().getMetrics(dm);
			mDisplayMetrics=dm.widthPixels+"*"+dm.heightPixels;
		}
		
	
		return mDisplayMetrics;
	}

	/**
	 * Always returns "-1"; the context is not read.
	 */
	public static String getPhoneNumber(Context mContext) {
		String phoneNumber = null;

		if (phoneNumber == null || phoneNumber.equals("")) {
			phoneNumber = "-1";
		}

		MelleRelLog.d("StatisticsUtil", "phoneNumber:=" + phoneNumber);

		return phoneNumber;
	}
	
	
	/**
	 * Returns the literal string "null" when disconnected and "" for connected types other than
	 * WIFI or MOBILE.
	 */
	public static String getNetWork(Context mContext) {

		String mNetWorkType = "";
		
		ConnectivityManager manager = null;
		NetworkInfo networkinfo = null;
		
		manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(manager != null){
			networkinfo = manager.getActiveNetworkInfo(); 
		}

        if (networkinfo != null && networkinfo.isConnected()) {  
            String type = networkinfo.getTypeName();  
            if (type.equalsIgnoreCase("WIFI")) {  
            	mNetWorkType = "WIFI";  
            } else if (type.equalsIgnoreCase("MOBILE")) {  
            	// Mobile connections are further classed as 2G, 3G, 4G or other.
            	mNetWorkType =isFastMobileNetwork(mContext);  
            }  
        } else {  
        	mNetWorkType = "null";  
        }  
		
		return mNetWorkType;

	}
	
	/**
	 * Returns "2G", "3G", "4G", "other", or "null" when no telephony service exists.
	 */
	private static String isFastMobileNetwork(Context context) {
		String mNetWorkType = "";
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null) {
			return "null";
		}
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			mNetWorkType = "2G";
			return mNetWorkType;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			mNetWorkType = "2G";
			return mNetWorkType;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			mNetWorkType = "2G";
			return mNetWorkType;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			mNetWorkType = "3G";
			return mNetWorkType;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			mNetWorkType = "3G";
			return mNetWorkType;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			mNetWorkType = "3G";
			return mNetWorkType;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			mNetWorkType = "3G";
			return mNetWorkType;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			mNetWorkType = "2G";
			return mNetWorkType;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			mNetWorkType = "3G";
			return mNetWorkType;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			mNetWorkType = "3G";
			return mNetWorkType;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			mNetWorkType = "3G";
			return mNetWorkType;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			mNetWorkType = "3G";
			return mNetWorkType;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			mNetWorkType = "2G";
			return mNetWorkType;
		case TelephonyManager.NETWORK_TYPE_LTE:
			mNetWorkType = "4G";
			return mNetWorkType;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			mNetWorkType = "3G";
			return mNetWorkType;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			mNetWorkType = "other";
			return mNetWorkType;
		default:
			mNetWorkType = "other";
			return mNetWorkType;
		}
	}
	
	/**
	 * 获取当前语言的信息
	 * 
	 * @return language
	 */
	public static String getLanguage() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		return language;
	}
	
	/** 获取系统版本 */
	public static String getSDKVer(){
		return android.os.Build.VERSION.RELEASE;
	}
	
	/** 获取设备厂商名称 */
	public static String getDivaceName(){
		return android.os.Build.MANUFACTURER;
	}
	
	/** 将竖线替换为# */
	public static String replace(String returnUrl) {
		// replaceAll takes a regular expression, so the bar must be escaped; "a|b" becomes "a#b".
		returnUrl = returnUrl.replaceAll("\\|", "#");
		return returnUrl;
	}
	
}

package com.mellerel.framework.util;

import android.util.Log;

/** 自定义log工具类 */
public class MelleRelLog {
	
	/** log开关参数 */
	private static boolean openLog = false;
	
    /** log外标记 */
	private static String logTag = "melleRel";
	
	public static void setOpenLog(boolean isOpen) {
		openLog = isOpen;
	}
	
    public static void d(String tag,String msg){
    	if (openLog) {
    		// The Android tag becomes "melleRel: " plus the given tag, and a null message is
    		// replaced so nothing null is logged.
    		Log.d(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
		}
    }
    
    public static void i(String tag, String msg){
    	if (openLog) {
    		Log.i(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
		}
    }
    
    public static void v(String tag, String msg){
    	if (openLog) {
    		Log.v(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
		}
    }
    
    public static void e(String tag, String msg){
    	if (openLog) {
    		Log.e(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
		}
    }
    
    public static void w(String tag, String msg){
    	if (openLog) {
    		Log.w(logTag + ": " + tag, msg == null ? "msg is empty" : msg);
		}
    }
}

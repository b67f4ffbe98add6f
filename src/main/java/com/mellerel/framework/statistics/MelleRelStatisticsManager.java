/*
 * Loads statistics SDK adapters by reflection from configuration and fans every statistics call
 * out to all of them. getInstance returns the one shared manager and refreshes the static
 * StatisticsSdk reference. initStatisticsModule, or statisticsInit called directly, then builds
 * the sdkid-to-instance map, initializes each instance and reports one result through
 * CallBackListenerManager. The lifecycle, account and event methods forward only once that map is
 * non-empty, passing each instance its own config map looked up by sdkid. A static switch set by
 * isOpenStatModuleLog makes every forwarding method return early, and an exception from one
 * instance is logged without stopping the others.
 */
package com.mellerel.framework.statistics;

import android.app.Activity;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.StatisticsSdk;
import com.mellerel.framework.util.LanguageManager;
import com.mellerel.framework.util.MelleRelLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 本类的功能：数据统计模块的入口类
 * 1.管理数据统计模块各个子渠道的实例和方法
 * 2.初始化统计，其他活动事件的上报，用户信息的传递等等
 * 3.数据统计是可选模块，如果数据统计模块被关闭，调用初始化接口后，直接返回参数ErrorCode.SUCCESS的结果通知，其他接口直接结束调用
 * 4.数据统计部分为反射调用模式调用，当子渠道实例创建成功后会有相应的标识字符放到本类Map<String,MelleRelStatisticsTemplate> mStatisticsSdkManager的Map中
 * 			Key：标识字符，即sdkid
 * 			Value：实例的实现是SuperSdkStatisticsTemplate的子类
 */
public class MelleRelStatisticsManager {
	private static String sLogTag = MelleRelStatisticsManager.class.getSimpleName();
	/**
	 * Lazily created by getInstance; the private constructor means no other path makes a manager.
	 */
	private static MelleRelStatisticsManager sOneSdkStatisticsManager = null;
	/**
	 * Source of the per-sdkid config maps, read both when instances are created and on every
	 * forwarded call.
	 */
	private static StatisticsSdk sStatisticsSdk = null;
	
	/**
	 * Static and true by default, so statistics forward unless switched off. Turning it off keeps
	 * the instances already created, and turning it back on resumes forwarding to them without
	 * another init.
	 */
	private static boolean isModuleOpen = true;
	
	// 存放各SDK实例的Map
	private Map<String, MelleRelStatisticsTemplate> mStatisticsSdkManager = null;
	
	private MelleRelStatisticsManager() {
	}
	
	/**
	 * 单例实现
	 * 获取数据统计的管理实例
	 * @return
	 */
	public static MelleRelStatisticsManager getInstance(){
		if(null == sOneSdkStatisticsManager){
			sOneSdkStatisticsManager = new MelleRelStatisticsManager();
		}
		// Reassigned on every call, not only on first creation. statisticsInit dereferences this
		// field, and any caller holding a manager has passed through here, so the field is set by
		// then.
		sStatisticsSdk = StatisticsSdk.getInstance();
		return sOneSdkStatisticsManager;
	}
	
	/**
	 * 数据统计模块的开关，关闭后各统计接口直接结束调用
	 * @param openStatModuleLog
	 */
	public void isOpenStatModuleLog(boolean openStatModuleLog){
		MelleRelLog.d(sLogTag, "isOpenStatModuleLog openStatModuleLog="+openStatModuleLog);
		// Only the early-return checks read this flag; it does not clear mStatisticsSdkManager.
		isModuleOpen = openStatModuleLog;
		MelleRelLog.d(sLogTag, "isOpenStatModuleLog end");
	}
	
	/**
	 * 初始化数据统计模块
	 * 1.初始化统计模块的初始配置初始化
	 * 2.调用数据初始化的初始化接口statisticsInit
	 * @param activity
	 */
	public void initStatisticsModule(final Activity activity){
		MelleRelLog.d(sLogTag, "initStatisticsModule: 判断数据模块是否被关闭了");
		if(!isModuleOpen){
			// A closed module still reports ErrorCode.SUCCESS, with the not-open message, so
			// callers waiting on the init callback are not left hanging. No instances are created
			// in this case.
			CallBackListenerManager.getInstance().callStatisticsInitResult(LanguageManager.get().STAT_INIT_END_BUT_NOT_OPEN, ErrorCode.SUCCESS);
			MelleRelLog.d(sLogTag, "initStatisticsModule: 统计模块被关闭了,结束调用");
		}else{
			MelleRelLog.d(sLogTag, "initStatisticsModule: 调用初始化数据统计模块的初始化，初始化数据统计模块的配置");
			// Runs before statisticsInit, which reads sStatisticsSdk immediately afterwards.
			StatisticsInitModule.init(activity);
			
			MelleRelLog.d(sLogTag, "initStatisticsModule: 调用数据统计的初始化statisticsInit");
			// Going through this method is the path that honours the module switch. Calling
			// statisticsInit directly creates instances even while the module is closed.
			statisticsInit(activity);
		}
	}
	
	/**
	 * 数据的初始化，创建数据统计模块的实例
	 * 1.创建数据统计SDK的子渠道的实例
	 * 2.如果子渠道不存在，实例化失败，则跳过该子渠道；没有任何实例创建成功时返回失败结果
	 * 3.可以反复调用，每次都会重创实例
	 * 4.如果该实例已经存在，则会替换现有的实例
	 * @param activity
	 */
	public void statisticsInit(final Activity activity){
		MelleRelLog.d(sLogTag, "statisticsInit");
		// The map is replaced before the config check. A call with empty config therefore drops
		// instances from an earlier init, and the forwarding methods then return at their empty
		// check.
		mStatisticsSdkManager = new HashMap<String , MelleRelStatisticsTemplate>();
		Class<?> statisticsClass = null;
		Method getInstanceMethod;
		MelleRelStatisticsTemplate oneStatistics;

		// Config missing or empty ends the call with STATISTICS_INIT_NO_CONFIG, and no instance is
		// created.
		if(null == sStatisticsSdk.getMaps() || sStatisticsSdk.getMaps().isEmpty()){
			MelleRelLog.d(sLogTag, "statisticsInit: sStatisticsSdk is empty");
			CallBackListenerManager.getInstance().callStatisticsInitResult(LanguageManager.get().STAT_INIT_FAILED, ErrorCode.STATISTICS_INIT_NO_CONFIG);
			return;
		}

		MelleRelLog.d(sLogTag, "statisticsInit: 循环遍历所有实例");
		// Each failure below is caught per sdkid, so one bad entry skips only that adapter. For
		// example, with two sdkids where one class is absent, the map ends up with one instance
		// and init continues.
		for(String sdkId : sStatisticsSdk.getMaps().keySet()){
			Map<String, String> oOneStatisticsConfigInfo = sStatisticsSdk.getMaps().get(sdkId);
			try{
				MelleRelLog.d(sLogTag, "statisticsInit: OneSdkStatisticsManager add a new instance start");
				// The class name comes from the JAR_NAME entry of this sdkid's config. The class
				// must expose a public static no-argument getInstance() that returns a
				// MelleRelStatisticsTemplate subclass. Because the method is static, the target
				// passed to invoke is ignored.
				statisticsClass = Class.forName(oOneStatisticsConfigInfo.get(MelleRelPublicVariables.JAR_NAME));
				getInstanceMethod = statisticsClass.getMethod("getInstance", (Class[])null);
				// A returned object that is not a MelleRelStatisticsTemplate raises
				// ClassCastException, which none of the catches below handle, so it propagates out
				// of statisticsInit.
				oneStatistics =  (MelleRelStatisticsTemplate) getInstanceMethod.invoke(statisticsClass, (Object[])null);
				
				// An sdkid already in the map would be overwritten, but the map is new on each
				// call, so in practice every init starts empty.
				mStatisticsSdkManager.put(sdkId, oneStatistics);
				MelleRelLog.d(sLogTag, "statisticsInit: OneSdkStatisticsManager add a new instance success");
			}catch (ClassNotFoundException e) {
				MelleRelLog.d(sLogTag, "statisticsInit:" + oOneStatisticsConfigInfo.get(MelleRelPublicVariables.JAR_NAME) + " NotFound,and ignore it,it is an error catched");
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				MelleRelLog.d(sLogTag, "statisticsInit:" + oOneStatisticsConfigInfo.get(MelleRelPublicVariables.JAR_NAME) + ".getInstance() NotFound,and ignore it,it is an error catched");
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				MelleRelLog.d(sLogTag, "statisticsInit: IllegalArgumentException ,and ignore it,it is an error catched");
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				MelleRelLog.d(sLogTag, "statisticsInit: IllegalAccessException ,and ignore it,it is an error catched");
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				MelleRelLog.d(sLogTag, "statisticsInit: InvocationTargetException ,and ignore it,it is an error catched");
				e.printStackTrace();
			}
		}

		// Empty here means every sdkid failed to load, for example both classes missing in the
		// two-entry case, and that is reported as STATISTICS_INIT_MANAGER_FAILED.
		if(null == mStatisticsSdkManager || mStatisticsSdkManager.isEmpty()){
			MelleRelLog.d(sLogTag, "statisticsInit: mStatisticsSdkManager is null or empty can not do this interface");
			CallBackListenerManager.getInstance().callStatisticsInitResult(LanguageManager.get().STAT_INIT_FAILED, ErrorCode.STATISTICS_INIT_MANAGER_FAILED);
			return;
		}
		
		MelleRelLog.d(sLogTag, "statisticsInit: 循环执行所有数据统计实例的初始化");
	    // Runs over a HashMap, so instances are initialized in no guaranteed order relative to the
	    // config.
	    for (String sdkId : mStatisticsSdkManager.keySet()) {
	    	try{
	    		// Each instance receives the same config entry, keyed by sdkid, that named its
	    		// class.
	    		mStatisticsSdkManager.get(sdkId).statisticsInit(activity, sStatisticsSdk.getMaps().get(sdkId));
	    		MelleRelLog.d(sLogTag, "statisticsInit: 初始化sdkid=" + sdkId + "的广告成功");
	    	}catch(Exception e){
	    		MelleRelLog.d(sLogTag, "statisticsInit: 初始化广告过程中出错了，出错的广告的sdkid=" + sdkId);
	    		e.printStackTrace();
	    	}
		}
        MelleRelLog.d(sLogTag, "statisticsInit: 初始化所有数据统计结束");
		// SUCCESS is reported once any instance was created, even if every instance's
		// statisticsInit threw, because those errors are only logged.
		CallBackListenerManager.getInstance().callStatisticsInitResult(LanguageManager.get().STAT_INIT_SUCCESS, ErrorCode.SUCCESS);
	}
	
	/**
	 * 延用Android原生接口
	 * onResume:数据统计接口
	 * @param activity
	 */
	public void statisticsOnResume(Activity activity){
		MelleRelLog.d(sLogTag, "statisticsOnResume");
		if(!isModuleOpen){
			MelleRelLog.d(sLogTag, "statisticsOnResume: 统计模块被关闭了,结束调用");
		}else{
			// Reached before any successful init, or after an init that created nothing; the call
			// is then silently dropped.
			if(null == mStatisticsSdkManager || mStatisticsSdkManager.isEmpty()){
				MelleRelLog.d(sLogTag, "statisticsOnResume: mAdSdkManager is null or empty can not do this interface");
				return;
			}
			MelleRelLog.d(sLogTag, "statisticsOnResume: 循环执行所有数据统计实例的statisticsOnResume");
			for (String sdkId : mStatisticsSdkManager.keySet()) {
		    	try{
		    		// The config map is looked up again from sStatisticsSdk on each call, so it
		    		// reflects whatever that object holds at this moment.
		    		mStatisticsSdkManager.get(sdkId).statisticsOnResume(activity, sStatisticsSdk.getMaps().get(sdkId));
		    		MelleRelLog.d(sLogTag, "statisticsOnResume: OnResume sdkid="+ sdkId+"的数据统计成功");
		    		
		    	}catch(Exception e){
		    		MelleRelLog.d(sLogTag, "statisticsOnResume: OnResume数据统计过程中出错了，出错的数据统计的sdkid="+sdkId);
		    		e.printStackTrace();
		    	}
			}
			MelleRelLog.d(sLogTag, "statisticsOnResume: OnResume所有数据统计结束");
		}
	}
	
	/**
	 * 延用Android原生接口
	 * onPause:数据统计接口
	 * @param activity
	 */
	public void statisticsOnPause(Activity activity){
		MelleRelLog.d(sLogTag, "statisticsOnPause");
		if(!isModuleOpen){
			MelleRelLog.d(sLogTag, "statisticsOnPause: 统计模块被关闭了,结束调用");
		}else{
			if(null == mStatisticsSdkManager || mStatisticsSdkManager.isEmpty()){
				MelleRelLog.d(sLogTag, "statisticsOnPause: mAdSdkManager is null or empty can not do this interface");
				return;
			}
			MelleRelLog.d(sLogTag, "statisticsOnPause: 循环执行所有数据统计实例的statisticsOnPause");
			for (String sdkId : mStatisticsSdkManager.keySet()) {
		    	try{
		    		// Same fan-out as statisticsOnResume: per-instance errors are isolated, and
		    		// there is no callback either way.
		    		mStatisticsSdkManager.get(sdkId).statisticsOnPause(activity, sStatisticsSdk.getMaps().get(sdkId));
		    		MelleRelLog.d(sLogTag, "statisticsOnPause: OnPause sdkid="+ sdkId+"的数据统计成功");
		    		
		    	}catch(Exception e){
		    		MelleRelLog.d(sLogTag, "statisticsOnPause: OnPause数据统计过程中出错了，出错的数据统计的sdkid="+sdkId);
		    		e.printStackTrace();
		    	}
			}
			MelleRelLog.d(sLogTag, "statisticsOnPause: OnPause所有数据统计结束");
		}
	}
	
	/**
	 * 设置用户信息
	 * @param oUserInfoMap
	 */
	public void statisticsSetAccountInfo(Map<String, String> oUserInfoMap){
		MelleRelLog.d(sLogTag, "statisticsSetAccountInfo");
		if(!isModuleOpen){
			MelleRelLog.d(sLogTag, "statisticsSetAccountInfo: 统计模块被关闭了,结束调用");
		}else{
			if(null == mStatisticsSdkManager || mStatisticsSdkManager.isEmpty()){
				MelleRelLog.d(sLogTag, "statisticsSetAccountInfo: mAdSdkManager is null or empty can not do this interface");
				return;
			}
			MelleRelLog.d(sLogTag, "statisticsSetAccountInfo: 循环执行所有数据统计实例的statisticsSetAccountInfo");
			for (String sdkId : mStatisticsSdkManager.keySet()) {
		    	try{
		    		// The same oUserInfoMap object is handed to every instance in turn.
		    		mStatisticsSdkManager.get(sdkId).statisticsSetAccountInfo(oUserInfoMap, sStatisticsSdk.getMaps().get(sdkId));
		    		MelleRelLog.d(sLogTag, "statisticsSetAccountInfo: SetAccountInfo sdkid="+ sdkId+"的数据统计成功");
		    		
		    	}catch(Exception e){
		    		MelleRelLog.d(sLogTag, "statisticsSetAccountInfo: SetAccountInfo 数据统计过程中出错了，出错的数据统计的sdkid="+sdkId);
		    		e.printStackTrace();
		    	}
			}
			MelleRelLog.d(sLogTag, "statisticsSetAccountInfo: SetAccountInfo 所有数据统计结束");
		}
	}
	
	/**
	 * 每个渠道传入的参数除了eventID外，其他的不一定相同，请根据渠道不同的SDK做统计，以及传入不同的参数
	 * @param activity
	 * @param eventId
	 * @param eventMap
	 */
	public void statisticsOnCustomEvent(Activity activity, String eventId, Map<String, String> eventMap){
		MelleRelLog.d(sLogTag, "statisticsOnCustomEvent");
		if(!isModuleOpen){
			MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: 统计模块被关闭了,结束调用");
		}else{
			// Events sent before init has created instances are discarded, not queued.
			if(null == mStatisticsSdkManager || mStatisticsSdkManager.isEmpty()){
				MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: mStatisticsSdkManager is null or empty can not do this interface");
				return;
			}
			MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: 循环执行所有数据统计实例的statisticsOnCustomEvent");
			for (String sdkId : mStatisticsSdkManager.keySet()) {
		    	try{
		    		MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: eventId="+ eventId);
		    		// eventId and eventMap go unchanged to every instance; any per-SDK differences
		    		// in parameters must be handled inside each template implementation.
		    		mStatisticsSdkManager.get(sdkId).statisticsOnCustomEvent(activity, eventId, eventMap,sStatisticsSdk.getMaps().get(sdkId));
		    		MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: statisticsOnCustomEvent sdkid="+ sdkId+"的数据统计成功");
		    		
		    	}catch(Exception e){
		    		MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: statisticsOnCustomEvent 数据统计过程中出错了，出错的数据统计的sdkid="+sdkId);
		    		e.printStackTrace();
		    	}
			}
			MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: statisticsOnCustomEvent 所有数据统计结束");
		}
	}
	
	/**
	 * 每个渠道传入的参数除了eventID外，其他的不一定相同，请根据渠道不同的SDK做统计，以及传入不同的参数
	 * 事件通过各实例的statisticsOnCustomEvent上报
	 * @param activity
	 * @param eventId
	 * @param eventMap
	 */
	public void statisticsOnDebugEvent(Activity activity, String eventId, Map<String, String> eventMap){
		MelleRelLog.d(sLogTag, "statisticsOnCustomEvent");
		if(!isModuleOpen){
			MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: 统计模块被关闭了,结束调用");
		}else{
			if(null == mStatisticsSdkManager || mStatisticsSdkManager.isEmpty()){
				MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: mStatisticsSdkManager is null or empty can not do this interface");
				return;
			}
			MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: 循环执行所有数据统计实例的statisticsOnCustomEvent");
			for (String sdkId : mStatisticsSdkManager.keySet()) {
		    	try{
		    		MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: eventId="+ eventId);
		    		// Every instance's statisticsOnDebugEvent goes unused along this path. The log
		    		// text also reads statisticsOnCustomEvent, so debug and custom events look the
		    		// same in the log.
		    		mStatisticsSdkManager.get(sdkId).statisticsOnCustomEvent(activity, eventId, eventMap,sStatisticsSdk.getMaps().get(sdkId));
		    		MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: statisticsOnCustomEvent sdkid="+ sdkId+"的数据统计成功");
		    		
		    	}catch(Exception e){
		    		MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: statisticsOnCustomEvent 数据统计过程中出错了，出错的数据统计的sdkid="+sdkId);
		    		e.printStackTrace();
		    	}
			}
			MelleRelLog.d(sLogTag, "statisticsOnCustomEvent: statisticsOnCustomEvent 所有数据统计结束");
		}
	}
	
	/**
	 * Follows the same closed and empty checks and the same per-instance isolation as the event
	 * methods, but routes to each instance's statisticsError.
	 */
	public void statisticsError(Activity activity, String eventId, Map<String, String> eventMap){
		MelleRelLog.d(sLogTag, "statisticsError");
		if(!isModuleOpen){
			MelleRelLog.d(sLogTag, "statisticsError: 统计模块被关闭了,结束调用");
		}else{
			if(null == mStatisticsSdkManager || mStatisticsSdkManager.isEmpty()){
				MelleRelLog.d(sLogTag, "statisticsError: mAdSdkManager is null or empty can not do this interface");
				return;
			}
			MelleRelLog.d(sLogTag, "statisticsError: 循环执行所有数据统计实例的statisticsError");
			for (String sdkId : mStatisticsSdkManager.keySet()) {
		    	try{
		    		MelleRelLog.d(sLogTag, "statisticsError: eventId="+ eventId);
		    		// A failure in one instance's error report is caught and logged, so it cannot
		    		// interrupt reporting to the remaining instances.
		    		mStatisticsSdkManager.get(sdkId).statisticsError(activity, eventId, eventMap, sStatisticsSdk.getMaps().get(sdkId));
		    		MelleRelLog.d(sLogTag, "statisticsError: statisticsError sdkid="+ sdkId+"的数据统计成功");
		    		
		    	}catch(Exception e){
		    		MelleRelLog.d(sLogTag, "statisticsError: statisticsError 数据统计过程中出错了，出错的数据统计的sdkid="+sdkId);
		    		e.printStackTrace();
		    	}
			}
			MelleRelLog.d(sLogTag, "statisticsError: statisticsError 所有数据统计结束");
		}
	}
}

/*
 * Bridges a Unity game to the MelleRel Android SDK through static methods that Unity calls by
 * name. SDK callbacks are turned into JSON strings by MelleRelUtils.getCallBackJson and sent to
 * the Unity object and method set by setGameObject, tagged with an action name such as "login" or
 * "pay". Player and role fields collected by setGameData live in one shared GameData, m_data,
 * which init creates and most SDK calls receive. Init, version-check and logout results that
 * arrive before a receiver is set are held in static fields and delivered once by background
 * threads that poll for the receiver. Lifecycle, statistics and ad methods mostly log a tag and
 * forward their arguments.
 */
package com.mellerel.unity3d;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IOtherFunctionCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.callbacklistener.IShowLogoCallBack;
import com.mellerel.framework.callbacklistener.IStatisticsInitCallBack;
import com.mellerel.framework.callbacklistener.IUpGradeGuestCallBack;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;
import com.mellerel.openapi.MelleRelOpenApi;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the whole process shares one Unity receiver, one set of pending
 * results and one GameData.
 */
public class MelleRelForUnity {
	
	/**
	 * Package-private and replaced by init; it is null until init runs, so setGameData and every
	 * call that passes m_data expect init to have been called first.
	 */
	static GameData m_data = null;
	/**
	 * volatile because the polling threads read it to decide when to deliver; a null or empty
	 * value means no Unity receiver yet.
	 */
	private static volatile String gameObjectName;
	private static String methodName;

	/**
	 * Starts at 1; the init poll treats any code other than 1 as a result worth sending even if no
	 * version check has arrived.
	 */
	private static volatile int initCode = 1;
	private static String initMsg;
	private static int checkVersionCode;
	private static String checkVersionMsg = "";
	/**
	 * -9999 marks that no version-check result is stored yet; the init poll waits for it to change
	 * unless initCode already differs from 1.
	 */
	private static volatile int checkVersionType = -9999;
	
	/**
	 * Pending logout result, written only while no Unity receiver is set and read later by the
	 * logout polling thread.
	 */
	private static int logoutType;
	private static int logoutCode;
	private static String logoutMsg;
	
	/**
	 * These flags are set once and never reset here; the one delivery thread that sets a flag
	 * sends, and the others end without sending.
	 */
	static boolean isInitCallback = false;
	/**
	 * Guards the checkVersion delivery: compareAndSet lets at most one polling thread send, even
	 * if OnInitedCallback fires more than once and starts several threads.
	 */
	static final AtomicBoolean isCheckCallback = new AtomicBoolean();
	/**
	 * Same single-delivery guard for deferred logout results; the direct send in init's logout
	 * callback neither reads nor sets it.
	 */
	static final AtomicBoolean isLogoutCallback = new AtomicBoolean();
	/**
	 * Parses jsonString and converts it with StringUtil.jsonToMap; malformed input throws
	 * JSONException to the caller instead of being caught here.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, String> getMap(String jsonString)
			throws JSONException {
		return StringUtil.jsonToMap(new JSONObject(jsonString));

	}

	/**
	 * Merges a JSON object of player and role fields into m_data one key at a time. Each value
	 * becomes text through toString, so {"roleLevel":12} calls setRoleLevel("12"), and a JSON null
	 * becomes the string "null". Fields not present in str keep their earlier values.
	 */
	public static void setGameData(String str) {
		
		Log.e("mellerel", "setData\uff1a"+str); 
		JSONObject obj=null;
		try {
			// Malformed JSON throws here, before any key is read, so m_data is left unchanged and
			// the error is printed.
			obj = new JSONObject(str);
		
		String key;
		String value;
		Iterator<String> it = obj.keys(); 
		while(it.hasNext()) {
			key = it.next();
			value = obj.get(key).toString();  
			// Known keys map to dedicated fields, everything else is stored as extra data
				if(key.equals("serverId"))
				{
					m_data.setServerId(value);
				}
				else if(key.equals("accountId"))
				{
					m_data.setAccountId(value);
				}
				else if(key.equals("serverName"))
				{
					m_data.setServerName(value);
				}
				else if(key.equals("roleId"))
				{
					m_data.setRoleId(value);
				}
				else if(key.equals("roleLevel"))
				{
					m_data.setRoleLevel(value);
				}
				else if(key.equals("roleName"))
				{
					m_data.setRoleName(value);
				}
				else if(key.equals("loginData"))
				{
					m_data.setLoginData(value); 
				}
				else{
					// Any other key, for example "vipLevel", is stored under its own name with
					// setData.
					m_data.setData(key, value); 
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
	
	
	// Sets the Unity game object and method that receive callbacks
	public static void setGameObject(String gObject, String mName) {
		// methodName first: the polling threads read it once they see gameObjectName.
		methodName = mName;
		gameObjectName = gObject;
	}

	/**
	 * Creates a fresh GameData, dropping anything set before, then starts the logo display and the
	 * SDK init with spUrlType passed unchanged. Init and version-check results are only stored
	 * here; logout results go straight to Unity only when a receiver is already set.
	 */
	public static void init(final Activity activity,final int spUrlType) {
		Log.e("mellerel", "init\uff1a"+spUrlType); 
		// Created before the SDK calls below, because later API calls pass m_data to the SDK.
		m_data = new GameData();
		// The logo callback is empty, so logo completion is never reported to Unity.
		MelleRelOpenApi.getInstance().showLogo(activity, new IShowLogoCallBack() {
			
			@Override
			public void onFinished(String msg, int code) {

				
			}
		});
		
		MelleRelOpenApi.getInstance().init(activity,spUrlType, new IPlatformInitCallBack() {

			@Override
			public void OnInitedCallback(int code, String msg) {
				saveInitInfo(code, msg);
			}

			@Override
			public void OnCheckVersionCallback(int code, String msg, int type) {
				saveCheckVersionInfo(code, msg, type);
			}

		}, new ILogoutCallBack() {

			@Override
			public void onFinished(String msg, int code, int type) {
				// Without a Unity receiver yet, keep the result and deliver it later
				if (TextUtils.isEmpty(gameObjectName)) {
					saveLogoutInfo(code,msg,type);	
				} else {
					UnityPlayer.UnitySendMessage(gameObjectName, methodName,
							MelleRelUtils.getCallBackJson(
									"logout", code, msg, type));
					MelleRelLog.e("mellerel", "\u6ce8\u9500\u7ed3\u675f:" + msg);
					// On a successful logout the SDK floating window is closed if one is showing;
					// the deferred path below does the same.
					if (code == ErrorCode.SUCCESS) {
						if (MelleRelOpenApi.getInstance().hasFloatWindow()) {
							MelleRelOpenApi.getInstance().closeFloatWindow();
						}	
					}
				}
			}
		});		
		}
	
	/**
	 * Stores the logout result in static fields and starts a thread that sends it once a receiver
	 * appears. The fields are overwritten on each call, so the sending thread uses whatever was
	 * stored last. Example: two logouts before setGameObject leave the second code and message,
	 * which the first thread to win the flag sends.
	 */
	private static void saveLogoutInfo(int code, String msg, int type) {
		logoutType = type;
		logoutCode = code;
		logoutMsg = msg;
		// Polls until a Unity receiver is set, then sends the stored logout result once
		Thread t = new Thread() {
			@Override
			public void run() {
				// The loop has no sleep, so this thread stays busy until setGameObject supplies a
				// receiver. Once isLogoutCallback is true, later threads exit without sending.
				while (!isLogoutCallback.get()) {
					if (!TextUtils.isEmpty(gameObjectName) && isLogoutCallback.compareAndSet(false, true)) {
						UnityPlayer.UnitySendMessage(gameObjectName, methodName,
								MelleRelUtils.getCallBackJson("logout", logoutCode,
								logoutMsg, logoutType));
						MelleRelLog.e("mellerel", "\u6ce8\u9500\u7ed3\u675f" + logoutMsg);
						if (logoutCode == ErrorCode.SUCCESS) {
							if (MelleRelOpenApi.getInstance().hasFloatWindow()) {
								MelleRelOpenApi.getInstance().closeFloatWindow();
							}	
						}
					}
				} 
			}
		};
		t.start(); 
	}

	/**
	 * Only records the version-check result; the thread started in saveInitInfo sends it as part
	 * of the single checkVersion message.
	 */
	private static void saveCheckVersionInfo(int code, String msg, int type) {
		checkVersionCode = code;
		checkVersionMsg = msg;
		// Last, as the polling thread sends once it sees a type.
		checkVersionType = type;
	}

	/**
	 * Records the init result and starts one polling thread per call. The thread sends one
	 * checkVersion message when a receiver exists and either init reported a code other than 1 or
	 * a version-check type has been stored, so the two SDK callbacks may arrive in either order.
	 */
	private static void saveInitInfo(int code, String msg) {
		initCode = code;
		initMsg = msg;
		MelleRelLog.e("mellerel", "gameObject" + gameObjectName);
		// Polls until a Unity receiver is set and init failed or the version check finished
		Thread t = new Thread() {
								@Override
								public void run() {
									while (!isCheckCallback.get()) {
										// Example: init returns 0 with no version check yet, so
										// Unity gets code 0, the fallback text and type -9999; if
										// init returns 1 and the check later stores type 2, Unity
										// gets code 1, the check's message and type 2.
										if (!TextUtils.isEmpty(gameObjectName)
												&& (initCode !=1 || checkVersionType !=-9999) && isCheckCallback.compareAndSet(false, true)) { 
											// An empty message, the state before any check result
											// is stored, is replaced by a fixed fallback text.
											String msg=checkVersionMsg.equals("")?"\u521d\u59cb\u5316\u5931\u8d25":checkVersionMsg;
											// The code sent is initCode; checkVersionCode is
											// stored but not included in this message.
											UnityPlayer.UnitySendMessage(
													gameObjectName, methodName,
													MelleRelUtils.getCallBackJson(
															"checkVersion", initCode, msg, checkVersionType));
											MelleRelLog.e("mellerel", "\u7248\u672c\u68c0\u6d4b\u7ed3\u675f" + checkVersionMsg);
										}	
									} 
								}
							};
			t.start();
		}
	   
		 /**
		  * Uses the same SDK call as loginMode2 and differs only in the "login" tag sent to Unity.
		  * Like the other direct callbacks, it sends to whatever receiver is set when the result
		  * arrives, with no deferral.
		  */
		 public static void  login(){
			 MelleRelOpenApi.getInstance().loginMode2(new ILoginCallBack() {
				@Override
				public void onFinished(String msg, int code) {
					UnityPlayer.UnitySendMessage(gameObjectName, methodName,
							MelleRelUtils.getCallBackJson("login", code, msg));
					MelleRelLog.e("mellerel","\u767b\u5f55\u7ed3\u675f" + msg);
				}
			});
			 
		 }
	   	public static void loginMode2() { 
	   		MelleRelOpenApi.getInstance().loginMode2(new ILoginCallBack() {

	   			@Override
	   			public void onFinished(String msg, int code) {
	   				UnityPlayer.UnitySendMessage(gameObjectName, methodName,
	   						MelleRelUtils.getCallBackJson("loginMode2", code, msg));
	   				MelleRelLog.e("mellerel", "\u767b\u5f55\u6a21\u5f0f2\u7ed3\u675f" + msg);

	   			}
	   		});
	   	}

		public static boolean hasFastLogin() {
			MelleRelLog.e("mellerel", "hasFastLogin");
			return MelleRelOpenApi.getInstance().hasFastLogin();
			}
			
		/**
		 * Same SDK call as fastLoginMode2, reported to Unity under the "fastLogin" tag instead.
		 */
		public static void fastLogin() {
			MelleRelOpenApi.getInstance().fastLoginMode2(new ILoginCallBack() {
				@Override
				public void onFinished(String msg, int code) {
					UnityPlayer.UnitySendMessage(gameObjectName, methodName,
							MelleRelUtils.getCallBackJson("fastLogin", code, msg));
					MelleRelLog.e("mellerel", "\u5feb\u901f\u767b\u5f55\u7ed3\u675f" + msg);
				
				}
			});
		}

	   	public static void fastLoginMode2() {
	   		MelleRelOpenApi.getInstance().fastLoginMode2(new ILoginCallBack() {

	   			@Override
	   			public void onFinished(String msg, int code) {
	   				UnityPlayer.UnitySendMessage(gameObjectName, methodName,
	   						MelleRelUtils.getCallBackJson("fastLoginMode2", code, msg));
	   				MelleRelLog.e("mellerel", "\u5feb\u901f\u767b\u5f552\u7ed3\u675f" + msg);
	   			}
	   		});
	   	}

	   	public static int getLogoutType() {
	   		return MelleRelOpenApi.getInstance().getLogoutType();
	   	}

	   	/**
	   	 * No result comes back here; it arrives through the logout callback registered in init.
	   	 */
	   	public static void logout() {
	   		MelleRelLog.e("mellerel", "logout");
	   		MelleRelOpenApi.getInstance().logout(m_data);
	   	}

	   	/**
	   	 * Forwards the order fields and m_data to the SDK. Two kinds of result reach Unity:
	   	 * "getOrderId", with the order id as an extra field, when an order is created, and "pay"
	   	 * when the payment finishes.
	   	 */
	   	public static void pay(int amount, String productId, String productName,
	   			String productDesc, String pointRatio, String pointName, String orderTitle,
	   			String callBackInfo) {
	   		MelleRelOpenApi.getInstance().pay(amount, productId,
	   				productName, productDesc, pointRatio, pointName, orderTitle, callBackInfo, 0, new IPayCallBack() {
	   					@Override
	   					public void OnFinished(int code, String msg) { 
	   						
	   						UnityPlayer.UnitySendMessage(gameObjectName,
	   								methodName,
	   								MelleRelUtils.getCallBackJson("pay", code, msg));
	   						MelleRelLog.e("mellerel", "\u652f\u4ed8\u7ed3\u675f" + msg);
	   					}

	   					@Override
	   					public void OnGetOrderIdSuccess(int code, String msg,
	   							String orderId) {

	   						UnityPlayer.UnitySendMessage(gameObjectName, methodName,
	   								MelleRelUtils.getCallBackJson("getOrderId",
	   										code, msg, orderId));
	   						MelleRelLog.e("mellerel", "\u83b7\u53d6\u8ba2\u5355\u53f7\u7ed3\u675f" + msg);

	   					}
	   				}, m_data);
	   		MelleRelLog.e("mellerel", "pay");
	   	}

		/**
		 * The has* queries return the SDK's answer directly and do not touch m_data.
		 */
		public static boolean hasForum(){
			return MelleRelOpenApi.getInstance().hasForum();
		}
	   	public static void openForum() {
	   		MelleRelLog.e("mellerel", "openForum");
	   		MelleRelOpenApi.getInstance().openForum(m_data);
	   	}

		public static boolean hasPlatformCenter(){
			return MelleRelOpenApi.getInstance().hasPlatformCenter();
					
		}
	   	public static void enterPlatformCenter() {
	   		MelleRelLog.e("mellerel", "enterPlatformCenter");
	   		MelleRelOpenApi.getInstance().enterPlatformCenter(m_data);
	   	}

		public static boolean hasCustomerService(){
			return MelleRelOpenApi.getInstance().hasCustomerService();
			
		}
	   	public static void enterCustomerService() {
	   		MelleRelLog.e("mellerel","enterCustomerService");
	   		MelleRelOpenApi.getInstance().enterCustomerService(m_data);
	   	}

		public static boolean hasFloatWindow(){
			return MelleRelOpenApi.getInstance().hasFloatWindow();
		}
	   	/**
	   	 * The coordinates are passed through unchanged, together with m_data.
	   	 */
	   	public static void openFloatWindow(int position_x, int position_y) {
	   		MelleRelLog.e("mellerel", "openFloatWindow");
	   		MelleRelOpenApi.getInstance().openFloatWindow(position_x, position_y, m_data);

	   	}

	   	public static void closeFloatWindow() {
	   		MelleRelLog.e("mellerel", "closeFloatWindow");
	   		MelleRelOpenApi.getInstance().closeFloatWindow();
	   	}

		/**
		 * The game lifecycle and event hooks below log a fixed tag and forward m_data, so the SDK
		 * receives whatever role fields setGameData last stored.
		 */
		public static void onEnterGame(){
			MelleRelLog.e("mellerel", "onEnterGame");
			MelleRelOpenApi.getInstance().onEnterGame(m_data);
		}

		public static void onCreatRole() {
			MelleRelLog.e("mellerel", "onCreatRole");
	   		MelleRelOpenApi.getInstance().onCreatRole(m_data);

		}

		public static void onPause() {
			MelleRelLog.e("mellerel", "onPauseGame");
			MelleRelOpenApi.getInstance().onPauseGame(m_data);
		}

		public static void onResume() {
			MelleRelLog.e("mellerel","onResumeGame");
			MelleRelOpenApi.getInstance().onResumeGame(m_data);
		}

		public static void onLevelUp(){ 
			MelleRelLog.e("mellerel", "onLevelUp");
			MelleRelOpenApi.getInstance().onLevelUp(m_data);
		}

		public static void onExitGame(){
			MelleRelLog.e("mellerel","onExitGame");
			MelleRelOpenApi.getInstance().onExitGame(m_data);
			
		}

		public static void onStop() {
			MelleRelLog.e("mellerel", "onStopGame");
			MelleRelOpenApi.getInstance().onStopGame(m_data);
		}

		public static void onStart() {
			MelleRelLog.e("mellerel","onStartGame");
			MelleRelOpenApi.getInstance().onStartGame(m_data);
		}

		/**
		 * onDestroy, onRestart and the init and version-check hooks below pass no GameData to the
		 * SDK.
		 */
		public static void onDestroy() {
			MelleRelLog.e("mellerel","onDestroy");
			MelleRelOpenApi.getInstance().onDestroy();
		}


		public static void onRestart() {
			MelleRelLog.e("mellerel", "onRestartGame");
			MelleRelOpenApi.getInstance().onRestartGame();
		}

		public static void onGameInitEnd(){
			MelleRelLog.e("mellerel", "onGameInitEnd");
			MelleRelOpenApi.getInstance().onGameInitEnd();
		}

		public static void onGameCheckVersionBegin(){
			MelleRelLog.e("mellerel", "onGameCheckVersionBegin");
			MelleRelOpenApi.getInstance().onGameCheckVersionBegin();
		}

		public static void onGameCheckVersionEnd(boolean isSuccess){
			MelleRelLog.e("mellerel","onGameCheckVersionEnd");
			MelleRelOpenApi.getInstance().onGameCheckVersionEnd(isSuccess);
		}
		
		public static void onEnterLoginView() {
		    MelleRelLog.e("mellerel", "onEnterLoginView");
	   		MelleRelOpenApi.getInstance().onEnterLoginView();
		}
		
		public static void onOpenMainPage() {
		    MelleRelLog.e("mellerel", "onOpenMainPage");
	   		MelleRelOpenApi.getInstance().onOpenMainPage(m_data);
		}

		



		/**
		 * Unlike the other Activity hooks below, this one also passes m_data along with the
		 * request and result codes.
		 */
		public static void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			MelleRelLog.e("mellerel", "onActivityResult");
			MelleRelOpenApi.getInstance().onActivityResult(requestCode,
					resultCode, data, m_data);

		}

		public static void onSaveInstanceState(Bundle outState) {
			MelleRelLog.e("mellerel", "onSaveInstanceState");
			MelleRelOpenApi.getInstance().onSaveInstanceState(outState);
		}

		public static void onConfigurationChanged(Configuration newConfig) {
			MelleRelLog.e("mellerel", "onConfigurationChanged");
			MelleRelOpenApi.getInstance().onConfigurationChanged(newConfig);
		}

		public static void onNewIntent(Intent intent) {
			MelleRelLog.e("mellerel", "onNewIntent");
			MelleRelOpenApi.getInstance().onNewIntent(intent);
		}

		
		public static void onGameEvent(String eventName){
			MelleRelLog.e("mellerel", "onGameEvent");
			MelleRelOpenApi.getInstance().onGameEvent(eventName, m_data);
		}
		
		
		
		/**
		 * The callback's second value, named type, is sent in the code position of the "exit"
		 * JSON.
		 */
		public static void exit() {
			MelleRelLog.e("mellerel", "exit");
			
			MelleRelOpenApi.getInstance().exit( new IExitCallBack() {

				@Override
				public void onFinished(String msg, int type) {
					
					UnityPlayer.UnitySendMessage(gameObjectName, methodName, 
							MelleRelUtils.getCallBackJson("exit", type, msg));
				}
			},m_data);
		}
		
		public static boolean isGuest() {
			MelleRelLog.e("mellerel", "isGuest");
			return MelleRelOpenApi.getInstance().isGuest();

		}
		/**
		 * The result reaches Unity under the "upgradeGuest" tag; unlike most calls, nothing is
		 * logged when it finishes.
		 */
		public static void upgradeGuest(){
			MelleRelLog.e("mellerel", "upgradeGuest");
			MelleRelOpenApi.getInstance().upgradeGuest(new IUpGradeGuestCallBack() {
				
				@Override
				public void onFinished(String msg, int code) {
					UnityPlayer.UnitySendMessage(gameObjectName, methodName,
							MelleRelUtils.getCallBackJson("upgradeGuest", code, msg));
					
				}
			});		
		}
		
		public static String getDeviceUUID() {
			MelleRelLog.e("mellerel", "getDeviceUUID"); 
			return MelleRelOpenApi.getInstance().getDeviceUUID();
		}

		public static void isOpenLog(boolean isOpen) {
			MelleRelLog.e("mellerel", "isOpenLog");
			MelleRelOpenApi.getInstance().isOpenLog(isOpen);
		}

		public static void isOpenStatLog(boolean isOpen) {
			MelleRelLog.e("mellerel", "isOpenStatLog");
			MelleRelOpenApi.getInstance().isOpenStatLog(isOpen);
		}

		public static void setOpenFlyCode(boolean openFlyCode) {

			MelleRelLog.e("mellerel", "setOpenFlyCode");
			MelleRelOpenApi.getInstance().setOpenFlyCode(openFlyCode);

		}
		
	   	public static String getPlatformConfig(String configKey, String defaultValue) {
			MelleRelLog.e("mellerel","getPlatformConfig");
			return MelleRelOpenApi.getInstance().getPlatformConfig(configKey, defaultValue);
	   	}

		public static void showLogo(Activity activity, String logoName) {
			MelleRelLog.e("mellerel","showLogo");
			MelleRelOpenApi.getInstance().showLogo(activity, logoName, new IShowLogoCallBack() {
				
				@Override
				public void onFinished(String msg, int code) {
					
				}
			});
		}

	   	/**
	   	 * Uses the fixed asset name "sdk_logo.png"; like the other overload, it ignores the
	   	 * completion callback.
	   	 */
	   	public static void showLogo(Activity activity) {
			MelleRelLog.e("mellerel","showLogo");
			MelleRelOpenApi.getInstance().showLogo(activity, "sdk_logo.png", new IShowLogoCallBack() {
				
				@Override
				public void onFinished(String msg, int code) {
					
				}
			});
		}

		/**
		 * The callback's functionName is included in the JSON, so Unity can tell which call a
		 * result belongs to when several are pending.
		 */
		public static void callOtherFunction(String functionName, String functionParam) {
			MelleRelLog.e("mellerel", "callOtherFunction");
			MelleRelOpenApi.getInstance().callOtherFunction(functionName, functionParam, new IOtherFunctionCallBack() {
				
				@Override
				public void onFinished(String functionName, int code, String msg) {
					UnityPlayer.UnitySendMessage(gameObjectName, methodName,
							MelleRelUtils.getCallBackJson("callOtherFunction", functionName, code, msg));
				}
			});
		}

		public static void setOpenAdModuleLog(boolean openAdModuleLog){
			MelleRelLog.e("mellerel", "setOpenAdModuleLog");
			MelleRelOpenApi.getInstance().setOpenAdModuleLog(openAdModuleLog);	
		}

		/**
		 * Initializes the ad module and reports the "ad_open" event.
		 */
		public static void initAd(Activity activity, int spUrlType){

			adInit(activity, spUrlType);

			adEvent("ad_open", null);
		}

		/**
		 * Only called from initAd, which reports the "ad_open" event right after; spUrlType is
		 * passed through unchanged.
		 */
		private static void adInit(Activity activity, int spUrlType){
			MelleRelLog.e("mellerel", "adInit");
			MelleRelOpenApi.getInstance().adInit(activity, spUrlType);
		}

		/**
		 * Reports an ad event; event_info is a JSON object string or null.
		 */
		public static void adEvent(String event_id, String event_info){
			// Flattens event_info into a string map using each value's toString, so {"slot":3}
			// gives slot -> "3". A null event_info sends a null map; malformed JSON is printed and
			// no event is sent.
			MelleRelLog.e("mellerel","adEvent");
			Map<String, String> ad_event_info = new HashMap<String, String>();
			try {
				if(event_info != null){
					JSONObject obj = new JSONObject(event_info);
					String key;
					String value;
					Iterator<String> it = obj.keys(); 
					while(it.hasNext()) {
						key = it.next();
						value = obj.get(key).toString();  
						ad_event_info.put(key, value);
					}
					MelleRelOpenApi.getInstance().adEvent(event_id, ad_event_info);
				}else {
					MelleRelOpenApi.getInstance().adEvent(event_id,null);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		public static void setOpenStatModuleLog(boolean openStatModuleLog){
			MelleRelLog.e("mellerel", "setOpenStatModuleLog");
			MelleRelOpenApi.getInstance().setOpenStatModuleLog(openStatModuleLog);	
		}
		
				/**
				 * The result reaches Unity under the "statisticsInit" tag.
				 */
				public static void statisticsInit(Activity activity,int urlType){
					MelleRelLog.e("mellerel", "statisticsInit");
					MelleRelOpenApi.getInstance().statisticsInit(activity, urlType, new IStatisticsInitCallBack() {
						
						@Override
						public void onFinished(String msg, int code) {
							UnityPlayer.UnitySendMessage(gameObjectName, methodName,
									MelleRelUtils.getCallBackJson("statisticsInit", code, msg));
						}
					});
				}
				public static void statisticsSetAccountInfo(Map<String, String> user_info){
					MelleRelLog.e("mellerel", "statisticsSetAccountInfo");
					MelleRelOpenApi.getInstance().statisticsSetAccountInfo(user_info);
				}
				
				
				/**
				 * Unlike adEvent, a null event_info only logs and sends nothing. The map is built
				 * the same way, and the stat logger is initialized with
				 * UnityPlayer.currentActivity on every call before customLog. Malformed JSON is
				 * printed and sends nothing.
				 */
				public static void statisticsOnCustomEvent(String event_id,String event_info){
					Map<String, String> statistics_event_info = new HashMap<String, String>();
					try {
						if(event_info != null){
							JSONObject obj = new JSONObject(event_info);
							String key;
							String value;
							Iterator<String> it = obj.keys(); 
							while(it.hasNext()) {
								key = it.next();
								value = obj.get(key).toString();  
								statistics_event_info.put(key, value);
							}
							MelleRelStatLog.init(UnityPlayer.currentActivity, false);
							MelleRelStatLog.customLog(event_id, statistics_event_info);
						}else{
							MelleRelLog.e("mellerel","evetInfo is null");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				// event_info arrives Base64-encoded
				public static void statbainfo(String event_id,String event_type,String event_info){
					MelleRelLog.e("mellerel","start to upload bainfo");
					// The decoded text is what gets parsed below; the encoded input is kept only
					// for the null test.
					String decoded_info = StringUtil.deBase64fromString(event_info);
					Map<String, String> statistics_event_info = new HashMap<String, String>();
					try {
						if(event_info != null){
							JSONObject obj = new JSONObject(decoded_info);
							String key;
							String value;
							Iterator<String> it = obj.keys(); 
							while(it.hasNext()) {
								key = it.next();
								value = obj.get(key).toString();  
								statistics_event_info.put(key, value);
							}
						}else{
							MelleRelLog.e("mellerel","evetInfo is null");
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A JSONException does not stop the upload: the keys read before the error,
					// possibly none, are still sent.
					MelleRelLog.e("mellerel","map:"+statistics_event_info.toString());
					MelleRelStatLog.init(UnityPlayer.currentActivity, false);
					// Argument order differs from this method's parameters: event_type is passed
					// before event_id.
					MelleRelOpenApi.getInstance().statisticsBa(event_type,event_id, statistics_event_info);
					MelleRelLog.e("mellerel","end with upload bainfo");
				}
				public static void statisticsError(String error_info, Map<String, String> extra_info){
					MelleRelLog.e("mellerel", "statisticsError");
					MelleRelOpenApi.getInstance().statisticsError(error_info, extra_info);
				}
	
			/**
			 * Exposed as getCollectionData but returns the SDK's getCollectingData result
			 * unchanged.
			 */
			public static String getCollectionData(){
				MelleRelLog.e("mellerel","getCollectingData");
			   	return MelleRelOpenApi.getInstance().getCollectingData();
			}

			public static String getLanguage(){
				MelleRelLog.e("mellerel","getLanguage");
				return MelleRelOpenApi.getInstance().getLanguage();
			}
			
			public static String getCountry(){
				MelleRelLog.e("mellerel","getCountry");
				return MelleRelOpenApi.getInstance().getCountry();
			}
	   	
		
	   	

}

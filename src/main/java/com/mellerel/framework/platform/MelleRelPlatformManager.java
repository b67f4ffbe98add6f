/*
 * Routes each platform call from the game to one login module and a set of pay modules, all
 * created by class name through ClassUtil from the login, pay and sdk config singletons. Public
 * methods wrap their work in a CallCommonRunnable and hand it to callCommon, which runs it on the
 * cached activity's UI thread or on the calling thread and catches exceptions and
 * AbstractMethodError. callImplFunction sends a named call by reflection first to the login
 * module, then to each pay module whose function table marks that name with 1. Pay requests bypass
 * the login module and go to one chosen pay module. init or initPlatformModule must run with an
 * activity first, since UI-thread calls are dropped while act_ is null.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.AccountData;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.LoginSdk;
import com.mellerel.framework.data.PaySdk;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.util.ClassUtil;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;
import com.mellerel.framework.util.view.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * sdk大管家
 * 
 */
public class MelleRelPlatformManager extends MelleRelPlatformTemplate {
	private static String sLogTag = MelleRelPlatformManager.class
			.getSimpleName();
	/**
	 * Created on the first getInstance call, which also caches the shared config and data
	 * singletons below, so those static fields stay null until then.
	 */
	private static MelleRelPlatformManager _instance;
	private static CallBackListenerManager _callBackListenerManager = null;
	private static PlatformConfig _platformConfig = null;
	private static SdkConfig _sdkConfig = null;

	// 登陆模块实例对象
	private static MelleRelPlatformTemplate loginSdkManager = null;
	// 实例化loginSdk的原始数据
	private static LoginSdk _loginSdk = null;
	// 实例化paySdk的原始数据
	private static PaySdk _paySdk = null;

	// 缓存的activity
	private Activity act_ = null;

	// 支付接口实例对象 Key为用户选择的sdkid,values 实例对象.
	private Map<String, MelleRelPlatformTemplate> paySdkManager = new HashMap<String, MelleRelPlatformTemplate>();

	// 额外的支付接口实例对象 Key为用户选择的sdkid,values 实例对象.
	private Map<String, MelleRelPlatformTemplate> otherPaySdkManager = new HashMap<String, MelleRelPlatformTemplate>();

	// 支付模块功能对应表 Key为用户选择的sdkid支付模块,values 充值对应的功能的id串 比如：
	// {"实际功能1:对于此功能的id1","实际功能2:对于此功能的id2",…… }
	private Map<String, JSONObject> paySdkFuncMap = new HashMap<String, JSONObject>();

	// 单例方法
	public static MelleRelPlatformManager getInstance() {
		// The config singletons are fetched only together with the first instance, so later
		// getInstance calls reuse the same references.
		if (_instance == null) {
			_instance = new MelleRelPlatformManager();
			_callBackListenerManager = CallBackListenerManager.getInstance();
			_platformConfig = PlatformConfig.getInstance();
			_sdkConfig = SdkConfig.getInstance();
			_loginSdk = LoginSdk.getInstance();
			_paySdk = PaySdk.getInstance();
		}
		return _instance;
	}

	/**
	 * The activity is stored before init runs, so that init and later UI-thread calls have an
	 * activity to post to; the init module only receives the application context.
	 */
	public void initPlatformModule(Activity activity) {
		MelleRelLog.d(sLogTag, "initPlatformModule: context是activity 调用setActivity");
		setActivity(activity);
		MelleRelLog.d(sLogTag, "initPlatformModule: 调用PlatformInitModule.init()");
		PlatformInitModule.init(activity.getApplicationContext());
		init(activity);
	}

	/**
	 * Used when no activity exists yet, so this path never touches act_ and only the login module
	 * is prepared.
	 */
	public void initPlatformModuleInApplication(Context context) {
		MelleRelLog.d(sLogTag, "initPlatformModuleInApplication: 调用PlatformInitModule.init()");
		PlatformInitModule.init(context);
		attachBaseContext(context);
	}

	@Override
	public void attachBaseContext(final Context context) {
		MelleRelLog.d(sLogTag, "attachBaseContext");
		// The login module is created here so the application-stage calls below have a target;
		// init creates a fresh instance later that replaces this one.
		initLoginManager();
		MelleRelLog.d(sLogTag, "attachBaseContext: call loginSdkManager init");
		// runOnUI is false because no activity may be cached yet; only the login module is called,
		// since pay modules are built later in init.
		callCommon("attachBaseContext", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callLoginFunction(functionName, context);
			}
		}, false);
	}

	@Override
	public void applicationOnCreate(final Context context) {
		MelleRelLog.d(sLogTag, "applicationOnCreate");
		// Like attachBaseContext, this runs on the calling thread and reaches only the login
		// module.
		callCommon("applicationOnCreate", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callLoginFunction(functionName, context);
			}
		}, false);
	}

	@Override
	public void init(final Activity act) {
		MelleRelLog.d(sLogTag, "init");
		// Both managers are rebuilt on every init, so a login instance from attachBaseContext and
		// any earlier pay instances are discarded.
		initLoginManager();
		initPayManager();
		// The failure is reported to the listener, but init still continues, so pay modules can
		// still receive the init call.
		if (loginSdkManager == null) {
			MelleRelLog.d(sLogTag, "init: call loginSdkManager=null  can not  init");
			_callBackListenerManager.callPlatformInitResult("登录模块初始化失败",
					ErrorCode.ERROR_PLATFORM_INIT_FAILED);
		}
		// callImplFunction also reaches pay modules, but only those whose function table already
		// maps "init" to 1 through setPayFuncList.
		callCommon("init", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, act);
			}
		}, new CallErrorRunnable() {
			@Override
			public void run(Exception e) {
				callErrorStat(
						e,
						StringUtil.deBase64fromString(StringUtil.deBase64fromString(MelleRelPublicVariables.STAT_EVENT_LOGIN_FAILED)));
			}
		}, false);
	}

	@Override
	public void checkVersion() {
		MelleRelLog.d(sLogTag, "checkVersion,该接口不对外开放 无视");

	}

	@Override
	public boolean hasFastLogin() {
		MelleRelLog.d(sLogTag, "hasFastLogin");
		// callRetFunc asks only the login module; a null result, from a missing module, a thrown
		// error or an unimplemented method, becomes false.
		Object result = callRetFunc("hasFastLogin");
		return result != null ? (Boolean) result : false;
	}

	@Override
	public void login(final GameData gameData) {
		MelleRelLog.d(sLogTag, "login");
		// The three-argument callCommon defaults to the UI thread, so login is silently dropped,
		// apart from a log line, if no activity is cached.
		callCommon("login", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, fixGameData(gameData));
			}
		}, new CallErrorRunnable() {
			@Override
			public void run(Exception e) {
				callErrorStat(e, MelleRelPublicVariables.STAT_EVENT_LOGIN_FAILED);
			}
		});
	}

	@Override
	public void loginMode2(final GameData gameData) {
		MelleRelLog.d(sLogTag, "loginMode2");
		callCommon("loginMode2", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, fixGameData(gameData));
			}
		}, new CallErrorRunnable() {
			@Override
			public void run(Exception e) {
				callErrorStat(
						e,
						StringUtil.deBase64fromString(MelleRelPublicVariables.STAT_EVENT_LOGIN_MODE2_FAILED));
			}
		});
	}

	@Override
	public void fastLogin(final GameData gameData) {
		MelleRelLog.d(sLogTag, "fastLogin");
		callCommon("fastLogin", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, fixGameData(gameData));
			}
		});
	}

	@Override
	public void fastLoginMode2(final GameData gameData) {
		MelleRelLog.d(sLogTag, "fastLoginMode2");

		callCommon("fastLoginMode2", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, fixGameData(gameData));
			}
		});
	}

	@Override
	public int getLogoutType() {
		MelleRelLog.d(sLogTag, "getLogoutType");
		// In the China or test URL environment the module is not asked and 115 is returned;
		// otherwise the module's value is used, or 112 when it returns nothing.
		if ((MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_CHINA)
				|| (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_TEST)) {
			return 115;
		}
		Object result = callRetFunc("getLogoutType");
		return (result != null ? (Integer) result
				: 112);
	}

	@Override
	public void logout(final GameData gameData) {
		MelleRelLog.d(sLogTag, "logout");
		callCommon("logout", new CallCommonRunnable() {
			@Override
			public void run(final String functionName) {
				// The type is read from the module directly, not through getLogoutType, so the
				// fixed 115 above does not apply here. Example: type 113 in the test environment
				// shows the dialog; type 112 calls the modules at once.
				Object result = callRetFunc("getLogoutType");
				int type = (result != null ? (Integer) result
						: 112);
				// 需要提示的注销类型在国内或测试环境下先弹确认框
				if (((type == 113) || (type == 114))
						&& ((MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_CHINA) || (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_TEST))) {
					DialogUtil.show(act_, "注销", "你确定要注销吗？",
							new DialogUtil.OnConfirmListener() {
								@Override
								public void onClick() {
									// Confirm runs the logout fan-out from inside the dialog
									// callback, while cancel reports LOGOUT_FAILED with code 110
									// to the listener without calling any module.
									super.onClick();
									MelleRelLog.d(sLogTag,
											"logout: 开始调用底层sdk");
									callImplFunction(functionName,
											fixGameData(gameData));
								}
							}, new DialogUtil.OnCancelListener() {
								@Override
								public void onClick() {
									super.onClick();
									CallBackListenerManager.getInstance()
											.callLogoutResult("注销取消",
													ErrorCode.LOGOUT_FAILED,
													110);
								}
							});
					// Returning here stops the immediate call below, so the modules are only
					// reached through the dialog's confirm button.
					return;
				}
				MelleRelLog.d(sLogTag, "logout: 开始调用底层sdk");
				callImplFunction(functionName, fixGameData(gameData));
			}
		});
	}

	/**
	 * Works on whichever map it is given, normal or extra, and picks by size: several modules show
	 * a chooser, one is called directly, none reports ERROR_PAY_INIT_FAILED.
	 */
	private void payWithModules(final Map<String, MelleRelPlatformTemplate> paySdkManager,
			final int amount, final String productId, final String productName,
			final String productDesc, final String pointRate,
			final String pointName, final String orderTitle,
			final String customData, final int channelId, final GameData gameData) {
		if (paySdkManager.size() > 1) {
			MelleRelLog.d(sLogTag, "有多个充值");
			callCommon("pay", new CallCommonRunnable() {
				@Override
				public void run(String functionName) {
					ArrayList<String> paySdkName = new ArrayList<String>();
					ArrayList<MelleRelPlatformTemplate> paySdkList = new ArrayList<MelleRelPlatformTemplate>();
					// Names and instances are appended in the same loop, so list index `which`
					// from the dialog matches the module at that index; a missing display name
					// shows as "0".
					for (String id : paySdkManager.keySet()) {
						paySdkName.add(PaySdk.getInstance().getData(
								id,
								MelleRelPublicVariables.DISPLAY_NAME,
								"0"));
						paySdkList.add(paySdkManager.get(id));
					}
					// A final copy is needed so the anonymous click listener can capture the list.
					final ArrayList<MelleRelPlatformTemplate> paySdkFinalList = new ArrayList<MelleRelPlatformTemplate>(
							paySdkList);

					AlertDialog.Builder builder = new AlertDialog.Builder(act_);
					builder.setTitle("充值列表")
							.setItems(
									paySdkName.toArray(new String[paySdkName
											.size()]),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											// pay is invoked directly on the chosen template
											// instance, not through reflection, and only on that
											// single module.
											paySdkFinalList.get(which).pay(
													amount, productId,
													productName, productDesc,
													pointRate, pointName,
													orderTitle, customData,
													channelId, gameData);
										}
									}).setNegativeButton("取消", null).show();
				}
			}, new CallErrorRunnable() {
				@Override
				public void run(Exception e) {
					callErrorStat(e,
							MelleRelPublicVariables.STAT_EVENT_OPEN_PAY);
				}
			});

		} else if (paySdkManager.size() == 1) {
			MelleRelLog.d(sLogTag, "1个充值");
			callCommon("pay", new CallCommonRunnable() {
				@Override
				public void run(String functionName) {
					// The map holds exactly one entry here, so the loop body runs once.
					for (String id : paySdkManager.keySet()) {
						paySdkManager.get(id).pay(amount, productId,
								productName, productDesc, pointRate, pointName,
								orderTitle, customData, channelId, gameData);
					}
				}
			}, new CallErrorRunnable() {
				@Override
				public void run(Exception e) {
					callErrorStat(e,
							MelleRelPublicVariables.STAT_EVENT_OPEN_PAY);
				}
			});
		} else {
			MelleRelLog.d(sLogTag, "0个充值,估计哪里出问题了？");
			// This report is made synchronously on the caller's thread, without going through
			// callCommon.
			CallBackListenerManager.getInstance().callPayResult("没有接入充值模块",
					ErrorCode.ERROR_PAY_INIT_FAILED);
		}
	}

	@Override
	public void pay(final int amount, final String productId, final String productName,
			final String productDesc, final String pointRate,
			final String pointName, final String orderTitle,
			final String customData, final int channelId, final GameData gameData) {
		// When op_sid is empty checkOpsid shows a toast and the whole pay request is dropped.
		if (checkOpsid(gameData)) {
			// Only the exact string "true" for "changepay" selects the extra pay modules; a
			// missing key defaults to "false" and uses the normal ones.
			if (gameData.getData("changepay", "false").equals("true")) {// 额外的充值
				MelleRelLog.d(sLogTag, "otherpay begin");
				payWithModules(otherPaySdkManager, amount, productId, productName,
						productDesc, pointRate, pointName, orderTitle,
						customData, channelId, fixGameData(gameData));
			} else {
				MelleRelLog.d(sLogTag, "pay begin");
				payWithModules(paySdkManager, amount, productId, productName,
						productDesc, pointRate, pointName, orderTitle,
						customData, channelId, fixGameData(gameData));
			}
		}
	}

	@Override
	public boolean hasForum() {
		MelleRelLog.d(sLogTag, "hasForum");

		// Like the other has* checks, only the login module's answer counts, with false as the
		// fallback.
		Object result = callRetFunc("hasForum");
		return result != null ? (Boolean) result : false;
	}

	@Override
	public void openForum(final GameData gameData) {
		MelleRelLog.d(sLogTag, "openForum");
		callCommon("openForum", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, fixGameData(gameData));
			}
		});
	}

	@Override
	public boolean hasPlatformCenter() {
		MelleRelLog.d(sLogTag, "hasPlatformCenter");

		Object result = callRetFunc("hasPlatformCenter");
		return result != null ? (Boolean) result : false;
	}

	@Override
	public void enterPlatformCenter(final GameData gameData) {
		MelleRelLog.d(sLogTag, "enterPlatformCenter");

		callCommon("enterPlatformCenter", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, fixGameData(gameData));
			}
		});
	}

	@Override
	public boolean hasCustomerService() {
		MelleRelLog.d(sLogTag, "hasCustomerService");

		Object result = callRetFunc("hasCustomerService");
		return result != null ? (Boolean) result : false;
	}

	@Override
	public void enterCustomerService(final GameData gameData) {
		MelleRelLog.d(sLogTag, "enterCustomerService");
		callCommon("enterCustomerService", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, fixGameData(gameData));
			}
		});
	}

	@Override
	public boolean hasFloatWindow() {
		MelleRelLog.d(sLogTag, "hasFloatWindow");
		Object result = callRetFunc("hasFloatWindow");
		return result != null ? (Boolean) result : false;
	}

	@Override
	public void openFloatWindow(final int x, final int y, final GameData gameData) {
		MelleRelLog.d(sLogTag, "openFloatWindow");
		callCommon("openFloatWindow", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				// The coordinates are passed before the game data, so implementations must accept
				// (int, int, GameData) for reflection to match.
				callImplFunction(functionName, x, y, fixGameData(gameData));
			}
		});
	}

	@Override
	public void closeFloatWindow() {
		MelleRelLog.d(sLogTag, "closeFloatWindow");

		callCommon("closeFloatWindow", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName);
			}
		});
	}

	@Override
	public void exit(final GameData gameData) {
		MelleRelLog.d(sLogTag, "exit");
		callCommon("exit", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, fixGameData(gameData));
			}
		});

	}

	@Override
	public void onDestroy() {
		MelleRelLog.d(sLogTag, "onDestroy");
		callCommon("onDestroy", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				// Runs on the calling thread; after the modules are called the cached activity is
				// finished and the process ends. If a module throws, callCommonNowThread catches
				// it and the finish and exit are skipped.
				callImplFunction(functionName);
				act_.finish();
				System.exit(0);
			}
		}, false);
	}

	@Override
	public void setActivity(Activity activity) {
		MelleRelLog.d(sLogTag, "setActivity");
		// The activity is cached before forwarding, and it reaches the login module only if one
		// exists at this moment; pay modules are not given it here.
		act_ = activity;
		MelleRelLog.d(sLogTag, "setActivity: PlatformInitModule.setActivity");
		PlatformInitModule.setActivity(activity);
		if (loginSdkManager != null) {
			loginSdkManager.setActivity(activity);
		}
	}

	@Override
	public void onEnterGame(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onEnterGame");
		if (checkOpsid(gameData)) {
			callCommon("onEnterGame", new CallCommonRunnable() {
				@Override
				public void run(String functionName) {
					callImplFunction(functionName, fixGameData(gameData));
					// Entering the game also opens the float window at fixed position 100, 100
					// through the same fan-out, so pay modules get it only if "openFloatWindow" is
					// mapped to 1.
					callImplFunction("openFloatWindow", 100, 100,
							fixGameData(gameData));
				}
			});
		}

	}

	@Override
	public void onCreatRole(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onCreatRole");
		if (checkOpsid(gameData)) {
			callCommon("onCreatRole", new CallCommonRunnable() {
				@Override
				public void run(String functionName) {
					callImplFunction(functionName, fixGameData(gameData));
				}
			});
		}
	}

	@Override
	public void onPauseGame(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onPauseGame");
		// The activity lifecycle hooks pass false so they run synchronously on the caller's thread
		// rather than being posted.
		callCommon("onPauseGame", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, fixGameData(gameData));
			}
		}, false);
	}

	@Override
	public void onResumeGame(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onResumeGame");
		callCommon("onResumeGame", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, fixGameData(gameData));
			}
		}, false);
	}

	@Override
	public void onStopGame(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onStopGame");

		callCommon("onStopGame", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, fixGameData(gameData));
			}
		}, false);
	}

	@Override
	public void onStartGame(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onStartGame");
		callCommon("onStartGame", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, fixGameData(gameData));
			}
		}, false);
	}

	@Override
	public void onRestartGame() {
		MelleRelLog.d(sLogTag, "onRestartGame");
		callCommon("onRestartGame", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName);
			}
		}, false);
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		MelleRelLog.d(sLogTag, "onSaveInstanceState");
		callCommon("onSaveInstanceState", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, outState);
			}
		}, false);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		MelleRelLog.d(sLogTag, "onConfigurationChanged");

		callCommon("onConfigurationChanged", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, newConfig);
			}
		}, false);
	}

	@Override
	public void onNewIntent(final Intent intent) {
		MelleRelLog.d(sLogTag, "onNewIntent");
		callCommon("onNewIntent", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, intent);
			}
		}, false);
	}

	@Override
	public void onLevelUp(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onLevelUp");
		callCommon("onLevelUp", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, fixGameData(gameData));
			}
		});
	}

	@Override
	public void onExitGame(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onExitGame");
		callCommon("onExitGame", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, fixGameData(gameData));
			}
		});
	}

	public Activity getActivity() {
		return act_;
	}

	@Override
	public Boolean isGuest() {
		MelleRelLog.d(sLogTag, "isGuest");
		Object result = callRetFunc("isGuest");
		return result != null ? (Boolean) result : false;
	}

	@Override
	public void upGradeGuest() {
		MelleRelLog.d(sLogTag, "upGradeGuest");

		callCommon("upGradeGuest", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName);
			}
		});
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data, final GameData gameData) {
		MelleRelLog.d(sLogTag, "onActivityResult");
		callCommon("onActivityResult", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				// Arguments are passed in this order, so implementations need a matching (int,
				// int, Intent, GameData) method.
				callImplFunction(functionName, requestCode, resultCode, data,
						fixGameData(gameData));
			}
		}, false);
	}

	@Override
	public void callOtherFunction(final String otherFunctionName, final String functionParam) {
		MelleRelLog.d(sLogTag, "callOtherFunction");
		callCommon("callOtherFunction", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				// The modules receive a "callOtherFunction" call carrying the target name and
				// parameter; the manager does not dispatch to otherFunctionName itself.
				callImplFunction(functionName, otherFunctionName, functionParam);
			}
		});
	}

	@Override
	public void onGameInitEnd() {
		MelleRelLog.d(sLogTag, "onGameInitEnd");
		callCommon("onGameInitEnd", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName);
			}
		});
	}

	@Override
	public void onGameCheckVersionBegin() {
		MelleRelLog.d(sLogTag, "onGameCheckVersionBegin");

		callCommon("onGameCheckVersionBegin", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName);
			}
		});
	}

	@Override
	public void onGameCheckVersionEnd(final boolean isSuccess) {
		MelleRelLog.d(sLogTag, "onGameCheckVersionEnd");

		callCommon("onGameCheckVersionEnd", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName, isSuccess);
			}
		});
	}

	@Override
	public void onEnterLoginView() {
		MelleRelLog.d(sLogTag, "onEnterLoginView");
		callCommon("onEnterLoginView", new CallCommonRunnable() {
			@Override
			public void run(String functionName) {
				callImplFunction(functionName);
			}
		});
	}

	@Override
	public void onOpenMainPage(final GameData gameData) {
		MelleRelLog.d(sLogTag, "onOpenMainPage");
		// As with pay and role creation, the call is dropped with a toast when op_sid is missing.
		if (checkOpsid(gameData)) {
			callCommon("onOpenMainPage", new CallCommonRunnable() {
				@Override
				public void run(String functionName) {
					callImplFunction(functionName, fixGameData(gameData));
				}
			});
		}
	}

	/**
	 * The class name comes from the login config's JAR_NAME entry, defaulting to an empty string
	 * when absent.
	 */
	private void initLoginManager() {
		loginSdkManager = null;
		MelleRelLog.d(sLogTag, "attachBaseContext: 开始实例化loginSdkManager");
		loginSdkManager = (MelleRelPlatformTemplate) ClassUtil
				.getInstance(_loginSdk
						.getData(MelleRelPublicVariables.JAR_NAME, ""));
	}

	private void initPayManager() {
		// Fresh maps on each call mean a repeated init replaces instances instead of adding
		// duplicates next to old ones.
		paySdkManager = new HashMap<String, MelleRelPlatformTemplate>();
		otherPaySdkManager = new HashMap<String, MelleRelPlatformTemplate>();
		MelleRelLog.d(sLogTag, "init: 开始实例化paySdkManager");
		for (String sdkid : _paySdk.getMaps().keySet()) {
			Map<String, String> paysdkmap = _paySdk.getMaps().get(sdkid);
			// The sdk config entry is looked up by the module's class name. Only the exact value
			// "true" sends a module to the extra map; null, "false" or "TRUE" all go to the normal
			// map, since equals is case sensitive.
			String isotherpay = _sdkConfig.getMapByName(
					paysdkmap.get(MelleRelPublicVariables.JAR_NAME)).get(
					"isotherpay");
			MelleRelLog.d(sLogTag, "init Pay: 开始实例化PaySdkManager isOtherPay"
					+ isotherpay);
			if (isotherpay != null && isotherpay.equals("true")) {
				MelleRelLog.d(sLogTag,
						"init isOtherPay: 开始实例化otherPaySdkManager");
				otherPaySdkManager.put(sdkid, (MelleRelPlatformTemplate) ClassUtil
						.getInstance(paysdkmap
								.get(MelleRelPublicVariables.JAR_NAME)));
			} else {
				MelleRelLog.d(sLogTag, "init Pay: 开始实例化PaySdkManager");
				paySdkManager.put(sdkid, (MelleRelPlatformTemplate) ClassUtil
						.getInstance(paysdkmap
								.get(MelleRelPublicVariables.JAR_NAME)));
			}
			MelleRelLog.d(sLogTag, "init: paySdkManager success once,sdkid="
					+ sdkid);
		}
	}

	/**
	 * Used for calls that return a value; only the login module is asked, and any failure yields
	 * null so callers can apply their own default.
	 */
	private Object callRetFunc(final String functionName,
			final Object... paramList) {
		Object result = null;
		try {
			result = callLoginFunction(functionName, paramList);
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, functionName + ": 调用崩溃了。。。");
			e.printStackTrace();
		} catch (AbstractMethodError e) {
			MelleRelLog.d(sLogTag, functionName
					+ ": 调用崩溃了。。。 原因：AbstractMethodError，底层没实现该接口");
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Records the exception message and its stack text as an error stat under the given event id.
	 */
	private void callErrorStat(final Exception e, final String eventId) {
		MelleRelStatLog.log(MelleRelStatLog.StatType.ERROR, eventId,
				e.getMessage(), StringUtil.getStackMsg(e));
	}

	/**
	 * Receives the function name from callCommon so the same string is used for logging and for
	 * reflective dispatch.
	 */
	interface CallCommonRunnable {
		void run(String functionName);
	}

	interface CallErrorRunnable {
		void run(Exception e);
	}

	/**
	 * Defaults to a no-op error handler and to the UI thread.
	 */
	private void callCommon(final String functionName,
			final CallCommonRunnable callCommonRunnable) {
		CallErrorRunnable callErrorRunnable = new CallErrorRunnable() {
			@Override
			public void run(Exception e) {

			}
		};
		callCommon(functionName, callCommonRunnable, callErrorRunnable);
	}

	/**
	 * Like the overload above, but the caller picks the thread; failures are only logged.
	 */
	private void callCommon(final String functionName, final CallCommonRunnable callCommonRunnable,
			final boolean runOnUI) {
		CallErrorRunnable callErrorRunnable = new CallErrorRunnable() {
			@Override
			public void run(Exception e) {

			}
		};
		callCommon(functionName, callCommonRunnable, callErrorRunnable, runOnUI);
	}

	/**
	 * Keeps the caller's error handler and runs on the UI thread.
	 */
	private void callCommon(final String functionName,
			final CallCommonRunnable callCommonRunnable,
			final CallErrorRunnable callErrorRunnable) {
		callCommon(functionName, callCommonRunnable, callErrorRunnable, true);
	}

	/**
	 * Runs the work at once on the current thread. An Exception is logged and passed to the error
	 * handler; an AbstractMethodError is only logged and the handler is not called.
	 */
	private void callCommonNowThread(final String functionName,
			final CallCommonRunnable callCommonRunnable,
			final CallErrorRunnable callErrorRunnable) {
		try {
			callCommonRunnable.run(functionName);
		} catch (Exception e) {
			MelleRelLog.d(sLogTag, functionName + ": 调用崩溃了。。。");
			e.printStackTrace();
			callErrorRunnable.run(e);
		} catch (AbstractMethodError e) {
			MelleRelLog.d(sLogTag, functionName
					+ ": 调用崩溃了。。。 原因：AbstractMethodError，底层没实现该接口");
			e.printStackTrace();
		}
	}

	private void callCommon(final String functionName,
			final CallCommonRunnable callCommonRunnable,
			final CallErrorRunnable callErrorRunnable, final boolean runOnUI) {
		// With an activity cached the work is posted to its UI thread, which Android runs at once
		// when already on that thread; with no activity the call is dropped after an error log and
		// no error handler runs.
		if (runOnUI) {
			if (act_ != null) {
				act_.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callCommonNowThread(functionName,
								callCommonRunnable, callErrorRunnable);
					}
				});
			} else {
				MelleRelLog.e(sLogTag, "act_ =null");
			}
		} else {
			callCommonNowThread(functionName, callCommonRunnable,
					callErrorRunnable);
		}
	}

	/**
	 * A null argument yields a new empty GameData; otherwise the result of gameData.copy() is
	 * used, and in both cases the current account id and login data from AccountData are set on
	 * it.
	 */
	private GameData fixGameData(final GameData gameData) {
		GameData newGameData = new GameData();
		if (gameData != null) {
			newGameData = gameData.copy();
		}
		newGameData.setAccountId(AccountData.getInstance().getAccountId());
		newGameData.setLoginData(AccountData.getInstance().getLoginData());
		return newGameData;
	}

	private boolean checkOpsid(final GameData gameData) {
		// A missing key defaults to "" and is treated like an empty op_sid; the toast needs act_,
		// so this relies on an activity already being cached.
		if (gameData.getData(MelleRelPublicVariables.OP_SID, "").equals("")) {
			act_.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(act_, "GameData未传入op_sid", Toast.LENGTH_LONG)
							.show();
				}
			});
			return false;
		}
		return true;
	}

	/**
	 * 设置支付sdk的充值功能列表
	 * 
	 * @param sdkId
	 *            支付sdk的id
	 * @param list
	 *            支付sdk的充值功能列表
	 */
	public void setPayFuncList(String sdkId, JSONObject list) {
		// A null sdkId is ignored; a later call for the same id replaces its earlier table.
		if (sdkId == null) {
			MelleRelLog.e("setPayFuncList", "sdkId is null");
			return;
		}

		// A null table is stored as empty, so every lookup for that sdk then returns 0.
		if (list == null) {
			// 防止空指针
			list = new JSONObject();
		}
		MelleRelLog.e("setPayFuncList", "begin");
		paySdkFuncMap.put(sdkId, list);
	}

	/**
	 * 从充值功能列表中获取需要的充值功能
	 * 
	 * @param sdkId
	 *            支付sdk的id
	 * @param functionName
	 *            需要获取的充值功能名
	 * @return int 是否需要 1：需要 0 ：不需要 .
	 */
	public int getKeyFromPayFuncList(String sdkId, String functionName) {
		// getInt throws for a missing or non-numeric key and the exception is swallowed, giving 0.
		// Example: with table {"init":1}, "init" returns 1 and "login" returns 0; a value such as
		// 2 is returned, but callPayFunction acts only on 1.
		int has = 0;
		try {
			JSONObject paylist = paySdkFuncMap.get(sdkId);
			if (paylist != null) {
				has = paylist.getInt(functionName);
			}

		} catch (Exception e) {

		}
		return has;
	}

	/**
	 * 调用登录和支付实例对象的指定方法
	 * 
	 * @param functionName
	 *            方法名
	 * @param args
	 *            方法的实参
	 */
	private void callImplFunction(String functionName, Object... args) {
		// Return values are discarded, and nothing here catches, so an exception from the login
		// module stops the pay calls; callCommonNowThread catches it afterwards.
		callLoginFunction(functionName, args);
		callPayFunction(functionName, args);
		callOtherPayFunction(functionName, args);

	}

	/**
	 * 调用实例对象的指定方法
	 * 
	 * @param functionName
	 *            方法名
	 * @param args
	 *            方法的实参
	 * @return 被调方法的返回结果
	 */
	private Object callLoginFunction(String functionName, Object... args) {
		Object callresult = null;
		// "pay" never reaches the login module; in that case, or when no login module exists, null
		// is returned.
		if (loginSdkManager != null && (!functionName.equals("pay"))) {
			callresult = ClassUtil.callFunction(loginSdkManager, functionName,
					args);
		} else {
			if (!functionName.equals("pay")) {
				MelleRelLog
						.d(sLogTag,
								functionName
										+ ": call loginSdkManager=null  can not do this interface");
			}
		}

		return callresult;
	}

	/**
	 * 调用实例对象的指定方法
	 * 
	 * @param functionName
	 *            方法名
	 * @param args
	 *            方法的实参
	 */
	private void callPayFunction(String functionName, Object... args) {
		// "pay" goes to every pay module without checking the table; any other name needs the
		// value 1. HashMap iteration order is not fixed, so no order between modules can be relied
		// on.
		for (String sdkid : paySdkManager.keySet()) {
			// functionName=pay 直接调用 否则需要查看该充值功能所对应的功能id 判断是否已经接入
			if (functionName.equals("pay") || getKeyFromPayFuncList(sdkid, functionName) == 1) {
				ClassUtil.callFunction(paySdkManager.get(sdkid), functionName,
						args);
			}
		}
	}

	/**
	 * 调用实例对象的指定方法
	 * 
	 * @param functionName
	 *            方法名
	 * @param args
	 *            方法的实参
	 */
	private void callOtherPayFunction(String functionName, Object... args) {

		// Applies the same rule to the extra pay modules, which are called after the normal ones.
		for (String sdkid : otherPaySdkManager.keySet()) {
			// functionName=pay 直接调用 否则需要查看该充值功能所对应的功能id 判断是否已经接入
			if (functionName.equals("pay") || getKeyFromPayFuncList(sdkid, functionName) == 1) {
				ClassUtil.callFunction(otherPaySdkManager.get(sdkid),
						functionName, args);
			}
		}
	}

}

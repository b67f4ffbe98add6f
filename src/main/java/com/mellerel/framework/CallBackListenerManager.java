/*
 * Delivers SDK results such as init, login, logout, pay and exit to the listeners the game
 * registers through the setters. Each public call method checks whether its listener is set, for
 * some kinds records a stat event through callbackStat, and hands a Runnable to callbackCommonLog.
 * When the listener is set, that Runnable is queued on one shared background HandlerThread. There
 * it waits for MelleRelPublicVariables.CALLBACK_ENABLE and is then posted to the MelleRelManager
 * activity's UI thread, so listeners always run asynchronously and in the order queued. Login and
 * logout also update AccountData and the float window at once, on the caller's thread, before the
 * queued listener runs.
 */
package com.mellerel.framework;

import android.os.Handler;
import android.os.HandlerThread;

import com.mellerel.framework.callbacklistener.IAdInitCallBack;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IOtherFunctionCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.callbacklistener.IShowLogoCallBack;
import com.mellerel.framework.callbacklistener.IStatisticsInitCallBack;
import com.mellerel.framework.callbacklistener.IUpGradeGuestCallBack;
import com.mellerel.framework.data.AccountData;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.util.FlyCodeUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;
import com.mellerel.framework.util.view.utils.DialogUtil;

/**
 * Lazily created singleton with one listener slot per result kind; a null slot means that listener
 * is not set, and each setter simply replaces its slot.
 */
public class CallBackListenerManager {
    private static String sLogTag = CallBackListenerManager.class.getSimpleName();
    /**
     * Created on the first getInstance call with no lock, so the first call should come from a
     * single thread.
     */
    private static CallBackListenerManager _instance = null;
    /**
     * Static and shared by the single instance; it is built only inside getInstance, so
     * callbackWithRunnable relies on getInstance having run before any call method.
     */
    private static Handler mHandler = null;

    public static CallBackListenerManager getInstance() {
        if (_instance == null) {
            _instance = new CallBackListenerManager();
        }
        if (mHandler == null) {
            // The thread is started before getLooper is read so that a running looper backs the
            // handler; no code here quits it, so every queued callback runs through this one
            // thread.
            HandlerThread thread = new HandlerThread("SDKCallbackThread");
            thread.start();
            mHandler = new Handler(thread.getLooper());
        }

        return _instance;
    }


    /**
     * Wraps a listener call in a handler task that first blocks until callbacks are enabled and
     * then forwards the call to the UI thread. Because the handler has a single thread, a task
     * still waiting blocks every task queued after it.
     */
    private void callbackWithRunnable(Runnable runnable) {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //判断是否启动,没启动则等待启动(休眠前后状态一致才继续)
                    do {
                        // Samples the flag, sleeps 150 ms, and leaves the loop only if the flag is
                        // true both before and after the sleep. For example, false then true loops
                        // again, while true then true breaks. Even when callbacks are already
                        // enabled, each callback is therefore delayed by at least 150 ms.
                        boolean enabledBefore = MelleRelPublicVariables.CALLBACK_ENABLE;
                        MelleRelLog.d("callbackWithRunnable", "CALLBACK_ENABLE = " + MelleRelPublicVariables.CALLBACK_ENABLE);
                        try {
                            Thread.sleep(150);
                        } catch (InterruptedException e) {
                            // An interrupt is only printed; the loop keeps polling and the
                            // callback is still delivered once the flag holds.
                            e.printStackTrace();
                        }

                        if (MelleRelPublicVariables.CALLBACK_ENABLE && (enabledBefore == MelleRelPublicVariables.CALLBACK_ENABLE)) {
                            break;
                        }
                    } while (true);

                    try {
                        // The listener runs on the UI thread of the MelleRelManager activity. Only
                        // failures from runOnUiThread itself are caught here. An exception thrown
                        // inside the listener surfaces on the UI thread.
                        MelleRelManager.getInstance().getActivity().runOnUiThread(runnable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // A failure to post is only logged, and the callback for that call is lost.
            MelleRelLog.e("callbackWithRunnable", "↓");
            e.printStackTrace();
        }
    }

	/**
	 * Shared logging and dispatch step for every call method. A non-success ret is logged but
	 * still delivered to the listener. When no listener is set, the Runnable is dropped, so its
	 * getter is never called on an empty slot.
	 */
	private void callbackCommonLog(String functionName,String type,boolean isSetCallback,int ret,String result,Runnable runnable) {
        if (isSetCallback) {
            MelleRelLog.d(sLogTag, functionName + "：" + type + "回调开始执行");
            if (ret != ErrorCode.SUCCESS) {
                MelleRelLog.d(sLogTag, functionName + "：" + type + "失败");
            }
            callbackWithRunnable(runnable);
        } else {
            MelleRelLog.d(sLogTag, functionName + "：" + type + "回调没有设置");
        }
	}

	/**
	 * Maps the outcome to one stat record. No listener gives ERROR with a fixed id and message. A
	 * set listener with a non-success ret gives ERROR with ret as the id and result as the
	 * message, so a ret of 3 is logged as "3". Otherwise the record is CUSTOM with id "ok" and an
	 * empty message. Any exception is swallowed so that stat logging cannot stop the callback.
	 */
	private void callbackStat (String statEventId,boolean isSetCallback,int ret,String result) {
		try {
			MelleRelStatLog.StatType type = MelleRelStatLog.StatType.CUSTOM;
			String logid = "ok";
			String msg = "";
			if(!isSetCallback) {
				logid = "getCallBack == null";
				msg = "getCallBack == null";
				type = MelleRelStatLog.StatType.ERROR;
			} else {
				if (ret != ErrorCode.SUCCESS) {
					logid = ret+"";
					msg = result;
					type = MelleRelStatLog.StatType.ERROR;
				}
			}
			MelleRelLog.e("callbackStat", "statEventId = " + statEventId);
			MelleRelStatLog.log(type, statEventId, logid, msg);
		} catch (Exception e) {
			MelleRelLog.e("callbackStat", "↓");
			e.printStackTrace();
		}
	}

	/**
	 * 初始化回调
	 *
	 * @param result
	 * @param ret
	 * @return 是否设置了回调
	 */
    public boolean callPlatformInitResult(final String result, final int ret) {
        MelleRelLog.d(sLogTag, "callPlatformInitResult：result=" + result + " ,ret=" + ret);
		// The stat event is recorded, and this flag is returned, whether or not the listener
		// exists; callers can use the return value to detect a missing listener.
		boolean isSetCallback = getPlatformInitCallBack() != null;
        callbackStat(MelleRelPublicVariables.STAT_EVENT_PLATFORM_INIT_END, isSetCallback, ret, result);
		callbackCommonLog("callPlatformInitResult", "初始化", isSetCallback, ret, result, new Runnable() {
			@Override
			public void run() {
				// FlyCodeUtil.init runs on the UI thread, only after the init listener returns
				// normally and only when that listener is set; if the listener throws, init is
				// skipped.
				getPlatformInitCallBack().OnInitedCallback(ret, result);
				MelleRelLog.d(sLogTag, "callPlatformInitResult：初始化回调调用结束" + ",开始调用flycode初始化");
				FlyCodeUtil.init(MelleRelManager.getInstance().getContext(), MelleRelManager.getInstance().getPlatformConfig(MelleRelPublicVariables.OSDK_CONFIG_ID,""),MelleRelPublicVariables.IS_FOREIGN);
			}
		});
		return isSetCallback;
	}

    public boolean callCheckVersionResult(final String result, final int ret, final int type) {
        MelleRelLog.d(sLogTag, "callCheckVersionResult：result=" + result + " ,ret=" + ret + " ,type=" + type);
		//检查是否有设置回调
        boolean isSetCallback = getPlatformInitCallBack() != null;
		callbackStat(MelleRelPublicVariables.STAT_EVENT_PLATFORM_CHECK_VERSION_END, isSetCallback, ret, result + " ,type=" + type);
		callbackCommonLog("callCheckVersionResult", "更新", isSetCallback, ret, result + " ,type=" + type, new Runnable() {
			@Override
			public void run() {
				getPlatformInitCallBack().OnCheckVersionCallback(ret, result, type);
				MelleRelLog.d(sLogTag, "callCheckVersionResult：更新回调调用结束");
			}
		});
        return isSetCallback;
	}

    public boolean callLogoutResult(final String result, final int ret) {
        MelleRelLog.d(sLogTag, "callLogoutResult：result=" + result + " ,ret=" + ret);
        boolean isSetCallback = getLogoutCallBack() != null;
		// This overload always hands the listener the fixed type 108, whatever the logout source.
		callbackCommonLog("callLogoutResult", "注销", isSetCallback, ret, result + " ,type=" + 108, new Runnable() {
			@Override
			public void run() {
				getLogoutCallBack().onFinished(result, ret, 108);
				MelleRelLog.d(sLogTag, "callLogoutResult：注销回调调用结束");
			}
		});
	    //登出出发操作
		if (ret == ErrorCode.SUCCESS) {
			MelleRelManager.sFrameworkGameData = null;

			AccountData.getInstance().clear();
			//关闭悬浮窗
			if (MelleRelPlatformManager.getInstance().hasFloatWindow()) {
				MelleRelManager.getInstance().closeFloatWindow();
			}
		}
        return isSetCallback;
	}

    /**
     * Same cleanup as the two-argument overload, but the type passed to the listener depends on
     * SP_URL_TYPE, and the type can trigger a new login.
     */
    public boolean callLogoutResult(final String result, final int ret, final int type) {
        MelleRelLog.d(sLogTag, "callLogoutResult：result=" + result + " ,ret=" + ret + " ,type=" + type);
        boolean isSetCallback = getLogoutCallBack() != null;
		callbackCommonLog("callLogoutResult", "注销", isSetCallback, ret, result + " ,type=" + type, new Runnable() {
			@Override
			public void run() {
				//-- 国内及测试地址 弹出登录界面 --------- //
				if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_CHINA
						|| MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_TEST) {
					//打开登录界面--type==110
					getLogoutCallBack().onFinished(result, ret, 110);
					MelleRelLog.d(sLogTag, "callLogoutResult：注销回调调用结束");

					// A new login starts only when the logout succeeded and type is 109. It reads
					// the login listener at this moment, so it uses whatever listener is
					// registered when the callback runs.
					if (109 == type && ErrorCode.SUCCESS == ret) {
						MelleRelManager.getInstance().loginMode2(getLoginCallBack());
						MelleRelLog.d(sLogTag, "callLogoutResult：注销后调用登录结束");
					}
				} else {
					//海外版不在弹出登录界面
					getLogoutCallBack().onFinished(result, ret, type);
					MelleRelLog.d(sLogTag, "callLogoutResult：注销回调调用结束");
				}
			}
		});
		//登出出发操作
		if (ret == ErrorCode.SUCCESS) {
			MelleRelManager.sFrameworkGameData = null;

			AccountData.getInstance().clear();
			//关闭悬浮窗
			if (MelleRelPlatformManager.getInstance().hasFloatWindow()) {
				MelleRelManager.getInstance().closeFloatWindow();
			}
		}
        return isSetCallback;
	}

    public boolean callLoginResult(final String result, final int ret) {
        MelleRelLog.d(sLogTag, "callLoginResult：result=" + result + " ,ret=" + ret);
        boolean isSetCallback = getLoginCallBack() != null;
        // The login stat event is recorded before the listener is queued, whether or not a
        // listener exists.
        callbackStat(MelleRelPublicVariables.STAT_EVENT_LOGIN_END, isSetCallback, ret, result);
		callbackCommonLog("callLoginResult", "登录", isSetCallback, ret, result, new Runnable() {
			@Override
			public void run() {
				getLoginCallBack().onFinished(result, ret);
				MelleRelLog.d(sLogTag, "callLoginResult：登录回调调用结束");
			}
		});
	    //登录登录成功触发操作
        if (ret == ErrorCode.SUCCESS) {
            // Stores the raw result string as the login message. This happens on the caller's
            // thread, so AccountData is already updated when the login listener runs.
            AccountData.getInstance().setLoginMsg(result);//保存登录信息
                    //打开悬浮窗
            if (MelleRelPlatformManager.getInstance().hasFloatWindow()) {
                // Opens the float window only after a successful login and only if the platform
                // has one; the matching close is in the logout paths.
                MelleRelPlatformManager.getInstance().openFloatWindow(100, 100 , null);
            }
        }
        return isSetCallback;
    }

    public boolean callGetOrderIdSuccessResult(final String result, final int ret, final String orderId) {
        MelleRelLog.d(sLogTag, "callGetOrderIdSuccessResult：result=" + result + " ,ret=" + ret + " ,orderId= " + orderId);
		boolean isSetCallback = getPayCallBack() != null;
		// No stat event is recorded for order ids. The end log is written before the listener is
		// called, so it does not confirm that the listener finished.
		callbackCommonLog("callGetOrderIdSuccessResult", "获取订单号", isSetCallback, ret, result + " ,orderId= " + orderId, new Runnable() {
            @Override
            public void run() {
                MelleRelLog.d(sLogTag, "callGetOrderIdSuccessResult：获取订单号回调调用结束");
                getPayCallBack().OnGetOrderIdSuccess(ret, result, orderId);
            }
        });
		return isSetCallback;
	}

	/**
	 * @Description 调用支付完成回调接口
	 */
    public boolean callPayResult(final String result, final int ret) {
		MelleRelLog.d(sLogTag, "callPayResult：result=" + result + " ,ret=" + ret);

        boolean isSetCallback = getPayCallBack() != null;
        callbackStat(MelleRelPublicVariables.STAT_EVENT_PAY_END, isSetCallback, ret, result);
		callbackCommonLog("callPayResult", "充值", isSetCallback, ret, result, new Runnable() {
			@Override
			public void run() {
				getPayCallBack().OnFinished(ret, result);
				MelleRelLog.d(sLogTag, "callPayResult：充值回调调用结束");
			}
		});
        return isSetCallback;
	}

    public boolean callExitGameResult(final String result, final int ret) {
        MelleRelLog.d(sLogTag, "callExitGameResult：result=" + result + " ,ret=" + ret);
        boolean isSetCallback = getExitCallBack() != null;
		// ErrorCode.SUCCESS is passed in place of ret, so an exit result is never logged as a
		// failure. Here ret acts as a type code and is logged after "type =".
		callbackCommonLog("callExitGameResult", "退出游戏", isSetCallback, ErrorCode.SUCCESS, result + " ,type = " + ret, new Runnable() {
			@Override
			public void run() {
				if (MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_CHINA
						|| MelleRelPublicVariables.SP_URL_TYPE == MelleRelPublicVariables.SP_URL_TYPE_TEST ) {

					// 105: 弹出退出确认框, 确定回调103, 取消回调104
					if (105 == ret) {
						// The dialog is shown from the UI-thread Runnable. Each button fetches the
						// exit listener again when clicked, so a listener replaced while the
						// dialog is open receives the click result.
						DialogUtil.show(MelleRelPlatformManager.getInstance().getActivity(), "退出", "确定要退出游戏吗？", new DialogUtil.OnConfirmListener() {

							@Override
							public void onClick() {
								super.onClick();
								getExitCallBack().onFinished(result, 103);
								MelleRelLog.d(sLogTag, "callExitGameResult：退出游戏回调调用结束");

								// Called after the listener with the current sFrameworkGameData,
								// which a successful logout sets to null.
								MelleRelManager.getInstance().onExitGame(MelleRelManager.sFrameworkGameData);
								MelleRelLog.d(sLogTag, "callExitGameResult：退出游戏后调用exitgame结束");
							}
						}, new DialogUtil.OnCancelListener() {

							@Override
							public void onClick() {
								super.onClick();
								getExitCallBack().onFinished(result, 104);
								MelleRelLog.d(sLogTag, "callExitGameResult：退出游戏回调调用结束");
							}
						});
					} else {
						// In the China and test branches, any ret other than 105 goes straight to
						// the listener with no dialog.
						getExitCallBack().onFinished(result, ret);
						MelleRelLog.d(sLogTag, "callExitGameResult：退出游戏回调调用结束");
					}

				} else {
					//海外版直接回调
					getExitCallBack().onFinished(result, ret);
					MelleRelLog.d(sLogTag, "callExitGameResult：退出游戏回调调用结束");
				}
			}
		});
        return isSetCallback;
	}


    public boolean callShowLogoResult(final String result, final int ret) {
        MelleRelLog.d(sLogTag, "callShowLogoResult：result=" + result + " ,ret=" + ret);
		// Splash results get no stat event; delivery follows the shared queue and UI-thread path.
		boolean isSetCallback = getShowLogoCallBack() != null;
		callbackCommonLog("callShowLogoResult", "闪屏", isSetCallback, ret, result, new Runnable() {
			@Override
			public void run() {
				getShowLogoCallBack().onFinished(result, ret);
				MelleRelLog.d(sLogTag, "callShowLogoResult：闪屏回调调用结束");
			}
		});
        return isSetCallback;
	}

    public boolean callUpGradeGuestResult(final String result, final int ret) {
        MelleRelLog.d(sLogTag, "callUpGradeGuestResult：result=" + result + " ,ret=" + ret);
        // Guest upgrade results are only logged and queued, with no stat event and no change to
        // AccountData.
        boolean isSetCallback = getUpGradeGuestCallBack() != null;
		callbackCommonLog("callUpGradeGuestResult", "游客升级", isSetCallback, ret, result, new Runnable() {
			@Override
			public void run() {
				getUpGradeGuestCallBack().onFinished(result, ret);
				MelleRelLog.d(sLogTag, "callUpGradeGuestResult：游客升级回调调用结束");
			}
		});
        return isSetCallback;
	}

    public boolean callOtherFunctionResult(final String functionName, final String result, final int ret) {
        MelleRelLog.d(sLogTag, "callOtherFunctionResult：result=" + result + " ,ret=" + ret + " ,functionName=" + functionName);
        boolean isSetCallback = getOtherFunctionCallBack() != null;
		// The function name travels with the result so that one listener can serve many functions.
		callbackCommonLog("callOtherFunctionResult", "Other", isSetCallback, ret, result + " ,functionName=" + functionName, new Runnable() {
			@Override
			public void run() {
				// The argument order here is name, ret, result, which differs from the other
				// listeners that take result before ret.
				getOtherFunctionCallBack().onFinished(functionName, ret, result);
				MelleRelLog.d(sLogTag, "callOtherFunctionResult：回调调用结束,functionName=" + functionName);
			}
		});
        return isSetCallback;
	}

    public boolean callAdInitResult(final String result, final int ret) {
        MelleRelLog.d(sLogTag, "callAdInitResult：result=" + result + " ,ret=" + ret);
        // Ad init results are only logged and queued; failure does not stop later callbacks.
        boolean isSetCallback = getAdInitCallBack() != null;
		callbackCommonLog("callAdInitResult", "广告初始化", isSetCallback, ret, result, new Runnable() {
			@Override
			public void run() {
				getAdInitCallBack().onFinished(result, ret);
				MelleRelLog.d(sLogTag, "callAdInitResult：广告初始化回调调用结束");
			}
		});
        return isSetCallback;
	}

    public boolean callStatisticsInitResult(final String result, final int ret) {
        MelleRelLog.d(sLogTag, "callStatisticsInitResult：result=" + result + " ,ret=" + ret);
        // Statistics init results follow the same path and record no stat event themselves.
        boolean isSetCallback = getStatisticsInitCallBack() != null;
		callbackCommonLog("callStatisticsInitResult", "统计初始化", isSetCallback, ret, result, new Runnable() {
			@Override
			public void run() {
				getStatisticsInitCallBack().onFinished(result, ret);
				MelleRelLog.d(sLogTag, "callStatisticsInitResult：数据统计初始化回调调用结束");
			}
		});
        return isSetCallback;
	}

    //-----------------------------------------
    private IPlatformInitCallBack mPlatformInitCallBack;
	/**
	 * The queued Runnables read each slot when they run, not when they are queued, so a listener
	 * set between a call and its delivery receives that result.
	 */
	public void setPlatformInitCallBack(IPlatformInitCallBack callback) {
		MelleRelLog.d(sLogTag, "setPlatformInitCallBack");
		mPlatformInitCallBack = callback;
	}


    private ILogoutCallBack mLogoutCallBack;
	/**
	 * Both logout overloads and the logout-then-login path read this slot.
	 */
	public void setLogoutCallBack(ILogoutCallBack callback) {
		MelleRelLog.d(sLogTag, "setLogoutCallBack");
		mLogoutCallBack = callback;
	}

    private ILoginCallBack mLoginCallBack;
	/**
	 * Besides login results, this listener is handed to loginMode2 when a logout with type 109
	 * succeeds.
	 */
	public void setLoginCallBack(ILoginCallBack callback) {
		MelleRelLog.d(sLogTag, "setLoginCallBack");
		mLoginCallBack = callback;
	}

    private IPayCallBack mPayCallBack;
	/**
	 * One listener receives both order id results and final pay results.
	 */
	public void setPayCallBack(IPayCallBack payCallBack) {
		MelleRelLog.d(sLogTag, "setPayCallBack");
		mPayCallBack = payCallBack;
	}

    private IExitCallBack mExitCallBack;
	/**
	 * In the China and test branches this listener may be called from a dialog button, up to one
	 * time for each time the dialog is shown.
	 */
	public void setExitCallBack(IExitCallBack callback) {
		MelleRelLog.d(sLogTag, "setExitCallBack");
		mExitCallBack = callback;
	}

    private IShowLogoCallBack mShowLogoCallBack;
	public void setShowLogoCallBack(IShowLogoCallBack callback) {
		MelleRelLog.d(sLogTag, "setShowLogoCallBack");
		mShowLogoCallBack = callback;
	}

    private IUpGradeGuestCallBack mUpGradeGuestCallBack;
	public void setUpGradeGuestCallBack(IUpGradeGuestCallBack callback) {
		MelleRelLog.d(sLogTag, "setUpGradeGuestCallBack");
		mUpGradeGuestCallBack = callback;
	}

    private IOtherFunctionCallBack mOtherFunctionCallBack;
	public void setOtherFunctionCallBack(IOtherFunctionCallBack callback) {
		MelleRelLog.d(sLogTag, "setOtherFunctionCallBack");
		mOtherFunctionCallBack = callback;
	}

    private IAdInitCallBack mAdInitCallBack;
	public void setAdInitCallBack(IAdInitCallBack callback) {
		MelleRelLog.d(sLogTag, "setAdInitCallBack");
		mAdInitCallBack = callback;
	}

    private IStatisticsInitCallBack mStatisticsInitCallBack;
	public void setStatisticsInitCallBack(IStatisticsInitCallBack callback) {
		MelleRelLog.d(sLogTag, "setStatisticsInitCallBack");
		mStatisticsInitCallBack = callback;
	}

    //-----------------------------------------
    private IPlatformInitCallBack getPlatformInitCallBack() {
		// Private getters are used twice per call: once for the set check and again inside the
		// Runnable. Each read writes a debug log line.
		MelleRelLog.d(sLogTag, "getPlatformInitCallBack");
		return mPlatformInitCallBack;
	}

    private ILogoutCallBack getLogoutCallBack() {
		MelleRelLog.d(sLogTag, "getLogoutCallBack");
		return mLogoutCallBack;
	}

    private ILoginCallBack getLoginCallBack() {
		MelleRelLog.d(sLogTag, "getLoginCallBack");
		return mLoginCallBack;
	}

    private IPayCallBack getPayCallBack() {
		MelleRelLog.d(sLogTag, "getPayCallBack");
		return mPayCallBack;
	}

    private IExitCallBack getExitCallBack() {
		MelleRelLog.d(sLogTag, "getExitCallBack");
		return mExitCallBack;
	}

    private IShowLogoCallBack getShowLogoCallBack() {
		MelleRelLog.d(sLogTag, "getShowLogoCallBack");
		return mShowLogoCallBack;
	}

    private IUpGradeGuestCallBack getUpGradeGuestCallBack() {
		MelleRelLog.d(sLogTag, "getUpGradeGuestCallBack");
		return mUpGradeGuestCallBack;
	}

    private IOtherFunctionCallBack getOtherFunctionCallBack() {
		MelleRelLog.d(sLogTag, "getOtherFunctionCallBack");
		return mOtherFunctionCallBack;
	}

    private IAdInitCallBack getAdInitCallBack() {
		MelleRelLog.d(sLogTag, "getAdInitCallBack");
		return mAdInitCallBack;
	}

    private IStatisticsInitCallBack getStatisticsInitCallBack() {
		MelleRelLog.d(sLogTag, "getStatisticsInitCallBack");
		return mStatisticsInitCallBack;
	}

}

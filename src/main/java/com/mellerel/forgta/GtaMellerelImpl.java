/*
 * Connects the game framework to a third-party account and payment SDK reached through SdkManager.
 * It covers initialization, several login paths, logout, order creation for payment, customer
 * support and a set of named extra functions, and every outcome goes back to the upper layer
 * through CallBackListenerManager. The login paths share act_, isinit, islogin, isguest,
 * mAccountType and mUserid, and later calls read them: pay uses the flags to decide whether to
 * initialize or log in first, and getfbid answers from the stored account. getInstance has to run
 * before any other method, because it fills the static config and callback references that every
 * path uses.
 */
package com.mellerel.forgta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.AccountData;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.framework.platform.MelleRelComImpl;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.GuestUpgradeCallback;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as the adapter. Most SDK callbacks arrive asynchronously and report their
 * results through CallBackListenerManager rather than through return values.
 */
public class GtaMellerelImpl extends MelleRelPlatformTemplate
{
    /**
     * Tag used by most of the log calls in this class.
     */
    private static final String TAG = "GTAMelleRelImpl";
    /**
     * Key under which SdkConfig holds this adapter's settings map (appkey, appid, orientation,
     * enableguest, loginmodel, channelid, sdk_id) and its sdk id.
     */
    private String jarname = "com.mellerel.forgta.GtaMellerelImpl";
    /**
     * These three statics stay null until getInstance assigns them, and nearly every path below
     * dereferences them.
     */
    private static PlatformConfig _platformConfig = null;
    private static SdkConfig _sdkConfig = null;
    static CallBackListenerManager _callBackListenerManager = null;
    /**
     * Created lazily by getInstance.
     */
    private static GtaMellerelImpl Impl = null; // single instance
    /**
     * FLAG_INIT is compared against the localInit result and FLAG_LOGIN against the server verify
     * result; both are 1. FLAG_FAIL is the code passed on SDK login failure, and it falls into the
     * default branch of every switch below.
     */
    private final int FLAG_INIT = 1;
    private final int FLAG_LOGIN = 1;
    private final int FLAG_FAIL = -1;

    /**
     * Activity handed to every SdkManager call. It is set by init, setActivity, and by pay before
     * a lazy init.
     */
    private Activity act_;
    /**
     * Set true only inside the SDK init completion callback.
     */
    private boolean isinit = false;
    /**
     * Set true by each successful SDK login and set false only by a successful logout.
     */
    private boolean islogin = false;
    /**
     * True when the last login reported account type 0; the guest upgrade callback sets it false.
     */
    private boolean isguest = false;

    /**
     * 1 for login and fastLogin, 2 for the Mode2 variants.
     */
    private int loginMode = 0;

    /**
     * -1 until the first successful login. getfbid reads these two values to decide its answer.
     */
    private int mAccountType = -1;
    private String mUserid = "";
    /**
     * Built on the UI thread inside localInit and handed to SdkManager.init; enterCustomerService
     * later sets names on it.
     */
    GameConfig gameConfig;


    public GtaMellerelImpl()
    {
        super();
    }

    /**
     * Creates the object on the first call. The three statics are refreshed on every call, not
     * just the first.
     */
    public static GtaMellerelImpl getInstance()
    {// get the only object
        if (Impl == null)
        {
            Impl = new GtaMellerelImpl();
        }

        _callBackListenerManager = CallBackListenerManager.getInstance();
        _platformConfig = PlatformConfig.getInstance();
        _sdkConfig = SdkConfig.getInstance();
        return Impl;
    }

    ////////////////////////////////////////////////////////
    //
    //必选方法
    //
    ////////////////////////////////////////////////////////
    @Override
    public void init(Activity act)
    {
        // act_ must be set before localInit, which posts its work through act_.runOnUiThread.
        act_ = act;
        // On success the init result is reported first and checkVersion runs after it, so the
        // version result always follows the init result.
        localInit(new LocalInitCallBack()
        {


            @Override
            public void OnFinished(int flag) {
                if (flag == FLAG_INIT) {
                    _callBackListenerManager.callPlatformInitResult("", ErrorCode.SUCCESS);
                    MelleRelLog.d(TAG, "call gta init OnFinished SUCCESS!");

                    checkVersion();
                } else {
                    MelleRelLog.d(TAG, "call gta init  INIT_FAILED!!!");
                    _callBackListenerManager.callPlatformInitResult("",
                            ErrorCode.INIT_FAILED);
                }
            }
        });


        MelleRelLog.d(TAG, "call gta init!!!!!!!");

    }

    /**
     * Both values are read during localInit.
     */
    String osdk_conf_id;
    String payment_sdk_id;

    /**
     * Reads this adapter's settings, then builds the GameConfig and starts SDK init on the UI
     * thread. The callback fires from the SDK's completion callback, so this method returns before
     * init finishes.
     */
    private void localInit(final LocalInitCallBack callBack)
    {
        MelleRelLog.d(TAG, "localInit  on !!!!");

        osdk_conf_id = _platformConfig.getData("osdk_conf_id", "");
        payment_sdk_id = _sdkConfig.getMapByName(jarname).get(
                "sdk_id");

        final String appKey = _sdkConfig.getMapByName(jarname).get("appkey");
        final String appid = _sdkConfig.getMapByName(jarname).get("appid");
        final String orientation = _sdkConfig.getMapByName(jarname).get("orientation");
        String enableguest = _sdkConfig.getMapByName(jarname).get("enableguest");

        // A missing enableguest entry allows guests. Any other value allows guests only if it
        // equals "true" exactly, so "TRUE" or "yes" turn guests off.
        final boolean isEnableGuest = enableguest==null?true:enableguest.equals("true");
        // SDK init is posted to the UI thread, so isinit becomes true only some time after this
        // method returns.
        act_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameConfig = new GameConfig();
                gameConfig.setAppId(appid); //必填，参数为GTA游戏内部ID
                gameConfig.setAppKey(appKey); //必填，参数为游戏的密钥
                gameConfig.setEnableGuest(isEnableGuest);//必填，参数为是否允许游客登录
                // The orientation entry must hold a decimal integer string, because
                // Integer.valueOf throws NumberFormatException for anything else, including null.
                gameConfig.setOrientation(Integer.valueOf(orientation));
                // Registered once on the config, so it handles upgrades started later by
                // upGradeGuest. It clears isguest before reporting success.
                gameConfig.setGuestUpgradeCallback(new GuestUpgradeCallback() {
                    @Override
                    public void onCompleted() {
                        isguest = false;
                        CallBackListenerManager.getInstance().callUpGradeGuestResult("GuestUpgrade Success",ErrorCode.SUCCESS);
                    }
                });
                SdkManager.getInstance().init(act_, gameConfig, new InitCallback() {
                    @Override
                    public void onCompleted() {
                        MelleRelLog.d(TAG, "init  onCompleted!!!!!!!");
                        // isinit is set before the callback runs, so code inside the callback
                        // already sees it as true.
                        isinit = true;
                        callBack.OnFinished(FLAG_INIT);
                    }
                });
            }
        });


    }

    // 平台版本验证
    @Override
    public void checkVersion()
    {
        // Reports success with fixed code 102 without asking the SDK anything.
        MelleRelLog.d(TAG, "checkVersion");

        _callBackListenerManager.callCheckVersionResult("",
                ErrorCode.SUCCESS,
                102);

    }

    @Override
    public boolean hasFastLogin()
    {
        MelleRelLog.d(TAG, "GTA hasFastLogin");
        // Always claims fast login, so the framework may call fastLogin and fastLoginMode2.
        return true;
    }

    /**
     * Builds the JSON that generateTokenEx wraps, with keys token, account, deviceId and isguest.
     * A null uid or token becomes "", so uid "u1" with token null gives token "" and account "u1".
     * If put throws, the exception is printed and the partly filled object is still returned.
     */
    public String assembleLoginPlatformParam(String uid, String token, boolean isguest)
    {
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("token", token == null ? "" : token);
            obj.put("account", uid == null ? "" : uid);
            obj.put("deviceId", DeviceUtil.getDeviceID(act_));
            obj.put("isguest",isguest);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        MelleRelLog.d("ComSdkUtil", obj.toString());
        return obj.toString();
    }
    @Override
    public void login(GameData gameData)
    {
        // Mode 1 reports the generated login parameter directly, with no server verification.
        loginMode = 1;

        localLogin(gameData, new LocalLoginCallBack()
        {

            @Override
            public void onFinished(String loginParam, int code, String uid)
            {
                // localLogin passes 1 on success with the generated parameter. On failure it
                // passes FLAG_FAIL, and loginParam then holds the SDK's failure message.
                switch (code)
                {
                    case 1:
                        _callBackListenerManager.callLoginResult(loginParam, ErrorCode.SUCCESS);
                        break;
                    default:
                        _callBackListenerManager.callLoginResult(loginParam, ErrorCode.LOGIN_FAILED);
                        break;
                }
            }
        });

    }

    @Override
    public void loginMode2(GameData gameData)
    {

        // Mode 2 sends the generated parameter to the server before reporting anything. The string
        // reported is the server's result, not the local parameter.
        loginMode = 2;
        localLogin(gameData, new LocalLoginCallBack()
        {

            @Override
            public void onFinished(String loginParam, int code, String uid)
            {
                switch (code)
                {
                    case 1:
                        MelleRelComImpl.loginVerify("", loginParam,
                                new IVerifyCallBack()
                                {

                                    @Override
                                    public void callBack(int ret, String result)
                                    {
                                        MelleRelLog.d("", "json result :" + "status=" + ret + ", result=" + result);
                                        // Any verify result other than 1 is treated as login
                                        // failure.
                                        if (ret != FLAG_LOGIN)
                                        {
                                            CallBackListenerManager.getInstance().callLoginResult(result,
                                                    ErrorCode.LOGIN_FAILED);
                                        }
                                        else
                                        {
                                            CallBackListenerManager.getInstance().callLoginResult(result, ErrorCode.SUCCESS);

                                        }
                                    }
                                });
                        break;
                    default:
                        // An SDK failure is reported at once and never reaches server
                        // verification.
                        _callBackListenerManager.callLoginResult(loginParam, ErrorCode.LOGIN_FAILED);
                        break;
                }
            }
        });

    }

    // 登录
    private void localLogin(GameData gameData, final LocalLoginCallBack callback)
    {
        // A loginmodel of "1" picks the no-UI guest login. A missing entry becomes "0", and any
        // value other than "1" picks the login with UI.
        String model = _sdkConfig.getMapByName(jarname).get("loginmodel");
        if (model == null) {
            model = "0";
        }
        MelleRelLog.d("", "model :" + model);
        if (model.equals("1")) {
            SdkManager.getInstance().guestLogin(act_, new LoginCallback() {//游客登录接口，就是无UI界面的登录接口
                @Override
                public void onSuccess(AuthInfo authInfo)
                {
                    // Shared state is written before the callback runs, so isGuest and getfbid
                    // already reflect this account when the upper layer gets the result.
                    mAccountType = authInfo.getAccountType();
                    String uid = authInfo.getUuid();
                    String token = authInfo.getToken();
                    mUserid = authInfo.getUserId();
                    // Account type 0 marks a guest. The type is also kept in mAccountType for
                    // getfbid.
                    isguest = (authInfo.getAccountType()==0);
                    String loginParam = MelleRelComImpl.generateTokenEx(assembleLoginPlatformParam(uid, token,isguest));
                    islogin = true;
                    callback.onFinished(loginParam, 1, uid);
                }

                @Override
                public void onFailed(int status, String msg)
                {
                    // On failure mAccountType, mUserid, isguest and islogin are left alone, so
                    // they keep the values from any earlier login.
                    callback.onFinished(msg, FLAG_FAIL, "");
                }

            });
        } else {
            SdkManager.getInstance().login(act_, new LoginCallback() {//登录接口，会弹出对应的登录UI
                @Override
                public void onSuccess(AuthInfo authInfo)
                {
                    mAccountType = authInfo.getAccountType();
                    String uid = authInfo.getUuid();
                    String token = authInfo.getToken();
                    mUserid = authInfo.getUserId();
                    isguest = (authInfo.getAccountType()==0);
                    String loginParam = MelleRelComImpl.generateTokenEx(assembleLoginPlatformParam(uid, token,isguest));
                    islogin = true;
                    callback.onFinished(loginParam, 1, uid);
                }

                @Override
                public void onFailed(int status, String msg)
                {
                    callback.onFinished(msg, FLAG_FAIL, "");
                }

            });
        }
    }


    @Override
    public void fastLogin(GameData gameData)
    {
        // Unlike login, this path ignores loginmodel and always uses guest login. An SDK failure
        // is reported as FAST_LOGIN_FAILED.
        loginMode = 1;

        localfastLogin(gameData, new LocalLoginCallBack()
        {

            @Override
            public void onFinished(String loginParam, int code, String uid)
            {
                switch (code)
                {
                    case 1:
                        _callBackListenerManager.callLoginResult(loginParam, ErrorCode.SUCCESS);
                        break;
                    default:
                        _callBackListenerManager.callLoginResult(loginParam, ErrorCode.FAST_LOGIN_FAILED);
                        break;
                }
            }
        });

    }

    @Override
    public void fastLoginMode2(GameData gameData)
    {

        // Same as loginMode2, except that an SDK failure is reported as FAST_LOGIN_FAILED. A
        // rejection by the server is still reported as LOGIN_FAILED.
        loginMode = 2;
        localfastLogin(gameData, new LocalLoginCallBack()
        {

            @Override
            public void onFinished(String loginParam, int code, String uid)
            {
                switch (code)
                {
                    case 1:
                        MelleRelComImpl.loginVerify("", loginParam,
                                new IVerifyCallBack()
                                {

                                    @Override
                                    public void callBack(int ret, String result)
                                    {
                                        MelleRelLog.d("", "json result :" + "status=" + ret + ", result=" + result);
                                        if (ret != FLAG_LOGIN)
                                        {
                                            CallBackListenerManager.getInstance().callLoginResult(result,
                                                    ErrorCode.LOGIN_FAILED);
                                        }
                                        else
                                        {
                                            CallBackListenerManager.getInstance().callLoginResult(result, ErrorCode.SUCCESS);

                                        }
                                    }
                                });
                        break;
                    default:
                        _callBackListenerManager.callLoginResult(loginParam, ErrorCode.FAST_LOGIN_FAILED);
                        break;
                }
            }
        });

    }

    // 快速登录
    private void localfastLogin(GameData gameData,
                                final LocalLoginCallBack callback) {

        MelleRelLog.d(TAG, "fastLogin");

        // Always the no-UI guest login. The success handling matches localLogin, including the
        // shared-state updates done before the callback.
        SdkManager.getInstance().guestLogin(act_, new LoginCallback() {
            @Override
            public void onSuccess(AuthInfo authInfo)
            {
                mAccountType = authInfo.getAccountType();
                String uid = authInfo.getUuid();
                String token = authInfo.getToken();
                mUserid = authInfo.getUserId();
                isguest = (authInfo.getAccountType()==0);
                String loginParam = MelleRelComImpl.generateTokenEx(assembleLoginPlatformParam(uid, token,isguest));
                islogin = true;
                callback.onFinished(loginParam, 1, uid);
            }

            @Override
            public void onFailed(int status, String msg)
            {
                callback.onFinished(msg, FLAG_FAIL, "");
            }

        });

    }

    // 登出
    @Override
    public void logout(GameData gameData)
    {
        MelleRelLog.d(TAG, "logout");
        // On success it reports code 109 and clears islogin, so the next pay logs in again.
        // isguest, mAccountType and mUserid keep their last values. On failure LOGOUT_FAILED is
        // passed as both the code and the extra argument.
        SdkManager.getInstance().logout(act_, new LogoutCallback(){
            @Override
            public void onSuccess() {
                _callBackListenerManager.callLogoutResult(
                        "",
                        ErrorCode.SUCCESS,
                        109);

                islogin = false;

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                _callBackListenerManager.callLogoutResult(
                        "",
                        ErrorCode.LOGOUT_FAILED,
                        ErrorCode.LOGOUT_FAILED);
            }
        });
    }

    // 支付
    @Override
    public void pay(final int amount, final String productId, final String productName,
                    final String productDesc, final String pointRate, final String pointName,
                    final String orderTitle, final String customData, final int channelId,
                    final GameData gameData)
    {
        // Chooses one of three branches: not initialized leads to init, then login, then order;
        // initialized but logged out leads to login, then order; both flags set go straight to the
        // order. The login here reports only a pay result to the upper layer, never a login
        // result.
        MelleRelLog.d(TAG, "pay begin");

        if(!isinit)
        {
            // act_ is replaced with the manager's activity first, because localInit posts its work
            // through it.
            act_ = MelleRelPlatformManager.getInstance().getActivity();
            localInit(new LocalInitCallBack() {
                @Override
                public void OnFinished(int flag)
                {
                    switch (flag)
                    {
                        case FLAG_INIT:
                            // Uses localLogin, so the loginmodel setting decides between guest and
                            // UI login here too.
                            localLogin(gameData, new LocalLoginCallBack()
                            {
                                @Override
                                public void onFinished(String msg, int code, String uid)
                                {
                                    switch (code)
                                    {
                                        case 1:
                                            localPay(amount, productId, productName, productDesc, pointRate, pointName, orderTitle, customData, channelId, gameData);
                                            break;
                                        default:
                                            // This branch reports PAY_LOGIN_FAILED for a failed
                                            // login, but the branch for an initialized SDK reports
                                            // PAY_FAILED with the same message.
                                            _callBackListenerManager.callPayResult("pay in login error", ErrorCode.PAY_LOGIN_FAILED);
                                            break;
                                    }
                                }
                            });
                            break;
                        default:
                            // Reached only if localInit reports something other than FLAG_INIT.
                            _callBackListenerManager.callPayResult("pay in login error", ErrorCode.PAY_INIT_FAILED);
                            break;
                    }

                }
            });
        }
        else if(!islogin)
        {
            localLogin(gameData, new LocalLoginCallBack()
            {
                @Override
                public void onFinished(String msg, int code, String uid)
                {
                    switch (code)
                    {
                        case 1:
                            localPay(amount, productId, productName, productDesc, pointRate, pointName, orderTitle, customData, channelId, gameData);
                            break;
                        default:
                            _callBackListenerManager.callPayResult("pay in login error", ErrorCode.PAY_FAILED);
                            break;
                    }
                }
            });

        }
        else if(isinit && islogin)
        {
            // The earlier branches guarantee that both flags are true when this runs.
            localPay(amount, productId, productName, productDesc, pointRate, pointName, orderTitle, customData, channelId, gameData);
        }

    }

    //本地支付
    private void localPay(int amount, String productId, String productName, String productDesc, String pointRate, String pointName, String orderTitle, String customData, int channelId, GameData gameData){
        // Collects the account, server and role ids from GameData, the time in whole seconds and
        // the device id, then asks the server for an order id. For example, 12345678 ms becomes
        // "12345".
        String userId = gameData.getAccountId();
        String serverId = gameData.getServerId();
        String roleId = gameData.getRoleId();

        long time = System.currentTimeMillis() / 1000;
        String deviceId = DeviceUtil.getDeviceID(act_);
        String paymentSdkId  = _sdkConfig.getSdkIdByName(jarname);
        String s = _sdkConfig.getMapByName(jarname).get("channelid");


        // The order id is the final output here: on code 1 it goes to the upper layer through
        // callGetOrderIdSuccessResult, and no SDK payment call is made in this method.
        MelleRelComImpl.getOrderId(amount, userId, paymentSdkId, serverId,
                channelId, deviceId,
                productId, productName, roleId, time + "",
                customData, new IGetOrderIdCallBack()
                {

                    @Override
                    public void callBack(int code, String msg, String orderId)
                    {
                        if (code == 1)
                        {
                            _callBackListenerManager
                                    .callGetOrderIdSuccessResult(msg,
                                            ErrorCode.SUCCESS, orderId);
                            MelleRelLog.d(TAG, "pay orderid = = " + orderId);

                        }
                        else
                        {
                            // The server's code and message are passed through unchanged as the
                            // pay result.
                            _callBackListenerManager.callPayResult(msg, code);
                        }

                    }
                });
    }

    // 论坛
    @Override
    public boolean hasForum()
    {
        MelleRelLog.d(TAG, "hasForum");
        // No forum; openForum only logs.
        return false;
    }

    @Override
    public void openForum(GameData gameData)
    {
        MelleRelLog.d(TAG, "openForum");

    }

    // 平台中心
    @Override
    public boolean hasPlatformCenter()
    {
        MelleRelLog.d(TAG, "hasPlatformCenter");
        // No platform center; enterPlatformCenter does nothing.
        return false;
    }

    @Override
    public void enterPlatformCenter(GameData gameData)
    {

    }

    // 客服
    @Override
    public boolean hasCustomerService()
    {
        MelleRelLog.d(TAG, "hasCustomerService");
        // Customer service is offered and is opened through SdkManager.support.
        return true;
    }

    @Override
    public void enterCustomerService(GameData gameData)
    {

        MelleRelLog.d(TAG, "enterCustomerService");
        // The names are written into the GameConfig that was given to SdkManager.init. gameConfig
        // is assigned only when localInit's UI-thread task runs, so init must have run first.
        gameConfig.setRoleName(gameData.getRoleName());
        gameConfig.setServerName(gameData.getServerName());

        SdkManager.getInstance().support(act_);

    }

    // 浮动窗
    @Override
    public boolean hasFloatWindow()
    {
        MelleRelLog.d(TAG, "hasFloatWindow");
        // No float window; the open and close methods only log.
        return false;
    }

    @Override
    public void openFloatWindow(int x, int y, GameData gameData)
    {
        MelleRelLog.d(TAG, "openFloatWindow");

    }

    @Override
    public void closeFloatWindow()
    {

        MelleRelLog.d(TAG, "closeFloatWindow");

    }

    // 退出
    @Override
    public void exit(GameData gameData)
    {
        MelleRelLog.d(TAG, "exit");
        // Reports exit with fixed code 105 right away, without calling the SDK.
        _callBackListenerManager.callExitGameResult("", 105);
    }

    // 或其他功能接口
    @Override
    public void callOtherFunction(final String functionName, final String functionParam)
    {

        // Dispatches on the exact function name. functionName must not be null, because equals is
        // called on it. A name that matches no branch produces no callback at all.
        MelleRelLog.d(TAG, "in the :"+functionName);
        if (functionName.equals("accountLink")) {
            MelleRelLog.d(TAG, "in the :"+functionName);
            // The parameter must parse as an int. For "abc" the caller gets code -3006 with
            // "error:For input string: \"abc\"", and the SDK is never called.
            String param = functionParam;//String类型 （0.游客 1.gta 2.facebook 3.twitter 4.google）
            try {
                Integer.parseInt(param);
            } catch (Exception e) {
                CallBackListenerManager.getInstance().callOtherFunctionResult(functionName,
                        "error:" + e.getMessage(),
                        -3006);
                return;
            }
            // On success the original parameter string is echoed back as the result.
            SdkManager.getInstance().accountLink(act_, Integer.parseInt(param),new AccountLinkCallback() {
                @Override
                public void onSuccess() {
                    CallBackListenerManager.getInstance().callOtherFunctionResult(functionName,
                            functionParam,
                            ErrorCode.SUCCESS);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    CallBackListenerManager.getInstance().callOtherFunctionResult(functionName,
                            "error：" + errorCode + ":" + errorMsg,
                            -3006);
                }
            });
        }

        //functionName相当于你发送给开发商的标志，functionParam相当于你可能会发送不通的游戏参数，例如serverid等等，查询结果同样返回给上层对应的标志来区分游戏
        else if (functionName.equals("queryLinkStatus")) {
            Context context ;
            // "true" passes the activity; any other value passes the application context.
            // functionParam must not be null.
            if(functionParam.equals("true"))
            {
                context = act_;
            }
            else
            {
                context = act_.getApplicationContext();
            }

            MelleRelLog.d(TAG, "in the :"+functionName);
            SdkManager.getInstance().queryLinkStatus(context,new LinkStatusCallback() {
                @Override
                public void onSuccess(String result) {
                    CallBackListenerManager.getInstance().callOtherFunctionResult(functionName,
                            result,
                            ErrorCode.SUCCESS);
                }

                @Override
                public void onFailed(int status, String msg) {
                    CallBackListenerManager.getInstance().callOtherFunctionResult(functionName,
                            "error：" + status + ":" + msg,
                            -3006);
                }
            });
        }

        else if (functionName.equals("getfbid")) {
            MelleRelLog.d(TAG, "in the :"+functionName);
            // Answered from stored state without calling the SDK. Account type 2 returns the
            // stored user id. Anything else, including -1 before any login, returns "-1" with code
            // -1.
            if(mAccountType == 2)
            {
                CallBackListenerManager.getInstance().callOtherFunctionResult(functionName, mUserid,
                        ErrorCode.SUCCESS);
            }
            else
            {
                CallBackListenerManager.getInstance().callOtherFunctionResult(functionName, "-1",-1);
            }

        }
        else if (functionName.equals("languagePath")) {
            MelleRelLog.d(TAG, "in the :"+functionName);
            // Passes the parameter to the SDK as the language directory. No result is sent back.
            SdkManager.getInstance().setLanguageDir(act_, functionParam);

        }
        else if ("GuestLogin".equals(functionName)) {
            // Each login name maps to a fixed oauthLogin type: 0, 1, 4, 2 and 3 in the order
            // shown, and 5 for autoLogin. autoLogin skips the stat here and logs it inside
            // otherLogin only when oauthLogin returns true.
            otherLoginStats();
            otherLogin(functionName, 0);
        }
        else if ("GTALogin".equals(functionName)) {
            otherLoginStats();
            otherLogin(functionName, 1);
        }
        else if ("GoogleLogin".equals(functionName)) {
            otherLoginStats();
            otherLogin(functionName, 4);
        }
        else if ("FacebookLogin".equals(functionName)) {
            otherLoginStats();
            otherLogin(functionName, 2);
        }
        else if ("TwitterLogin".equals(functionName)) {
            otherLoginStats();
            otherLogin(functionName, 3);
        }
        else if ("autoLogin".equals(functionName)) {
            otherLogin(functionName, 5);
        }

    }




    // 生命周期
    @Override
    public void onDestroy()
    {
        // Only logs; the SDK is not told about destruction.
        MelleRelLog.d(TAG, "onDestroy");
    }


    @Override
    public void setActivity(Activity activity)
    {
        MelleRelLog.d(TAG, "setActivity");
        // Later SDK calls use this activity.
        this.act_ = activity;
    }


    @Override
    public void onEnterGame(GameData gameData) {
        // The game-event hooks from here down only log.
        MelleRelLog.d(TAG, "onEnterGame");
    }

    @Override
    public void onCreatRole(GameData gameData) {
        MelleRelLog.d(TAG, "onCreatRole");
    }

    @Override
    public void onPauseGame(GameData gameData) {
        MelleRelLog.d(TAG, "onPauseGame");
    }

    @Override
    public void onResumeGame(GameData gameData) {
        MelleRelLog.d(TAG, "onResumeGame");
    }

    @Override
    public void onLevelUp(GameData gameData) {
        MelleRelLog.d(TAG, "onLevelUp");
    }

    @Override
    public void onExitGame(GameData gameData) {
        MelleRelLog.d(TAG, "onExitGame");
    }

    /**
     * The remaining lifecycle hooks are empty.
     */
    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void applicationOnCreate(Context context) {
    }

    @Override
    public int getLogoutType()
    {
        // Fixed logout type 115.
        return 115;
    }

    @Override
    public void onStartGame(GameData gameData) {
    }

    @Override
    public void onStopGame(GameData gameData) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onRestartGame() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData)
    {
    }

    @Override
    public void onEnterLoginView() {
    }

    @Override
    public void onOpenMainPage(GameData gameData) {
    }

    @Override
    public void onGameInitEnd() {
    }

    @Override
    public void onGameCheckVersionBegin() {
    }

    @Override
    public void onGameCheckVersionEnd(boolean isSuccess) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public Boolean isGuest() {
        // Reflects the most recent successful login or guest upgrade and stays unchanged across
        // logout.
        return isguest;
    }

    @Override
    public void upGradeGuest() {
        // The result does not come back here. It arrives through the GuestUpgradeCallback
        // registered on the GameConfig in localInit.
        SdkManager.getInstance().guestUpgrade(act_);
    }

    /**
     * Logs a custom stat whose event id is stored Base64-encoded and decoded by StringUtil before
     * logging.
     */
    private void otherLoginStats(){

        MelleRelStatLog.StatType logType = MelleRelStatLog.StatType.CUSTOM;
        String statDesc = "loginMode2 begin";
        String statDetail = "loginMode2 begin";
        String statEventId = StringUtil.deBase64fromString(MelleRelPublicVariables.STAT_EVENT_LOGIN_MODE2_BEGIN);
        MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
    }
    /**
     * Holds the most recent oauthLogin return value. The success callback reads the field when it
     * runs, not the value at call time.
     */
    private boolean flag = false;
    /**
     * Starts an SDK oauth login of the given type. On success it updates shared state like
     * localLogin does, then always verifies with the server. The server's ret is passed straight
     * through as the result code of callOtherFunctionResult.
     */
    private void otherLogin(final String functionName, int type){
        LoginCallback otherCallback = new LoginCallback() {//登录接口，会弹出对应的登录UI
            @Override
            public void onSuccess(AuthInfo authInfo){
                mAccountType = authInfo.getAccountType();
                String uid = authInfo.getUuid();
                String token = authInfo.getToken();
                mUserid = authInfo.getUserId();
                isguest = (authInfo.getAccountType() == 0);
                String loginParam =
                        MelleRelComImpl.generateTokenEx(assembleLoginPlatformParam(uid, token, isguest));
                islogin = true;
                MelleRelComImpl.loginVerify("", loginParam, new IVerifyCallBack() {
                    @Override
                    public void callBack(int ret, String result) {


                        // The result always goes to the callback below, so the stat follows ret.
                        callbackStat(MelleRelPublicVariables.STAT_EVENT_LOGIN_END, true, ret, result);

                        // Only a verified login is stored in AccountData. For autoLogin the result
                        // is wrapped as {"flag":...,"result":...}; failures and the other names
                        // pass the raw result.
                        if (1 == ret) {
                            AccountData.getInstance().setLoginMsg(result);
                            if ("autoLogin".equals(functionName)) {
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("flag", flag);
                                    json.put("result", result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                result = json.toString();
                            }
                        }
                        _callBackListenerManager.callOtherFunctionResult(functionName,
                                result, ret);
                    }
                });
            }

            @Override
            public void onFailed(int status, String msg){
                // An SDK-side failure reports the message with LOGIN_FAILED and records no stat.
                _callBackListenerManager.callOtherFunctionResult(functionName, msg,
                        ErrorCode.LOGIN_FAILED);
            }
        };
        // For autoLogin, false answers the caller at once with SUCCESS and
        // {"flag":false,"result":""}. True leaves the answer to the login callback.
        flag = SdkManager.getInstance().oauthLogin(act_, otherCallback, type);
        Log.e("result", "flag=" + flag);

        if ("autoLogin".equals(functionName) && !flag) {
            JSONObject json = new JSONObject();
            try {
                json.put("flag", flag);
                json.put("result", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            _callBackListenerManager.callOtherFunctionResult(functionName, json.toString(),
                    ErrorCode.SUCCESS);

        }
        else if("autoLogin".equals(functionName) && flag){
            otherLoginStats();
        }
    }
    /**
     * Picks the stat type and text. hasCallback false gives ERROR with "getCallBack == null". ret
     * not 1 gives ERROR with ret as the description and result as the detail, so ret 0 with "x"
     * logs ERROR, "0", "x". Otherwise it logs CUSTOM "ok". Exceptions are caught so the caller's
     * callback still runs, and every call here passes hasCallback true.
     */
    private void callbackStat(final String eventId, boolean hasCallback, int ret, String result){
        try {
            String statEventId = eventId;
            MelleRelStatLog.StatType logType = MelleRelStatLog.StatType.CUSTOM;
            String statDesc = "ok";
            String statDetail = "";
            if (!hasCallback) {
                statDesc = "getCallBack == null";
                statDetail = "getCallBack == null";
                logType = MelleRelStatLog.StatType.ERROR;
            } else if (ret != 1) {
                statDesc = ret + "";
                statDetail = result;
                logType = MelleRelStatLog.StatType.ERROR;
            }
            MelleRelLog.e("callbackStat", "statEventId = " + statEventId);
            MelleRelStatLog.log(logType, statEventId, statDesc, statDetail);
        }catch (Exception e){
            MelleRelLog.e("callbackStat", "↓");
            e.printStackTrace();
        }
    }
    /**
     * Receives FLAG_INIT when SDK init completes.
     */
    public interface LocalInitCallBack
    {
        void OnFinished(int flag);
    }

    /**
     * code is 1 on success, with the generated login parameter and uid. On failure it is
     * FLAG_FAIL, with the SDK message and an empty uid.
     */
    public interface LocalLoginCallBack
    {
        void onFinished(String loginParam, int code, String uid);
    }
    public interface LocalGuestUpgradeCallBack {
        void onFinished(int code);
    }

}

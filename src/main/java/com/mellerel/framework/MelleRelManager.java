/*
 * Keeps one process-wide instance that holds the Context, the current Activity and a cached device
 * id, and passes each game call on to the platform, statistics or ad singleton. Calls that take a
 * callback store it in CallBackListenerManager before forwarding, and calls that take GameData
 * first save any non-null one in the static sFrameworkGameData, which the four login calls then
 * forward since they take no data of their own. attachBaseContext is expected first: it sets
 * mContext and reads config so init can skip a reread; init then sets the URL-type flags and
 * starts the platform module.
 */
package com.mellerel.framework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.elvano.sdk.log.Tools;
import com.mellerel.framework.ad.MelleRelAdManager;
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
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.statistics.MelleRelStatisticsManager;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.FlyCodeUtil;
import com.mellerel.framework.util.LanguageManager;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.MelleRelStatLog;
import com.mellerel.framework.util.language.MsgTemplate;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * MelleRelManager
 * SDK 的中枢：MelleRelOpenApi / MelleRelApplication 的每个调用都到这里，
 * 登记回调后交给 MelleRelPlatformManager、统计模块或广告模块。
 */
public class MelleRelManager {

    private static String sLogTag = MelleRelManager.class.getSimpleName();
    /**
     * Created lazily by the first getInstance call; later calls return the same object.
     */
    private static MelleRelManager sInstance = null;

    /** 游戏最近一次传入的游戏数据（注销成功后被清空） */
    public static GameData sFrameworkGameData = null;

    /** 闪屏显示的时长（毫秒） */
    private static final long LOGO_TIME = 2000;

    private Context mContext = null;
    private Activity mActivity = null;
    /**
     * Cache for getDeviceUUID; null until the first call, and never cleared in this class.
     */
    private String mDeviceUUID = null;

    public static MelleRelManager getInstance() {
        if (sInstance == null) {
            sInstance = new MelleRelManager();
        }
        return sInstance;
    }

    /**
     * Looks the singleton up on every call instead of keeping a field, so these helpers need no
     * setup before use.
     */
    private CallBackListenerManager callBacks() {
        return CallBackListenerManager.getInstance();
    }

    private MelleRelPlatformManager platform() {
        return MelleRelPlatformManager.getInstance();
    }

    /** 记下游戏数据；null（如生命周期调用）不覆盖已有的 */
    private void keep(GameData gameData) {
        // The null check makes GameData sticky: calls that pass null leave the last real data in
        // place for the login methods to reuse.
        if (gameData != null) {
            sFrameworkGameData = gameData;
        }
    }

    public Context getContext() {
        return mContext;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /** 应用的渠道号（assets 中 yz_cps 的第一行） */
    public String getChannelId() {
        // Reads through mContext, so attachBaseContext or init must have run before this.
        return Tools.getChannelId(mContext);
    }

    public String getPlatformConfig(String key, String defaultValue) {
        return PlatformConfig.getInstance().getData(key, defaultValue);
    }

    public void attachBaseContext(Context base) {
        MelleRelLog.d(sLogTag, "attachBaseContext");
        // Setting mContext here means init later keeps this base context and only falls back to
        // the activity's application context if this never ran.
        mContext = base;
        // Reads config into PlatformConfig now; init checks that map and skips its own read when
        // this filled it.
        MelleRelInitModule.init(base);
        platform().initPlatformModuleInApplication(base);
    }

    public void applicationOnCreate(Context context) {
        MelleRelLog.d(sLogTag, "applicationOnCreate");
        platform().applicationOnCreate(context);
    }

    public void init(Activity activity, int spUrlType, IPlatformInitCallBack initCallBack,
                     ILogoutCallBack logoutCallBack) {
        MelleRelLog.d(sLogTag, "init spUrlType=" + spUrlType);
        // Both callbacks are stored before the config check, so the failure reported below already
        // reaches the game's init callback.
        callBacks().setPlatformInitCallBack(initCallBack);
        callBacks().setLogoutCallBack(logoutCallBack);
        MelleRelPublicVariables.SP_URL_TYPE = spUrlType;
        // Only the three FOREIGN types set the flag: spUrlType 3 gives true, while 1 (CHINA), 5
        // (TEST) or the untouched default 0 give false.
        MelleRelPublicVariables.IS_FOREIGN = spUrlType == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN
                || spUrlType == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_TW
                || spUrlType == MelleRelPublicVariables.SP_URL_TYPE_FOREIGN_UK;
        mActivity = activity;
        if (mContext == null) {
            // Fallback when attachBaseContext was never called, so later readers of mContext still
            // get a context.
            mContext = activity.getApplicationContext();
        }
        // attachBaseContext 已读过时不再重读（重读会冲掉 OS 配置写入的 game_id、ext 等）
        boolean configRead = !PlatformConfig.getInstance().getMap().isEmpty() || MelleRelInitModule.init(activity);
        // An empty map plus a failed read ends init here with READ_SPSDK_CONFIG_FAILED, which is
        // -2004; the platform module is then never started.
        if (!configRead) {
            callBacks().callPlatformInitResult(LanguageManager.get().READ_SPSDK_CONFIG_FAILED,
                    ErrorCode.READ_SPSDK_CONFIG_FAILED);
            return;
        }
        MelleRelInitModule.initSPVersion(activity);
        // Runs after IS_FOREIGN is computed above, since the flag is passed in here.
        MelleRelStatLog.init(activity, MelleRelPublicVariables.IS_FOREIGN);
        // Started last, after config, version and stat logging are ready.
        platform().initPlatformModule(activity);
    }

    public boolean hasFastLogin() {
        return platform().hasFastLogin();
    }

    /**
     * Passes the stored sFrameworkGameData, which is null if no earlier call supplied game data.
     */
    public void login(ILoginCallBack loginCallBack) {
        callBacks().setLoginCallBack(loginCallBack);
        platform().login(sFrameworkGameData);
    }

    public void loginMode2(ILoginCallBack loginCallBack) {
        callBacks().setLoginCallBack(loginCallBack);
        platform().loginMode2(sFrameworkGameData);
    }

    public void fastLogin(ILoginCallBack loginCallBack) {
        callBacks().setLoginCallBack(loginCallBack);
        platform().fastLogin(sFrameworkGameData);
    }

    public void fastLoginMode2(ILoginCallBack loginCallBack) {
        callBacks().setLoginCallBack(loginCallBack);
        platform().fastLoginMode2(sFrameworkGameData);
    }

    public int getLogoutType() {
        return platform().getLogoutType();
    }

    public void logout(GameData gameData) {
        // The platform receives the argument itself, even when null, while keep leaves the stored
        // data unchanged in that case.
        keep(gameData);
        platform().logout(gameData);
    }

    public void pay(int amount, String productId, String productName, String productDesc,
                    String pointRate, String pointName, String orderTitle, String customData,
                    int selectedChannelId, IPayCallBack payCallBack, GameData gameData) {
        // Storing the callback before forwarding means any result raised during the platform call,
        // even synchronously, has a callback to go to.
        callBacks().setPayCallBack(payCallBack);
        keep(gameData);
        platform().pay(amount, productId, productName, productDesc, pointRate, pointName,
                orderTitle, customData, selectedChannelId, gameData);
    }

    public boolean hasForum() {
        return platform().hasForum();
    }

    public void openForum(GameData gameData) {
        keep(gameData);
        platform().openForum(gameData);
    }

    public boolean hasPlatformCenter() {
        return platform().hasPlatformCenter();
    }

    public void enterPlatformCenter(GameData gameData) {
        keep(gameData);
        platform().enterPlatformCenter(gameData);
    }

    public boolean hasCustomerService() {
        return platform().hasCustomerService();
    }

    public void enterCustomerService(GameData gameData) {
        keep(gameData);
        platform().enterCustomerService(gameData);
    }

    public boolean hasFloatWindow() {
        return platform().hasFloatWindow();
    }

    public void openFloatWindow(int x, int y, GameData gameData) {
        keep(gameData);
        platform().openFloatWindow(x, y, gameData);
    }

    public void closeFloatWindow() {
        platform().closeFloatWindow();
    }

    public void onEnterGame(GameData gameData) {
        // Same pattern as the other GameData calls: store the data if non-null, then forward the
        // original argument.
        keep(gameData);
        platform().onEnterGame(gameData);
    }

    public void onCreatRole(GameData gameData) {
        keep(gameData);
        platform().onCreatRole(gameData);
    }

    public void onPauseGame(GameData gameData) {
        keep(gameData);
        platform().onPauseGame(gameData);
    }

    public void onResumeGame(GameData gameData) {
        keep(gameData);
        platform().onResumeGame(gameData);
    }

    public void onStopGame(GameData gameData) {
        keep(gameData);
        platform().onStopGame(gameData);
    }

    public void onStartGame(GameData gameData) {
        keep(gameData);
        platform().onStartGame(gameData);
    }

    /**
     * Takes no game data, so the stored data is left untouched.
     */
    public void onRestartGame() {
        platform().onRestartGame();
    }

    public void onLevelUp(GameData gameData) {
        keep(gameData);
        platform().onLevelUp(gameData);
    }

    public void onExitGame(GameData gameData) {
        keep(gameData);
        platform().onExitGame(gameData);
    }

    public void onGameInitEnd() {
        platform().onGameInitEnd();
    }

    public void onGameCheckVersionBegin() {
        platform().onGameCheckVersionBegin();
    }

    public void onGameCheckVersionEnd(boolean isSuccess) {
        platform().onGameCheckVersionEnd(isSuccess);
    }

    public void onEnterLoginView() {
        platform().onEnterLoginView();
    }

    public void onOpenMainPage(GameData gameData) {
        keep(gameData);
        platform().onOpenMainPage(gameData);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData) {
        keep(gameData);
        platform().onActivityResult(requestCode, resultCode, data, gameData);
    }

    public void onSaveInstanceState(Bundle outState) {
        platform().onSaveInstanceState(outState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        platform().onConfigurationChanged(newConfig);
    }

    public void onNewIntent(Intent intent) {
        platform().onNewIntent(intent);
    }

    /** 把事件 event 作为自定义统计事件上报，附带游戏数据的字段 */
    public void onGameEvent(String event, GameData gameData) {
        // Fields come from the GameData map first, then the five server and role fields overwrite
        // matching keys: a map with role_id=a and getRoleId() returning b sends role_id=b. A null
        // gameData sends an empty map; null getter results are stored as null values.
        keep(gameData);
        Map<String, String> fields = new HashMap<String, String>();
        if (gameData != null) {
            if (gameData.getMap() != null) {
                fields.putAll(gameData.getMap());
            }
            fields.put("server_id", gameData.getServerId());
            fields.put("server_name", gameData.getServerName());
            fields.put("role_id", gameData.getRoleId());
            fields.put("role_name", gameData.getRoleName());
            fields.put("role_level", gameData.getRoleLevel());
        }
        MelleRelStatLog.customLog(event, fields);
    }

    public void exit(IExitCallBack exitCallBack, GameData gameData) {
        callBacks().setExitCallBack(exitCallBack);
        keep(gameData);
        platform().exit(gameData);
    }

    public void onDestroy() {
        platform().onDestroy();
    }

    public Boolean isGuest() {
        return platform().isGuest();
    }

    public void upGradeGuest(IUpGradeGuestCallBack upGradeGuestCallBack) {
        callBacks().setUpGradeGuestCallBack(upGradeGuestCallBack);
        platform().upGradeGuest();
    }

    public void callOtherFunction(String functionName, String functionParam, IOtherFunctionCallBack otherFunctionCallBack) {
        callBacks().setOtherFunctionCallBack(otherFunctionCallBack);
        platform().callOtherFunction(functionName, functionParam);
    }

    /** 设备的唯一 id：第一次生成后存起来，以后都返回同一个 */
    public String getDeviceUUID() {
        // Lookup order is memory, then the device_uuid key in the mellerel_sdk preferences, then
        // DeviceUtil; a generated id is written with apply, which saves in the background, so
        // later launches read the same id back once that write lands.
        if (mDeviceUUID == null) {
            SharedPreferences sp = mContext.getSharedPreferences("mellerel_sdk", Context.MODE_PRIVATE);
            mDeviceUUID = sp.getString("device_uuid", null);
            if (mDeviceUUID == null) {
                mDeviceUUID = DeviceUtil.getUUID(mContext);
                sp.edit().putString("device_uuid", mDeviceUUID).apply();
            }
        }
        return mDeviceUUID;
    }

    /** DeviceUtil 收集的设备信息，一个 json 字符串 */
    public String getCollectingData() {
        // Fields are added in order inside one try, so an exception stops at the failing field: if
        // getNetWork throws, model through phone_number remain and the rest are missing. With
        // org.json, putting a null value removes the key rather than storing it, so fields with no
        // data are absent. The returned string is always a JSON object, at worst {}.
        JSONObject json = new JSONObject();
        try {
            json.put("model", DeviceUtil.getModel());
            json.put("imei", DeviceUtil.getDeviceIDIMEI(mContext));
            json.put("providers_name", DeviceUtil.getProvidersName(mContext));
            json.put("display_metrics", DeviceUtil.getDisplayMetrics(mContext));
            json.put("phone_number", DeviceUtil.getPhoneNumber(mContext));
            json.put("network", DeviceUtil.getNetWork(mContext));
            json.put("language", DeviceUtil.getLanguage());
            json.put("os_version", DeviceUtil.getSDKVer());
            json.put("manufacturer", DeviceUtil.getDeviceName());
        } catch (Exception e) {
            MelleRelLog.e(sLogTag, "getCollectingData: " + e);
        }
        return json.toString();
    }

    public void isOpenLog(boolean isShow) {
        MelleRelLog.setOpenLog(isShow);
    }

    public void isOpenStatLog(boolean isShow) {
        MelleRelStatLog.setOpenStatLog(isShow);
    }

    public void setOpenFlyCode(boolean isOpen) {
        FlyCodeUtil.setOpenFlycode(isOpen);
    }

    public void isOpenStatModuleLog(boolean isOpen) {
        MelleRelStatisticsManager.getInstance().isOpenStatModuleLog(isOpen);
    }

    public void isOpenAdModuleLog(boolean isOpen) {
        MelleRelAdManager.getInstance().isOpenAdModuleLog(isOpen);
    }

    public void setDefaultCallbackEnable(boolean isOpen) {
        MelleRelPublicVariables.CALLBACK_ENABLE = isOpen;
    }

    /**
     * 有 assets 中的图片时全屏显示片刻，再报 SHOW_LOGO_END_WITH_LOGO；没有时直接报 SHOW_LOGO_END_WITHOUT_LOGO
     */
    public void showLogo(final Activity activity, String fileName, IShowLogoCallBack showLogoCallBack) {
        // The callback is stored first, so both the no-image path and the delayed path report to
        // it.
        callBacks().setShowLogoCallBack(showLogoCallBack);
        mActivity = activity;
        final MsgTemplate msg = LanguageManager.get();
        Bitmap logo = null;
        // The image is decoded on the calling thread; a missing asset throws and leaves logo null.
        try (InputStream in = activity.getAssets().open(fileName)) {
            logo = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            MelleRelLog.d(sLogTag, "showLogo: 没有闪屏图片 " + fileName);
        }
        // Reached both when the asset could not be opened and when decodeStream could not make a
        // bitmap of it.
        if (logo == null) {
            callBacks().callShowLogoResult(msg.SHOW_LOGO_END_WITHOUT_LOGO, ErrorCode.SUCCESS);
            return;
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final Bitmap image = logo;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
                ImageView view = new ImageView(activity);
                view.setImageBitmap(image);
                dialog.setContentView(view);
                // Not cancelable, so the back key cannot close the dialog; only the delayed
                // runnable dismisses it and reports the result.
                dialog.setCancelable(false);
                dialog.show();
                // Posted on the main looper after LOGO_TIME, 2000 ms, so the result arrives two
                // seconds after the dialog shows, on the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        callBacks().callShowLogoResult(msg.SHOW_LOGO_END_WITH_LOGO, ErrorCode.SUCCESS);
                    }
                }, LOGO_TIME);
            }
        });
    }

    public void adInit(Activity activity, int spUrlType) {
        // Ad init takes the activity argument; mActivity is not updated here.
        MelleRelAdManager.getInstance().initAdModule(activity);
    }

    public void adEvent(String eventId, Map<String, String> event) {
        // Uses mActivity, set by init or showLogo, not an activity argument.
        MelleRelAdManager.getInstance().adEvent(mActivity, eventId, event);
    }

    public void statisticsInit(Activity activity, int spUrlType, IStatisticsInitCallBack statisticsInitCallBack) {
        // Callback stored before the module starts, so the statistics init result can reach it.
        callBacks().setStatisticsInitCallBack(statisticsInitCallBack);
        MelleRelStatisticsManager.getInstance().initStatisticsModule(activity);
    }

    public void statisticsOnResume() {
        // Passes mActivity, so it acts on whichever activity init or showLogo last recorded.
        MelleRelStatisticsManager.getInstance().statisticsOnResume(mActivity);
    }

    public void statisticsOnPause() {
        MelleRelStatisticsManager.getInstance().statisticsOnPause(mActivity);
    }

    /** 账号信息交给统计子渠道，也附到之后的每条统计记录里 */
    public void statisticsSetAccountInfo(Map<String, String> valueMap) {
        // The stat log gets the account map before the statistics sub-channels do.
        MelleRelStatLog.setAccountInfo(valueMap, null);
        MelleRelStatisticsManager.getInstance().statisticsSetAccountInfo(valueMap);
    }

    public void statisticsOnCustomEvent(String event, Map<String, String> valueMap) {
        MelleRelStatisticsManager.getInstance().statisticsOnCustomEvent(mActivity, event, valueMap);
    }

    public void statisticsError(String eventId, Map<String, String> valueMap) {
        MelleRelStatisticsManager.getInstance().statisticsError(mActivity, eventId, valueMap);
    }

    public void statisticsBa(String platformName, String eventType, Map<String, String> valueMap) {
        // Goes straight to the stat log rather than through MelleRelStatisticsManager.
        MelleRelStatLog.statbaLog(platformName, eventType, valueMap);
    }
}

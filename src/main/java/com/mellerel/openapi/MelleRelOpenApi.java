package com.mellerel.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.MelleRelManager;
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

import java.util.Locale;
import java.util.Map;

/**
 * FileName: MelleRelOpenApi
 * Profile: SDK提供给游戏厂商的SDK对外开放的方法
 */

public class MelleRelOpenApi {

    /**
     * Created on the first getInstance call. This class holds no other state, and every method
     * forwards to the MelleRelManager singleton.
     */
    private static MelleRelOpenApi sInstance = null;

    /**
     * The constructor is public, so extra instances can exist. They behave identically because
     * none of them keeps state.
     */
    public MelleRelOpenApi() {
    }


    /**
     * Returns the shared instance and creates it on the first call.
     */
    public static MelleRelOpenApi getInstance() {
        if (sInstance == null) {
            sInstance = new MelleRelOpenApi();
        }
        return sInstance;
    }

    /***
     * 在 application 的 attachBaseContext 中调用
     * @param context  application 传递来的.
     */
    public void attachBaseContext( Context context ){
        // Call from Application.attachBaseContext, which Android runs before Application.onCreate.
        // MelleRelApplication calls the manager directly instead.
        MelleRelManager.getInstance().attachBaseContext(context);
    }

    /**
     * application onCreate()中被调用的方法
     */
    public void applicationOnCreate(Context context) {
        MelleRelManager.getInstance().applicationOnCreate( context );
    }

    /**
     * 初始化方法
     * @param context 当前的Activity
     * @param spUrlType 区分SDK的服务端URL环境
     *
     */
    public void init(Activity context, int spUrlType, IPlatformInitCallBack mPlatformInitCallBack,
                     ILogoutCallBack mLogoutCallBack) {
        // spUrlType chooses the server environment and is passed through unchanged. The logout
        // callback is registered here because logout itself takes no callback.
        MelleRelManager.getInstance().init( context, spUrlType, mPlatformInitCallBack, mLogoutCallBack );
    }


    /**
     * 是否有快速登录
     *
     * @return true 有快速登录
     */
    public boolean hasFastLogin() {
        return MelleRelManager.getInstance().hasFastLogin();
    }


    /**
     * 调用帐号登录接口
     *
     */
    public void login(ILoginCallBack mLoginCallBack) {
        MelleRelManager.getInstance().login( mLoginCallBack );
    }

    /***
     * 第二种登录接口
     * @param mLoginCallBack 回调.
     */
    public void loginMode2(ILoginCallBack mLoginCallBack){
        MelleRelManager.getInstance().loginMode2( mLoginCallBack );
    }


    /***
     * 快速登录的接口
     * @param mLoginCallBack 登录回调.
     */
    public void fastLogin(ILoginCallBack mLoginCallBack) {
        MelleRelManager.getInstance().fastLogin( mLoginCallBack );
    }


    /***
     * 第二种快速登录
     * @param mLoginCallBack 登录回调.
     */
    public void fastLoginMode2(ILoginCallBack mLoginCallBack){
        MelleRelManager.getInstance().fastLoginMode2( mLoginCallBack );
    }


    /**
     * 获取登出接口的实现类型
     *
     * @return 登出接口的实现类型
     */
    public int getLogoutType() {
        return MelleRelManager.getInstance().getLogoutType();
    }


    /**
     * 登出方法
     *
     */
    public void logout(GameData mGameData) {
        // The logout result is reported through the ILogoutCallBack given to init.
        MelleRelManager.getInstance().logout( mGameData );
    }

    /**
     * 调用SDK计费接口方法
     *
     * @param amount            充值金额
     * @param productId         商品Id
     * @param productName       商品名
     * @param productDesc       商品描述
     * @param pointRate         兑换比率
     * @param pointName         商品点数名
     * @param orderTitle        订单标题
     * @param customData        游戏自定义数据
     * @param selectedChannelId 支付渠道Id
     * @param mPayCallBack      支付结果回调函数
     * @param gameData          游戏参数
     *
     */

    public void pay(int amount, String productId, String productName, String productDesc,
                    String pointRate, String pointName, String orderTitle, String customData,
                    int selectedChannelId, IPayCallBack mPayCallBack, GameData gameData) {
        // Arguments are forwarded unchanged. The outcome comes only through mPayCallBack, since
        // this method returns nothing.
        MelleRelManager.getInstance().pay( amount, productId, productName, productDesc,
                pointRate, pointName, orderTitle, customData,
                selectedChannelId, mPayCallBack, gameData);
    }


    /**
     * 是否有论坛功能
     *
     * @return true 有论坛功能
     */
    public boolean hasForum() {
        return MelleRelManager.getInstance().hasForum();
    }

    /**
     * 打开论坛界面
     */
    public void openForum(GameData mGameData) {
        MelleRelManager.getInstance().openForum( mGameData );
    }

    /**
     * 是否有平台中心功能
     *
     * @return true 有平台中心功能
     */
    public boolean hasPlatformCenter() {
        return MelleRelManager.getInstance().hasPlatformCenter();
    }

    /**
     * 进入平台中心界面
     */
    public void enterPlatformCenter(GameData mGameData) {
        MelleRelManager.getInstance().enterPlatformCenter( mGameData );
    }


    /**
     * 是否有客户服务功能
     *
     * @return true 有客户服务功能
     */
    public boolean hasCustomerService() {
        return MelleRelManager.getInstance().hasCustomerService();
    }


    /**
     * 进入客服服务界面
     *
     */
    public void enterCustomerService(GameData mGameData) {
        MelleRelManager.getInstance().enterCustomerService( mGameData );
    }


    /**
     * 是否具备浮动窗的条件
     *
     * @return true 具备浮动窗条件
     */
    public boolean hasFloatWindow() {
        return MelleRelManager.getInstance().hasFloatWindow();
    }


    /**
     * 启动浮动窗口
     *
     * @param x 浮动窗的坐标X显示位置
     * @param y 浮动窗的坐标Y显示位置
     *
     */
    public void openFloatWindow(int x, int y, GameData mGameData) {
        // x and y are passed on without any range check.
        MelleRelManager.getInstance().openFloatWindow( x, y, mGameData );
    }

    /**
     * 关闭浮动窗口
     */
    public void closeFloatWindow() {
        MelleRelManager.getInstance().closeFloatWindow();
    }

    /**
     * 进入游戏时被调用
     * @param mGameData 游戏参数
     */
    public void onEnterGame(GameData mGameData) {
        MelleRelManager.getInstance().onEnterGame( mGameData );
    }

    /**
     * 创建角色时被调用
     *
     * @param mGameData 游戏参数
     *
     */
    public void onCreatRole(GameData mGameData) {
        MelleRelManager.getInstance().onCreatRole( mGameData );
    }


    /**
     * 暂停游戏时被调用
     */
    public void onPauseGame(GameData mGameData) {
        // MelleRelActivity calls this from onPause with null, so the manager has to accept a null
        // GameData.
        MelleRelManager.getInstance().onPauseGame( mGameData );
    }


    /**
     * 恢复游戏时被调用
     */
    public void onResumeGame(GameData mGameData) {
        // MelleRelActivity calls this from onResume with null GameData.
        MelleRelManager.getInstance().onResumeGame( mGameData );
    }

    /***
     * 停止游戏时调用
     * @param mGameData 游戏参数
     */
    public void onStopGame(GameData mGameData) {
        // MelleRelActivity calls this from onStop with null GameData.
        MelleRelManager.getInstance().onStopGame( mGameData );
    }

    /***
     * 开始游戏时调用
     * @param mGameData 游戏参数
     */
    public void onStartGame(GameData mGameData) {
        // MelleRelActivity calls this from onStart with null GameData.
        MelleRelManager.getInstance().onStartGame( mGameData );
    }

    /***
     * 重新启动游戏时调用
     */
    public void onRestartGame(){
        // No Activity callback shown here invokes this. The game calls it itself.
        MelleRelManager.getInstance().onRestartGame();
    }


    /***
     * 角色升级时调用
     * @param mGameData 游戏参数
     */
    public void onLevelUp(GameData mGameData) {
        MelleRelManager.getInstance().onLevelUp( mGameData );
    }


    /**
     * 退出游戏时调用
     * @param mGameData 游戏参数
     */
    public void onExitGame(GameData mGameData) {
        MelleRelManager.getInstance().onExitGame( mGameData );
    }

    /**
     * 游戏初始化结束时调用
     */
    public void onGameInitEnd() {
        MelleRelManager.getInstance().onGameInitEnd();
    }

    /**
     * 开始检查游戏版本
     */
    public void onGameCheckVersionBegin(){
        MelleRelManager.getInstance().onGameCheckVersionBegin();
    }


    /**
     * 游戏版本检查结束,告知检查成功与否
     */
    public void onGameCheckVersionEnd(boolean isSuccess) {
        MelleRelManager.getInstance().onGameCheckVersionEnd( isSuccess );
    }


    /**
     * 进入登录界面
     */
    public void onEnterLoginView() {
        MelleRelManager.getInstance().onEnterLoginView();
    }


    /**
     * 打开主页面
     */
    public void onOpenMainPage(GameData mGameData) {
        MelleRelManager.getInstance().onOpenMainPage( mGameData );
    }

    /**
     * 调用游戏页面返回结果的方法
     *
     * @param requestCode 识别页面标志
     * @param resultCode  页面执行结果标识
     * @param data        向游戏返回的Intent数据
     * @param mGameData   游戏参数
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, GameData mGameData) {
        // MelleRelActivity calls this with null GameData, before super.onActivityResult.
        MelleRelManager.getInstance().onActivityResult( requestCode, resultCode, data, mGameData );
    }

    /**
     * 调用游戏保存数据的方法
     *
     * @param outState 需要保存的数据的Bundle
     */
    public void onSaveInstanceState(Bundle outState) {
        MelleRelManager.getInstance().onSaveInstanceState( outState );
    }


    /**
     * 调用游戏配置发生改变时的方法，例如：屏幕旋转
     *
     * @param newConfig 新的配置属性的Configuration
     */
    public void onConfigurationChanged(Configuration newConfig) {
        MelleRelManager.getInstance().onConfigurationChanged( newConfig );
    }

    /**
     * 调用游戏的栈顶的Activity接收新的Intent
     *
     * @param intent 新的Intent
     */
    public void onNewIntent(Intent intent) {
        MelleRelManager.getInstance().onNewIntent( intent );
    }

    /**
     * 调用游戏处理某个事件
     *
     * @param eventName   事件名
     * @param mGameData   游戏参数
     */
    public void onGameEvent(String eventName, GameData mGameData) {
        MelleRelManager.getInstance().onGameEvent( eventName, mGameData );
    }


    /**
     * 退出方法，结果通过回调返回
     */
    public void exit(IExitCallBack mExitCallBack, GameData mGameData) {
        // The exit decision comes back only through mExitCallBack.
        MelleRelManager.getInstance().exit( mExitCallBack, mGameData );
    }

    /**
     * 调用游戏被销毁时的方法
     */
    public void onDestroy() {
        MelleRelManager.getInstance().onDestroy();
    }

    /**
     * 判断是否为游客
     */
    public Boolean isGuest() {
        // Returns the boxed Boolean exactly as the manager gives it.
        return MelleRelManager.getInstance().isGuest();
    }


    /**
     * 升级游客账号
     */
    public void upgradeGuest(IUpGradeGuestCallBack mUpGradeGuestCallBack) {
        // The public name upgradeGuest maps to the manager's upGradeGuest.
        MelleRelManager.getInstance().upGradeGuest( mUpGradeGuestCallBack );
    }

    /**
     * 获取设备的ID
     *
     * @return String ... 返回获取设备的唯一Id.
     */
    public String getDeviceUUID() {
        return MelleRelManager.getInstance().getDeviceUUID();
    }

    /**
     * 获取设备的基本信息
     *
     * @return String ... 返回获取设备的信息.
     */
    public String getCollectingData() {
        return MelleRelManager.getInstance().getCollectingData();
    }

    /**
     * Gives the same result as getCollectingData. Both names call the manager's getCollectingData.
     */
    public String getCollectionData() {
        return MelleRelManager.getInstance().getCollectingData();
    }


    /**
     * MelleRelApplication overrides this switch during start-up: it turns logging on in
     * attachBaseContext and off after applicationOnCreate. Set it after that point for the value
     * to hold.
     */
    public void isOpenLog(boolean isShow) {
        MelleRelManager.getInstance().isOpenLog( isShow );
    }

    /**
     * A separate switch for statistics logging. It is independent of isOpenLog.
     */
    public void isOpenStatLog(boolean isShow) {
        MelleRelManager.getInstance().isOpenStatLog(isShow);
    }

    /**
     * @param isOpen 设置是否开启 FlyCode
     */
    public void setOpenFlyCode(boolean isOpen) {
        MelleRelManager.getInstance().setOpenFlyCode( isOpen );
    }

    /**
     * 获取平台配置项的值
     */
    public String getPlatformConfig(String key, String defaultValue) {
        // The key and the fallback are both handed to the manager unchanged.
        return MelleRelManager.getInstance().getPlatformConfig( key, defaultValue );
    }


    /**
     * 显示Logo
     *
     * @param mActivity                  当前的Activity
     * @param logoFileName               Logo图片名
     * @param mShowLogoViewCompleteBack  显示LogoView结束后的回调方法
     */
    public void showLogo(Activity mActivity, String logoFileName, final IShowLogoCallBack mShowLogoViewCompleteBack) {
        MelleRelManager.getInstance().showLogo( mActivity, logoFileName, mShowLogoViewCompleteBack );
    }

    /**
     * 使用默认图片 sdk_logo.png 显示Logo
     *
     * @param mActivity                  当前的Activity
     * @param mShowLogoViewCompleteBack  显示LogoView结束后的回调方法
     */
    public void showLogo(Activity mActivity, final IShowLogoCallBack mShowLogoViewCompleteBack) {
        // Uses the fixed file name sdk_logo.png and is otherwise the same as the three-argument
        // overload.
        MelleRelManager.getInstance().showLogo( mActivity, "sdk_logo.png", mShowLogoViewCompleteBack );
    }

    /**
     * 调用其他扩展功能
     *
     * @param functionName               功能名
     * @param functionParam              功能参数
     * @param mOtherFunctionCallBack      返回结果的回调
     */
    public void callOtherFunction(String functionName, String functionParam, final IOtherFunctionCallBack mOtherFunctionCallBack) {
        // Here the payload is a String, not the GameData type used by the other methods.
        MelleRelManager.getInstance().callOtherFunction( functionName, functionParam, mOtherFunctionCallBack );
    }

    /**
     * 设置是否启用默认回调
     */
    public void setDefaultCallbackEnable(boolean isOpen) {
        MelleRelManager.getInstance().setDefaultCallbackEnable( isOpen );
    }


    /**
     * 设置广告模块的日志开关
     * @param isOpen true 开启日志
     */
    public void setOpenAdModuleLog(boolean isOpen){
        // The public name setOpenAdModuleLog maps to the manager's isOpenAdModuleLog.
        MelleRelManager.getInstance().isOpenAdModuleLog(isOpen);
    }


    /**
     * 广告模块初始化
     * @param context 当前的Activity
     * @param spUrlType 服务端环境类型
     */
    public void adInit( final Activity context, final int spUrlType ){
        // The ad module is initialised separately from init and takes its own spUrlType.
        MelleRelManager.getInstance().adInit(context,spUrlType);
    }



    /**
     * 调用广告事件接口
     */
    public void adEvent(String mEventId, Map<String, String> mEvent) {
        MelleRelManager.getInstance().adEvent(mEventId,mEvent);
    }



    /**
     *  设置统计模块的日志开关
     * @param isOpen true 开启日志,否则关闭
     */
    public void setOpenStatModuleLog(boolean isOpen){
        MelleRelManager.getInstance().isOpenStatModuleLog(isOpen);
    }


    /**
     * 统计模块初始化
     */
    public void statisticsInit(final Activity mActivity, final int spUrlType, IStatisticsInitCallBack statisticsInitCallBack) {
        // The statistics module is initialised separately from init. Its result arrives through
        // statisticsInitCallBack.
        MelleRelManager.getInstance().statisticsInit(mActivity,spUrlType,statisticsInitCallBack);
    }

    //统计模块的 onResume 调用
    public void statisticsOnResume() {
        // MelleRelActivity never calls this, so the game must call it from its own onResume.
        MelleRelManager.getInstance().statisticsOnResume();
    }

    //统计模块的 onPause 调用
    public void statisticsOnPause() {
        // MelleRelActivity never calls this, so the game must call it from its own onPause.
        MelleRelManager.getInstance().statisticsOnPause();
    }


    /**
     * The map is forwarded as given.
     */
    public void statisticsSetAccountInfo(Map<String,String> valueMap) {
        MelleRelManager.getInstance().statisticsSetAccountInfo(valueMap);
    }

    public void statisticsOnCustomEvent(String  event, Map<String,String> valueMap) {
        MelleRelManager.getInstance().statisticsOnCustomEvent( event, valueMap);
    }

    public void statisticsError( String eventId, Map<String,String> valueMap) {
        MelleRelManager.getInstance().statisticsError( eventId, valueMap);
    }



    /**
     * 上报 BA 统计事件
     */
    public void statisticsBa(String pintai, String eventType, Map<String,String> valueMap) {
        // pintai is passed through under its existing name.
        MelleRelManager.getInstance().statisticsBa( pintai, eventType, valueMap);
    }

    /**
     * 获取系统默认语言
     * @return zh 等语言代码
     *
     */
    public String getLanguage(){
        // Reads the default Locale of the process, not SDK state. For example, a zh_CN default
        // gives "zh".
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取系统默认国家
     * @return CN 等国家代码
     *
     */
    public String getCountry(){
        // For example, a zh_CN default gives "CN".
        return Locale.getDefault().getCountry();
    }
}

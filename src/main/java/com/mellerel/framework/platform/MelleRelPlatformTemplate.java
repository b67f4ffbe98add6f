/*
 * Declares the full set of hooks a login and payment plugin implements: Application and Activity
 * lifecycle forwarding, login, logout and payment, optional features each paired with a has*
 * query, and notices of game events, most carrying the current GameData. Every method is abstract,
 * so a subclass must implement all of them, even for features it lacks. Calls arrive by method
 * name through reflection, so renaming a method here or in a plugin breaks its lookup.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.data.GameData;

/**
 * 登录、支付插件的抽象类型。插件以类名配置，由 MelleRelPlatformManager 通过静态 getInstance() 创建，
 * 并用反射按方法名调用下面的方法；结果经 CallBackListenerManager 返回给游戏。
 */
public abstract class MelleRelPlatformTemplate {

	public abstract void attachBaseContext(Context context);

	public abstract void applicationOnCreate(Context context);

	public abstract void init(Activity act);

	public abstract void checkVersion();

	public abstract boolean hasFastLogin();

	public abstract void login(GameData gameData);

	public abstract void loginMode2(GameData gameData);

	public abstract void fastLogin(GameData gameData);

	public abstract void fastLoginMode2(GameData gameData);

	public abstract int getLogoutType();

	public abstract void logout(GameData gameData);

	public abstract void pay(int amount, String productId, String productName,
			String productDesc, String pointRate, String pointName,
			String orderTitle, String customData, int channelId, GameData gameData);

	public abstract boolean hasForum();

	public abstract void openForum(GameData gameData);

	public abstract boolean hasPlatformCenter();

	public abstract void enterPlatformCenter(GameData gameData);

	public abstract boolean hasCustomerService();

	public abstract void enterCustomerService(GameData gameData);

	public abstract boolean hasFloatWindow();

	public abstract void openFloatWindow(int x, int y, GameData gameData);

	public abstract void closeFloatWindow();

	public abstract void exit(GameData gameData);

	public abstract void onDestroy();

	public abstract void setActivity(Activity activity);

	public abstract void onEnterGame(GameData gameData);

	public abstract void onCreatRole(GameData gameData);

	public abstract void onPauseGame(GameData gameData);

	public abstract void onResumeGame(GameData gameData);

	public abstract void onStopGame(GameData gameData);

	public abstract void onStartGame(GameData gameData);

	/**
	 * Unlike the other game-state notices, onRestartGame receives no GameData.
	 */
	public abstract void onRestartGame();

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract void onNewIntent(Intent intent);

	public abstract void onLevelUp(GameData gameData);

	public abstract void onExitGame(GameData gameData);

	/**
	 * Returns a boxed Boolean, so a caller unboxing it must handle null.
	 */
	public abstract Boolean isGuest();

	public abstract void upGradeGuest();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData);

	/**
	 * The function name and its parameter both arrive as plain strings, so any structure inside
	 * functionParam is parsed by the plugin.
	 */
	public abstract void callOtherFunction(String functionName, String functionParam);

	public abstract void onGameInitEnd();

	public abstract void onGameCheckVersionBegin();

	public abstract void onGameCheckVersionEnd(boolean isSuccess);

	public abstract void onEnterLoginView();

	public abstract void onOpenMainPage(GameData gameData);
}

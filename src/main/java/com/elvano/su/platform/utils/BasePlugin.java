/*
 * Keeps no state: every override ignores its arguments, GameData and Activity included, so a
 * subclass that needs them must store them in its own overrides such as setActivity or init.
 */
package com.elvano.su.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.data.GameData;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;

/**
 * 支付插件的基类：模板的每个方法都有一个什么也不做的默认实现（询问类返回 false，注销类型为 112，与平台管理器取不到时的默认相同），
 * 插件只覆盖自己处理的方法。
 */
public class BasePlugin extends MelleRelPlatformTemplate {

	@Override
	public void attachBaseContext(Context context) {
	}

	@Override
	public void applicationOnCreate(Context context) {
	}

	@Override
	public void init(Activity act) {
	}

	@Override
	public void checkVersion() {
	}

	@Override
	public boolean hasFastLogin() {
		return false;
	}

	@Override
	public void login(GameData gameData) {
	}

	@Override
	public void loginMode2(GameData gameData) {
	}

	@Override
	public void fastLogin(GameData gameData) {
	}

	@Override
	public void fastLoginMode2(GameData gameData) {
	}

	@Override
	public int getLogoutType() {
		return 112;
	}

	@Override
	public void logout(GameData gameData) {
	}

	/**
	 * Takes the same ten values, in the same order, that MelleRelManager.pay forwards to the
	 * platform manager; most are plain strings, so an override must keep the order exact.
	 */
	@Override
	public void pay(int amount, String productId, String productName, String productDesc, String pointRate, String pointName, String orderTitle, String customData, int channelId, GameData gameData) {
	}

	@Override
	public boolean hasForum() {
		return false;
	}

	@Override
	public void openForum(GameData gameData) {
	}

	@Override
	public boolean hasPlatformCenter() {
		return false;
	}

	@Override
	public void enterPlatformCenter(GameData gameData) {
	}

	@Override
	public boolean hasCustomerService() {
		return false;
	}

	@Override
	public void enterCustomerService(GameData gameData) {
	}

	@Override
	public boolean hasFloatWindow() {
		return false;
	}

	/**
	 * x and y arrive unchanged from MelleRelManager.openFloatWindow; nothing is drawn here.
	 */
	@Override
	public void openFloatWindow(int x, int y, GameData gameData) {
	}

	@Override
	public void closeFloatWindow() {
	}

	/**
	 * Empty, so the exit callback that MelleRelManager.exit stores is not invoked by this default.
	 */
	@Override
	public void exit(GameData gameData) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void setActivity(Activity activity) {
	}

	@Override
	public void onEnterGame(GameData gameData) {
	}

	@Override
	public void onCreatRole(GameData gameData) {
	}

	@Override
	public void onPauseGame(GameData gameData) {
	}

	@Override
	public void onResumeGame(GameData gameData) {
	}

	@Override
	public void onStopGame(GameData gameData) {
	}

	@Override
	public void onStartGame(GameData gameData) {
	}

	@Override
	public void onRestartGame() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onLevelUp(GameData gameData) {
	}

	@Override
	public void onExitGame(GameData gameData) {
	}

	@Override
	public Boolean isGuest() {
		// Boxed Boolean because the overridden template method declares it; this default never
		// returns null.
		return false;
	}

	/**
	 * Does nothing, so the upgrade callback that MelleRelManager.upGradeGuest registers just
	 * before this call is never invoked from here.
	 */
	@Override
	public void upGradeGuest() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, GameData gameData) {
	}

	/**
	 * String-named hook for extra features; this default ignores both strings and does not invoke
	 * the IOtherFunctionCallBack that MelleRelManager registers first.
	 */
	@Override
	public void callOtherFunction(String functionName, String functionParam) {
	}

	@Override
	public void onGameInitEnd() {
	}

	@Override
	public void onGameCheckVersionBegin() {
	}

	/**
	 * isSuccess is handed through from MelleRelManager.onGameCheckVersionEnd and ignored here.
	 */
	@Override
	public void onGameCheckVersionEnd(boolean isSuccess) {
	}

	@Override
	public void onEnterLoginView() {
	}

	@Override
	public void onOpenMainPage(GameData gameData) {
	}
}

/*
 * Stands in for the login plug-in and, through the nested Pay1 and Pay2 subclasses, for two pay
 * plug-ins, so tests can see which platform calls reach which module. Recorded calls go into one
 * static list shared by all three classes, and each entry is prefixed with the runtime class's
 * simple name. Tests must clear that list themselves. Only init and exit answer through
 * CallBackListenerManager. Every other override either records the call or does nothing.
 */
package com.mellerel.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.framework.data.GameData;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;

import java.util.ArrayList;
import java.util.List;

/** Test-only plug-in (login and, as Pay1/Pay2, pay): records each call; init reports success, then a version check. */
public class TestPlugin extends MelleRelPlatformTemplate {
	/**
	 * Static, so TestPlugin, Pay1 and Pay2 all append here. Entries read like "Pay2.pay" or
	 * "TestPlugin.login", in call order.
	 */
	public static final List<String> calls = new ArrayList<String>();
	/**
	 * Latest non-null GameData from any recorded call. Calls that pass null, like init, leave the
	 * previous value in place.
	 */
	public static GameData last;
	/**
	 * Returned by getLogoutType. Tests switch it to 113 to take the core's confirm-first logout
	 * path, and setUp puts back 112.
	 */
	public static int logoutType = 112;
	/**
	 * Each subclass keeps its own static instance P and its own static getInstance, which hides
	 * this one. Pay1.getInstance() therefore returns a Pay1, whose records are prefixed "Pay1.".
	 */
	private static final TestPlugin I = new TestPlugin();
	public static TestPlugin getInstance() { return I; }
	public static class Pay1 extends TestPlugin { static final Pay1 P = new Pay1(); public static Pay1 getInstance() { return P; } }
	public static class Pay2 extends TestPlugin { static final Pay2 P = new Pay2(); public static Pay2 getInstance() { return P; } }

	/**
	 * Example: a Pay1 instance calling rec("pay", g) adds "Pay1.pay", and sets last to g when g is
	 * not null.
	 */
	void rec(String name, GameData g) {
		calls.add(getClass().getSimpleName() + "." + name);
		if (g != null) last = g;
	}

	@Override public void init(Activity act) {
		rec("init", null);
		// The order matters. The test expects got to read exactly "init 1" then "version 1 102",
		// so the init result must come before the version-check result.
		CallBackListenerManager.getInstance().callPlatformInitResult("", 1);
		CallBackListenerManager.getInstance().callCheckVersionResult("", 1, 102);
	}
	/**
	 * Records the call, then reports an exit result with type 105 and message "exit".
	 */
	@Override public void exit(GameData g) { rec("exit", g); CallBackListenerManager.getInstance().callExitGameResult("exit", 105); }
	@Override public int getLogoutType() { return logoutType; }
	@Override public void logout(GameData g) { rec("logout", g); }
	@Override public void login(GameData g) { rec("login", g); }
	@Override public void pay(int a, String b, String c, String d, String e, String f, String h, String i, int j, GameData g) { rec("pay", g); }
	@Override public void onEnterGame(GameData g) { rec("onEnterGame", g); }
	@Override public void onCreatRole(GameData g) { rec("onCreatRole", g); }
	@Override public void onPauseGame(GameData g) { rec("onPauseGame", g); }
	@Override public void onOpenMainPage(GameData g) { rec("onOpenMainPage", g); }
	@Override public void onExitGame(GameData g) { rec("onExitGame", g); }
	/**
	 * Recorded even though hasFloatWindow reports false. The test expects "openFloatWindow" right
	 * after "onEnterGame", with the game itself never asking for it.
	 */
	@Override public void openFloatWindow(int x, int y, GameData g) { rec("openFloatWindow", g); }
	/**
	 * From here down the overrides record nothing. The has* queries and isGuest return false, so
	 * the core sees no fast login, forum, platform center, customer service or guest account.
	 */
	@Override public void attachBaseContext(Context c) { }
	@Override public void applicationOnCreate(Context c) { }
	@Override public void checkVersion() { }
	@Override public boolean hasFastLogin() { return false; }
	@Override public void loginMode2(GameData g) { }
	@Override public void fastLogin(GameData g) { }
	@Override public void fastLoginMode2(GameData g) { }
	@Override public boolean hasForum() { return false; }
	@Override public void openForum(GameData g) { }
	@Override public boolean hasPlatformCenter() { return false; }
	@Override public void enterPlatformCenter(GameData g) { }
	@Override public boolean hasCustomerService() { return false; }
	@Override public void enterCustomerService(GameData g) { }
	@Override public boolean hasFloatWindow() { return false; }
	@Override public void closeFloatWindow() { }
	@Override public void onDestroy() { }
	@Override public void setActivity(Activity a) { }
	@Override public void onResumeGame(GameData g) { }
	@Override public void onStopGame(GameData g) { }
	@Override public void onStartGame(GameData g) { }
	@Override public void onRestartGame() { }
	@Override public void onSaveInstanceState(Bundle b) { }
	@Override public void onConfigurationChanged(Configuration c) { }
	@Override public void onNewIntent(Intent i) { }
	@Override public void onLevelUp(GameData g) { }
	@Override public Boolean isGuest() { return false; }
	@Override public void upGradeGuest() { }
	@Override public void onActivityResult(int r, int c, Intent d, GameData g) { }
	@Override public void callOtherFunction(String f, String p) { }
	@Override public void onGameInitEnd() { }
	@Override public void onGameCheckVersionBegin() { }
	@Override public void onGameCheckVersionEnd(boolean s) { }
	@Override public void onEnterLoginView() { }
}

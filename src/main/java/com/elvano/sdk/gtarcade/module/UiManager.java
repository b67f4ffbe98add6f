/*
 * Routes the SDK's login, registration, logout, guest upgrade and web page requests through one
 * entry point to the singleton managers that handle them. Most methods pass their arguments on
 * unchanged. loginRequest fills in two empty strings and a null last argument. loadWeb builds an
 * Intent that starts SdkActivity with the web model class and url as extras.
 */
package com.elvano.sdk.gtarcade.module;

import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

public class UiManager {
	
	private static UiManager sUiManager;
	
	/**
	 * Creates the single instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static UiManager getInstance(){
		if(sUiManager == null){
			sUiManager = new UiManager();
		}
		return sUiManager;
	}
	
	public void login(Context context, LoginCallback callback){
		LoginManager.getInstance().oldLogin(context, callback);
	}
	
	public void register(Context context){
		RegisterManager.getInstance().register(context);
	}
	
	public void logout(Context context, LogoutCallback callback){
		LogoutManager.getInstance().logout(context, callback);
	}
	
	public void guestLogin(Context context, LoginCallback callback){
		LoginManager.getInstance().newLogin(context, callback);
	}
	
	public void guestRegister(Context context, OnRequestListener<User> listener){
		RegisterManager.getInstance().registerGuestAccount(context, listener);
	}
	
	public void loginRequest(Context context, String accountName, String password){
		// The two extra string arguments are always empty and the last argument is null, so
		// callers of this overload cannot pass them.
		LoginManager.getInstance().loginRequest(context, accountName, password, "", "", null);
	}
	
	public void guestUpgrade(Context context){
		UpgradeManager.getInstance().guestUpgrade(context);
	}
	
	public void loadWeb(Context context, String url){
		loadWeb(context, url, false);
	}
	
	/**
	 * The extras tell SdkActivity which model class to host and which url to load.
	 */
	public void loadWeb(Context context, String url, boolean singleTop){
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.WebModel");
		intent.putExtra("url", url);
		intent.putExtra("theme_dialog", false);
		// With singleTop, an SdkActivity already on top of the task is reused instead of a second
		// copy being stacked.
		if(singleTop)
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// NEW_TASK is required by Android when startActivity is called from a Context that is not
		// an Activity, such as an application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}

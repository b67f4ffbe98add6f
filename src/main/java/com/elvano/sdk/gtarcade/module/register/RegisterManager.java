/*
 * Drives registration against the account service. One call opens the registration screen in
 * SdkActivity; the others post through AccountApi, so each listener runs on the main thread with a
 * User or an AccountStatus built from the answer. Only the guest path writes to the SDK
 * preferences.
 */
package com.elvano.sdk.gtarcade.module.register;

import android.content.Context;
import android.content.Intent;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.base.AccountApi;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

/**
 * 注册管理：注册界面、游客注册、账号检查
 */
public class RegisterManager {

	private static RegisterManager sRegisterManager;

	public static RegisterManager getInstance() {
		if (sRegisterManager == null) {
			sRegisterManager = new RegisterManager();
		}
		return sRegisterManager;
	}

	/** Opens the registration screen. */
	public void register(Context context) {
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.register.RegisterModel");
		// NEW_TASK lets a context that is not an activity start the screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Registers a new guest, signed in; the device remembers its account and password, so later
	 * guest logins sign the same guest in.
	 */
	public void registerGuestAccount(final Context context, final OnRequestListener<User> listener) {
		// The guest request sends no parameters.
		AccountApi.post("guest", new RequestParams(), User.class, new OnRequestListener<User>() {
			@Override
			public void onSuccess(User user) {
				// The credentials are written with apply before the listener hears of the user, so
				// newLogin takes the stored-guest path from then on.
				LoginManager.getPreferences(context).edit().putString("guest_account", user.getAccount())
						.putString("guest_psw", user.getPassword()).apply();
				listener.onSuccess(user);
			}

			@Override
			public void onFailed(int status, String desc) {
				// A failure stores nothing.
				listener.onFailed(status, desc);
			}
		});
	}

	/** Registers an account, signed in on success. */
	public void registerAccount(Context context, String account, String password, OnRequestListener<User> listener) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("account", account);
		params.addBodyParameter("password", password);
		// The listener gets the new User; saving it as the session is left to the caller, e.g.
		// RegisterModel.
		AccountApi.post("register", params, User.class, listener);
	}

	/** Asks whether an account of that name exists. */
	public void checkAccount(Context context, String account, OnRequestListener<AccountStatus> listener) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("account", account);
		AccountApi.post("check", params, AccountStatus.class, listener);
	}
}

package com.elvano.sdk.gtarcade.module.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.AccountApi;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

/**
 * 登录管理。The device remembers in its preferences the signed-in session ("uuid", "account",
 * "token", "type") and the guest's own account ("guest_account", "guest_psw").
 */
public class LoginManager {

	private static LoginManager sLoginManager;
	/** The callback oldLogin was given; told when a call passes none. */
	private LoginCallback mCallback;
	/** The login screen is open and oldLogin's callback has heard no sign-in yet. */
	private boolean mAwaitingScreen;

	public static LoginManager getInstance() {
		if (sLoginManager == null) {
			sLoginManager = new LoginManager();
		}
		return sLoginManager;
	}

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("gta_sdk", Context.MODE_PRIVATE);
	}

	/**
	 * 账号登录：a remembered (not guest) session signs in with its token without a screen;
	 * otherwise, or when the token is refused, the login screen opens.
	 */
	public void oldLogin(final Context context, LoginCallback callback) {
		mCallback = callback;
		SharedPreferences sp = getPreferences(context);
		String token = sp.getString("token", null);
		if (token == null || sp.getInt("type", 0) == 0) {
			openLogin(context);
			return;
		}
		loginRequest(context, sp.getString("account", ""), "", token, "", new LoginCallback() {
			@Override
			public void onSuccess(AuthInfo authInfo) {
				notifySuccess(null, authInfo);
			}

			@Override
			public void onFailed(int status, String msg) {
				openLogin(context);
			}
		});
	}

	private void openLogin(Context context) {
		mAwaitingScreen = true;
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** The login screen closed: without a sign-in, oldLogin's callback hears it was cancelled, once. */
	public void onLoginClosed(Context context) {
		if (mAwaitingScreen) {
			mAwaitingScreen = false;
			notifyFailed(null, BaseResponse.STATUS_LOGIN_CANCEL, Tools.getString(context, "gta_login_cancel"));
		}
	}

	/**
	 * 游客登录：signs in the device's guest, registering one first when the device has none.
	 */
	public void newLogin(final Context context, final LoginCallback callback) {
		SharedPreferences sp = getPreferences(context);
		String guest = sp.getString("guest_account", null);
		if (guest != null) {
			loginRequest(context, guest, sp.getString("guest_psw", ""), "", "", callback);
			return;
		}
		RegisterManager.getInstance().registerGuestAccount(context, sessionListener(context, callback));
	}

	/**
	 * Signs in with the password, or with the session's token when one is given; code is the
	 * verification code the service may ask for. A null callback means the one oldLogin was given.
	 */
	public void loginRequest(final Context context, String account, String password, String token, String code,
			final LoginCallback callback) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("account", account);
		params.addBodyParameter("password", password);
		params.addBodyParameter("token", token);
		params.addBodyParameter("code", code);
		AccountApi.post("login", params, User.class, sessionListener(context, callback));
	}

	/** Signs the remembered session in with its token; false when the device remembers none. */
	public boolean sessionLogin(Context context, LoginCallback callback) {
		SharedPreferences sp = getPreferences(context);
		String token = sp.getString("token", null);
		if (token == null) {
			return false;
		}
		loginRequest(context, sp.getString("account", ""), "", token, "", callback);
		return true;
	}

	/**
	 * Signs in through the provider of the type (2 Facebook, 3 Twitter, 4 Google); the service
	 * passes on the session so the provider can recognise an account it already signed in.
	 */
	public void oauthRequest(final Context context, int type, final LoginCallback callback) {
		SharedPreferences sp = getPreferences(context);
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", String.valueOf(type));
		params.addBodyParameter("uuid", sp.getString("uuid", ""));
		params.addBodyParameter("token", sp.getString("token", ""));
		AccountApi.post("oauth", params, User.class, sessionListener(context, callback));
	}

	/** Answers a sign-in request: the user becomes the session, a refusal goes to the callback. */
	private OnRequestListener<User> sessionListener(final Context context, final LoginCallback callback) {
		return new OnRequestListener<User>() {
			@Override
			public void onSuccess(User user) {
				onLogin(context, user, callback);
			}

			@Override
			public void onFailed(int status, String desc) {
				notifyFailed(callback, status, desc);
			}
		};
	}

	/**
	 * Remembers the signed-in user as the session and tells the callback (null: oldLogin's).
	 */
	public void onLogin(Context context, User user, LoginCallback callback) {
		saveSession(context, user);
		notifySuccess(callback, new AuthInfo(user.getType(), user.getUuid(), user.getToken(), user.getUserId()));
	}

	public void saveSession(Context context, User user) {
		getPreferences(context).edit().putString("uuid", user.getUuid()).putString("account", user.getAccount())
				.putString("token", user.getToken()).putInt("type", user.getType()).apply();
	}

	public void notifySuccess(LoginCallback callback, AuthInfo authInfo) {
		LoginCallback cb = callback == null ? mCallback : callback;
		if (callback == null) {
			mAwaitingScreen = false;
		}
		if (cb != null) {
			cb.onSuccess(authInfo);
		}
	}

	private void notifyFailed(LoginCallback callback, int status, String desc) {
		LoginCallback cb = callback == null ? mCallback : callback;
		if (cb != null) {
			cb.onFailed(status, desc);
		}
	}
}

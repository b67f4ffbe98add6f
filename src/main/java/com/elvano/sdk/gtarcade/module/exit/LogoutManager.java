/*
 * Ends the remembered session by sending its uuid and token to the account service. Only when the
 * service accepts does it remove the session keys from the SDK preferences and then tell the
 * callback.
 */
package com.elvano.sdk.gtarcade.module.exit;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.module.base.AccountApi;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

/**
 * 注销：账号服务作废会话的 token，设备忘记会话（游客自己的账号仍保留）
 */
public class LogoutManager {

	private static LogoutManager sLogoutManager;

	public static LogoutManager getInstance() {
		if (sLogoutManager == null) {
			sLogoutManager = new LogoutManager();
		}
		return sLogoutManager;
	}

	public void logout(final Context context, final LogoutCallback callback) {
		SharedPreferences sp = LoginManager.getPreferences(context);
		RequestParams params = new RequestParams();
		// Empty strings are sent when the device remembers no session.
		params.addBodyParameter("uuid", sp.getString("uuid", ""));
		params.addBodyParameter("token", sp.getString("token", ""));
		AccountApi.post("logout", params, null, new OnRequestListener<Object>() {
			@Override
			public void onSuccess(Object entity) {
				// guest_account and guest_psw are kept, so a later newLogin signs the same guest
				// back in.
				LoginManager.getPreferences(context).edit().remove("uuid").remove("account").remove("token")
						.remove("type").apply();
				callback.onSuccess();
			}

			@Override
			public void onFailed(int status, String desc) {
				// A refusal leaves the stored session as it was.
				callback.onFailed(status, desc);
			}
		});
	}
}

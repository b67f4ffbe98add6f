package com.elvano.sdk.gtarcade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.AccountApi;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

import org.json.JSONObject;

/**
 * 账号 SDK 入口：初始化、登录、注销、游客升级、账号关联、客服
 */
public class SdkManager {

	private static SdkManager sSdkManager;
	private GameConfig mGameConfig;

	public static SdkManager getInstance() {
		if (sSdkManager == null) {
			sSdkManager = new SdkManager();
		}
		return sSdkManager;
	}

	/**
	 * Keeps the config, hands its upgrade callback on and fetches the service's init config (the
	 * register protocol's page). onCompleted follows either way; a failed fetch leaves no page.
	 */
	public void init(Activity activity, GameConfig config, final InitCallback callback) {
		mGameConfig = config;
		UpgradeManager.getInstance().setGuestUpgradeCallback(config.getGuestUpgradeCallback());
		RequestParams params = new RequestParams();
		params.addBodyParameter("appid", config.getAppId());
		AccountApi.post("init", params, JSONObject.class, new OnRequestListener<JSONObject>() {
			@Override
			public void onSuccess(JSONObject json) {
				InitConfig protocol = new InitConfig();
				protocol.setValue(json.optString("protocol"));
				SdkConfig.getInstance().setRegisterProtocolConfig(protocol);
				callback.onCompleted();
			}

			@Override
			public void onFailed(int status, String desc) {
				callback.onCompleted();
			}
		});
	}

	public void login(Activity activity, LoginCallback callback) {
		UiManager.getInstance().login(activity, callback);
	}

	public void guestLogin(Activity activity, LoginCallback callback) {
		UiManager.getInstance().guestLogin(activity, callback);
	}

	public void logout(Activity activity, LogoutCallback callback) {
		UiManager.getInstance().logout(activity, callback);
	}

	public void guestUpgrade(Activity activity) {
		UiManager.getInstance().guestUpgrade(activity);
	}

	/** Opens the service's support page for the config's role and server. */
	public void support(Activity activity) {
		UiManager.getInstance().loadWeb(activity, AccountApi.URL + "support?appid=" + Uri.encode(mGameConfig.getAppId())
				+ "&role=" + Uri.encode(mGameConfig.getRoleName()) + "&server=" + Uri.encode(mGameConfig.getServerName()));
	}

	/**
	 * Links the signed-in guest: type 1 opens the account form (closing it ends the link), 2
	 * Facebook, 3 Twitter, 4 Google link through the provider. The callback hears the end once.
	 */
	public void accountLink(Activity activity, int type, AccountLinkCallback callback) {
		UpgradeManager.getInstance().setAccountLinkCallback(callback);
		if (type == 1) {
			activity.startActivity(new Intent(activity, SdkActivity.class).putExtra("show_close", true)
					.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeAccountModel"));
		} else {
			UpgradeManager.getInstance().gtarcadeRequest(activity, "", "", String.valueOf(type + 1));
		}
	}

	/** The signed-in account's linked types; the service refuses when nobody is signed in. */
	public void queryLinkStatus(Context context, final LinkStatusCallback callback) {
		SharedPreferences sp = LoginManager.getPreferences(context);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uuid", sp.getString("uuid", ""));
		params.addBodyParameter("token", sp.getString("token", ""));
		AccountApi.post("linkstatus", params, JSONObject.class, new OnRequestListener<JSONObject>() {
			@Override
			public void onSuccess(JSONObject json) {
				callback.onSuccess(json.optJSONArray("links").toString());
			}

			@Override
			public void onFailed(int status, String desc) {
				callback.onFailed(status, desc);
			}
		});
	}

	/** From now on the SDK's texts come from the folder's strings.xml where it holds them. */
	public void setLanguageDir(Activity activity, String dir) {
		Tools.setLanguageDir(dir);
	}

	/**
	 * Starts a sign-in: 0 the guest, 1 the account (screen), 2 Facebook, 3 Twitter, 4 Google, 5 the
	 * remembered session. False when none started (no remembered session, an unknown type).
	 */
	public boolean oauthLogin(Activity activity, LoginCallback callback, int type) {
		switch (type) {
		case 0:
			guestLogin(activity, callback);
			return true;
		case 1:
			login(activity, callback);
			return true;
		case 2:
		case 3:
		case 4:
			LoginManager.getInstance().oauthRequest(activity, type, callback);
			return true;
		case 5:
			return LoginManager.getInstance().sessionLogin(activity, callback);
		default:
			return false;
		}
	}
}

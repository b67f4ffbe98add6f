package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.GuestUpgradeCallback;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.AccountApi;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

/**
 * 游客升级：把已登录的游客关联到 GTArcade 账号或第三方账号
 */
public class UpgradeManager {

	/**
	 * The account service's link types: "2" a GTArcade account, "3" Facebook, "4" Twitter,
	 * "5" Google; the linked account's AuthInfo type is one less.
	 */
	private static final String[] TYPE_NAMES = { "", "", "GTArcade", "Facebook", "Twitter", "Google" };

	private static UpgradeManager sUpgradeManager;
	private GuestUpgradeCallback mGuestUpgradeCallback;
	/** The callback of the account link under way, told once of its end. */
	private AccountLinkCallback mLinkCallback;
	/** True while the account form is shown and no upgrade has finished. */
	private boolean mCanBack;
	/** An upgrade finished and the callback has not heard it yet. */
	private boolean mUpgraded;

	public static UpgradeManager getInstance() {
		if (sUpgradeManager == null) {
			sUpgradeManager = new UpgradeManager();
		}
		return sUpgradeManager;
	}

	public void setGuestUpgradeCallback(GuestUpgradeCallback callback) {
		mGuestUpgradeCallback = callback;
	}

	public void setAccountLinkCallback(AccountLinkCallback callback) {
		mLinkCallback = callback;
	}

	/** Opens the upgrade tip screen for the signed-in guest. */
	public void guestUpgrade(Context context) {
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void setCanBack(boolean canBack) {
		mCanBack = canBack;
	}

	/**
	 * Links the signed-in guest to the account of the given type (for a third-party type the
	 * provider names the account, so name and password are empty). On success the session becomes that
	 * account and the success screen replaces the one shown (or opens, when asked from outside the
	 * SDK's screens); a refusal shows why, and ends the link asked from outside.
	 */
	public void gtarcadeRequest(final Context context, String name, String password, final String type) {
		SharedPreferences sp = LoginManager.getPreferences(context);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uuid", sp.getString("uuid", ""));
		params.addBodyParameter("token", sp.getString("token", ""));
		params.addBodyParameter("account", name);
		params.addBodyParameter("password", password);
		params.addBodyParameter("type", type);
		AccountApi.post("upgrade", params, User.class, new OnRequestListener<User>() {
			@Override
			public void onSuccess(User user) {
				mCanBack = false;
				mUpgraded = true;
				LoginManager.getPreferences(context).edit().remove("guest_account").remove("guest_psw").apply();
				LoginManager.getInstance().saveSession(context, user);
				Intent intent = new Intent();
				intent.putExtra("account", user.getAccount());
				intent.putExtra("account_type_name", TYPE_NAMES[Integer.parseInt(type)]);
				String model = "com.elvano.sdk.gtarcade.module.account.upgrade.GuestUpgradeSuccessModel";
				if (context instanceof SdkActivity) {
					((SdkActivity) context).setModel(model, intent);
				} else {
					context.startActivity(intent.setClass(context, SdkActivity.class).putExtra("model", model)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			}

			@Override
			public void onFailed(int status, String desc) {
				ToastUtils.show(context, desc);
				if (!(context instanceof SdkActivity)) {
					notifyLinkFailed(status, desc);
				}
			}
		});
	}

	/** Tells the upgrade callback and the link's, once, of a finished upgrade. */
	public void notifyLinkSuccess() {
		if (mUpgraded) {
			mUpgraded = false;
			if (mGuestUpgradeCallback != null) {
				mGuestUpgradeCallback.onCompleted();
			}
			AccountLinkCallback cb = mLinkCallback;
			mLinkCallback = null;
			if (cb != null) {
				cb.onSuccess();
			}
		}
	}

	/**
	 * The account form is gone: when it was closed (its activity finishing) before any upgrade,
	 * a toast says the link failed. Going back to the tip screen is no failure.
	 */
	public void notifyLinkFailure(Context context) {
		if (mCanBack && ((Activity) context).isFinishing()) {
			mCanBack = false;
			ToastUtils.show(context, Tools.getString(context, "gta_link_failed"));
			notifyLinkFailed(BaseResponse.STATUS_ACCOUNT_ERROR, Tools.getString(context, "gta_link_failed"));
		}
	}

	private void notifyLinkFailed(int status, String desc) {
		AccountLinkCallback cb = mLinkCallback;
		mLinkCallback = null;
		if (cb != null) {
			cb.onFailed(status, desc);
		}
	}
}

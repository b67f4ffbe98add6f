/*
 * Runs the registration screen inside SdkActivity on a GtarcadeUpgradeLayout titled for
 * registering. A submit sends the name and password to RegisterManager.registerAccount. The
 * protocol link opens the register protocol page from SdkConfig through UiManager.loadWeb.
 */
package com.elvano.sdk.gtarcade.module.register;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GtarcadeUpgradeLayout;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

/**
 * 注册界面：账号、密码、注册协议。A registered account is signed in (oldLogin's callback hears it)
 * and the screen closes; a refusal shows why and the screen stays.
 */
public class RegisterModel extends BaseModel {

	public RegisterModel(SdkActivity sdkActivity, Intent intent) {
		mSdkActivity = sdkActivity;
		GtarcadeUpgradeLayout layout = new GtarcadeUpgradeLayout(sdkActivity);
		layout.setTitle(Tools.getString(sdkActivity, "gta_register"));
		sdkActivity.setContentView(layout);
		layout.setOnProtocolListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InitConfig config = SdkConfig.getInstance().getRegisterProtocolConfig();
				// Without a register protocol setting the link does nothing.
				if (config != null) {
					UiManager.getInstance().loadWeb(mSdkActivity, config.getValue());
				}
			}
		});
		layout.setOnSubmitListener(new GtarcadeUpgradeLayout.OnSubmitListener() {
			@Override
			public void onClick(String name, String password) {
				RegisterManager.getInstance().registerAccount(mSdkActivity, name, password, new OnRequestListener<User>() {
					@Override
					public void onSuccess(User user) {
						// Saves the user as the session and, because the callback is null, tells
						// oldLogin's callback before the screen closes.
						LoginManager.getInstance().onLogin(mSdkActivity, user, null);
						mSdkActivity.finish();
					}

					@Override
					public void onFailed(int status, String desc) {
						// desc is the service's reason or AccountApi's exception text.
						ToastUtils.show(mSdkActivity, desc);
					}
				});
			}
		});
	}

	@Override
	protected String getBackModel() {
		// Names the login model, by class name, as this screen's back target.
		return "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModel";
	}
}

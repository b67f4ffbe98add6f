package com.elvano.sdk.gtarcade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModel;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

/**
 * 承载 SDK 界面的 Activity。The extra "model" names the BaseModel class to show; "theme_dialog"
 * (default true) picks a dialog look, false full screen.
 */
public class SdkActivity extends Activity {

	private BaseModel mModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		boolean dialog = getIntent().getBooleanExtra("theme_dialog", true);
		setTheme(dialog ? android.R.style.Theme_Dialog : android.R.style.Theme_NoTitleBar_Fullscreen);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setModel(getIntent().getStringExtra("model"), getIntent());
	}

	/** With FLAG_ACTIVITY_SINGLE_TOP the new model replaces the one shown. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		setModel(intent.getStringExtra("model"), intent);
	}

	/**
	 * Replaces the model shown by the named one, built with (this, intent).
	 */
	public void setModel(String model, Intent intent) {
		if (mModel != null) {
			mModel.onDestroy();
		}
		try {
			mModel = (BaseModel) Class.forName(model).getConstructor(SdkActivity.class, Intent.class)
					.newInstance(this, intent);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot open model " + model, e);
		}
	}

	@Override
	public void onBackPressed() {
		if (mModel == null || !mModel.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (mModel != null) {
			mModel.onDestroy();
		}
		// The login screen closing, not recreated, also from register or forgot password shown in it.
		if (isFinishing() && GtarcadeLoginModel.class.getName().equals(getIntent().getStringExtra("model"))) {
			LoginManager.getInstance().onLoginClosed(this);
		}
		super.onDestroy();
	}
}

/*
 * Drives the forgot-password screen shown in SdkActivity. When the entered account passes
 * Tools.isAccountLegitimate, it asks ForgotpswManager to check the account and disables the send
 * button for a once-per-second countdown. The listener and the countdown Runnable share the button
 * and the Handler captured in the constructor. onDestroy clears the Handler so that a pending tick
 * does nothing.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Intent;
import android.os.Handler;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.module.BaseModel;

public class ForgotpswModel extends BaseModel {

	private Handler mHandler;
	private ForgotpswBtn btn;
	/**
	 * Seconds shown on the next tick. It is reset to 59 when the countdown ends.
	 */
	private int time = 59;

	ForgotpswLayout.CheckAccountListener checkAccountListener = new ForgotpswLayout.CheckAccountListener(){

		@Override
		public void onClick(InputLayout account) {
			if (Tools.isAccountLegitimate(account)) {
				// The first tick runs one second after the tap. The account check below still runs
				// even if the button or handler is missing.
				if (btn != null && mHandler != null) {
					btn.setClickable(false);
					mHandler.postDelayed(countdown, 1000);
				}

				ForgotpswManager.getInstance().checkAccount(mSdkActivity,
						account.getText());
			}
		}
		
	};
	
	Runnable countdown = new Runnable() {

		@Override
		public void run() {
			if (btn != null && mHandler != null) {
				// The post-decrement shows the current value before lowering it: ticks show 59
				// down to 0. On the tick that shows 0, time becomes -1, and that same tick
				// restores the send text and re-enables the button.
				btn.setBtnText(time-- + "s\u540e\u91cd\u53d1");
				if (time >= 0) {
					mHandler.postDelayed(countdown, 1000);
				} else {
					time = 59;
					btn.setClickable(true);
					btn.setBtnText(Tools.getString(mSdkActivity,
							"gta_forgot_send"));
				}
			}

		}
	};

	public ForgotpswModel(SdkActivity sdkActivity, Intent intent) {

		mSdkActivity = sdkActivity;
		ForgotpswLayout layout = new ForgotpswLayout(sdkActivity);
		mSdkActivity.setContentView(layout);
		layout.setCheckAccountListener(checkAccountListener);
		mHandler = new Handler();
		btn = layout.getBtn();
	}

	@Override
	protected String getBackModel() {
		
		// Back returns to the login model.
		return "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModel";
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler = null;
	}
	
}

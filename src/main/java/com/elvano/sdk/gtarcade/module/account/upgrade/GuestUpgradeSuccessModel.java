/*
 * Shows the guest-upgrade success screen, using the account and account type name taken from the
 * launching Intent. The finish button closes the activity, and destroying this model reports a
 * successful link to UpgradeManager.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GuestUpgradeSuccessLayout;

public class GuestUpgradeSuccessModel extends BaseModel {
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mSdkActivity.finish();
		}
	};

	public GuestUpgradeSuccessModel(SdkActivity sdkActivity, Intent intent) {
		this.mSdkActivity = sdkActivity;
		// getStringExtra returns null when the extra is absent, so the layout may receive null
		// values.
		String account = intent.getStringExtra("account");
		String accountTypeName = intent.getStringExtra("account_type_name");
		GuestUpgradeSuccessLayout layout = new GuestUpgradeSuccessLayout(mSdkActivity, account, accountTypeName);
		layout.setFinishListener(listener);
		mSdkActivity.setContentView(layout);
	}

	@Override
	public void onDestroy() {
		// Runs on every destroy of this model, whether the screen was closed by the button or in
		// some other way.
		UpgradeManager.getInstance().notifyLinkSuccess();
		super.onDestroy();
	}
}

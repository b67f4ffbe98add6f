/*
 * Shows UpgradeTipLayout in SdkActivity: GTArcade swaps in the account form in the same activity,
 * the other buttons start a third-party link.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.UpgradeTipLayout;

/**
 * 升级提示界面：GTArcade 打开账号表单，第三方按钮直接关联。The "type" extra is UpgradeTipLayout's.
 */
public class UpgradeTipModel extends BaseModel {

	public UpgradeTipModel(SdkActivity sdkActivity, Intent intent) {
		mSdkActivity = sdkActivity;
		UpgradeTipLayout layout = new UpgradeTipLayout(sdkActivity, intent.getIntExtra("type", 0));
		sdkActivity.setContentView(layout);
		layout.setGtarcadeUpgradeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh, empty Intent, so the form gets none of this screen's extras.
				mSdkActivity.setModel("com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeAccountModel",
						new Intent());
			}
		});
		// Link types as UpgradeManager numbers them: 3 Facebook, 4 Twitter, 5 Google.
		layout.setFacebookUpgradeListener(link("3"));
		layout.setTwitterUpgradeListener(link("4"));
		layout.setGoogleUpgradeListener(link("5"));
	}

	private View.OnClickListener link(final String type) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty name and password, the provider naming the account; passing the activity
				// lets success replace this screen in place.
				UpgradeManager.getInstance().gtarcadeRequest(mSdkActivity, "", "", type);
			}
		};
	}
}

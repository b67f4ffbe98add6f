/*
 * Runs the screen that upgrades a guest account to a named account shown in GtarcadeUpgradeLayout.
 * On submit, it first asks RegisterManager whether the name already exists, and calls
 * UpgradeManager.gtarcadeRequest with type "2" only for a new name. The protocol link opens the
 * registration protocol page through UiManager.loadWeb. Every destroy reports a link failure to
 * UpgradeManager.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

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
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.register.AccountStatus;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

public class UpgradeAccountModel extends BaseModel {

	/**
	 * This is the default back target. The constructor empties it when a close button is
	 * requested.
	 */
	private String mBackModel = "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel";
	
	private GtarcadeUpgradeLayout mLayout;
	private View.OnClickListener mProtocolListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			InitConfig config = SdkConfig.getInstance().getRegisterProtocolConfig();
			// Without a protocol config from SdkConfig, tapping the link does nothing.
			if(config != null){
				UiManager.getInstance().loadWeb(mSdkActivity, config.getValue());
			}
		}
	};
	
	private GtarcadeUpgradeLayout.OnSubmitListener mSubmitListener = new GtarcadeUpgradeLayout.OnSubmitListener() {
		
		@Override
		public void onClick(final String name, final String password) {
			RegisterManager.getInstance().checkAccount(mSdkActivity, name, new OnRequestListener<AccountStatus>(){

				@Override
				public void onSuccess(AccountStatus entity) {
					// An existing name produces a toast and no upgrade request. Only onSuccess is
					// overridden here, so failed checks get whatever OnRequestListener does by
					// default.
					if(!entity.isExist()){
						UpgradeManager.getInstance().gtarcadeRequest(mSdkActivity, name, password, "2");
					}else{
						ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_account_exist"));
					}
				}
				
			});
		}
	};
	
	
	public UpgradeAccountModel(SdkActivity sdkActivity, Intent intent) {
		this.mSdkActivity = sdkActivity;
		mLayout = new GtarcadeUpgradeLayout(mSdkActivity);
		mSdkActivity.setContentView(mLayout);
		mLayout.setOnProtocolListener(mProtocolListener);
		mLayout.setOnSubmitListener(mSubmitListener);
		// A missing show_close extra counts as false, which keeps the back target set.
		if(intent.getBooleanExtra("show_close", false)){
			mLayout.showClose();
			mBackModel = "";
		}
		UpgradeManager.getInstance().setCanBack(true);
	}
	
	@Override
	protected String getBackModel() {
		return mBackModel;
	}
	
	@Override
	public void onDestroy() {
		// Runs on every destroy of this model, regardless of how the screen was left.
		UpgradeManager.getInstance().notifyLinkFailure(mSdkActivity);
		super.onDestroy();
	}
	
	
}

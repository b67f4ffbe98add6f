package com.elvano.sdk.gtarcade.module;

import com.elvano.sdk.gtarcade.SdkActivity;

/**
 * 界面模型：由 SdkActivity 以 (SdkActivity, Intent) 构造，负责一个界面
 */
public abstract class BaseModel {

	protected SdkActivity mSdkActivity;

	/**
	 * The model that the back key opens; null or "" closes the activity.
	 */
	protected String getBackModel() {
		return null;
	}

	/**
	 * Opens the back model when there is one; false lets the activity close.
	 */
	public boolean onBackPressed() {
		String back = getBackModel();
		if (back == null || back.length() == 0) {
			return false;
		}
		mSdkActivity.setModel(back, mSdkActivity.getIntent());
		return true;
	}

	/**
	 * Called when the activity is destroyed or this model is replaced by another.
	 */
	public void onDestroy() {
	}
}

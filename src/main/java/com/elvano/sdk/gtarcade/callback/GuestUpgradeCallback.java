/*
 * UpgradeManager calls onCompleted once per finished guest upgrade, when one is set.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 游客升级完成回调
 */
public interface GuestUpgradeCallback {

	void onCompleted();
}

/*
 * Tells LogoutManager.logout's caller whether the service ended the session.
 */
package com.elvano.sdk.gtarcade.module.exit;

/**
 * 注销结果回调
 */
public interface LogoutCallback {

	void onSuccess();

	void onFailed(int errorCode, String errorMsg);
}

package com.elvano.sdk.gtarcade.callback;

/**
 * 账号关联结果回调
 */
public interface AccountLinkCallback {

	void onSuccess();

	/** errorCode is one of BaseResponse's status codes. */
	void onFailed(int errorCode, String errorMsg);
}

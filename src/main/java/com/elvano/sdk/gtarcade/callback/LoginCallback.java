package com.elvano.sdk.gtarcade.callback;

/**
 * 登录结果回调
 */
public interface LoginCallback {

	void onSuccess(AuthInfo authInfo);

	/** status is one of BaseResponse's status codes. */
	void onFailed(int status, String msg);
}

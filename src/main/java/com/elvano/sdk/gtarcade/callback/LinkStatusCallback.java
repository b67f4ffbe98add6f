package com.elvano.sdk.gtarcade.callback;

/**
 * 关联状态查询回调
 */
public interface LinkStatusCallback {

	/** result: the linked account types (AuthInfo's numbering) as a JSON array, e.g. "[2]". */
	void onSuccess(String result);

	/** status is one of BaseResponse's status codes. */
	void onFailed(int status, String msg);
}

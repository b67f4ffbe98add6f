package com.elvano.sdk.gtarcade.module.base;

/**
 * 账号服务请求结果，在主线程回调。Both methods do nothing by default, so a user overrides only
 * what it needs.
 */
public class OnRequestListener<T> {

	public void onSuccess(T entity) {
	}

	/** status is one of BaseResponse's status codes. */
	public void onFailed(int status, String desc) {
	}
}

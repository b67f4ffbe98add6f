/*
 * SdkManager.init calls onCompleted when its init request ends, whether it succeeded or failed.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 初始化完成回调
 */
public interface InitCallback {

	void onCompleted();
}

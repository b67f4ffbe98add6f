/*
 * Receives the loginVerify result, or the localized HTTP error text when there is no reply.
 */
package com.mellerel.framework.platform;

/** 登录验证结果：状态与服务器应答的json */
public interface IVerifyCallBack {
	public void callBack(int status, String result);
}

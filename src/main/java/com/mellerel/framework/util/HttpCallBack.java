/*
 * Callback type that receives a response string as its only argument.
 */
package com.mellerel.framework.util;

public interface HttpCallBack {
	public void httpCallBack(String response);
}

/*
 * Lets MelleRelHttpApi.send hand its sendSync result back to the caller.
 */
package com.mellerel.framework;

import org.json.JSONObject;

/** 平台服务器的应答；没有地址应答json时为null */
public interface IHttpRequestJsonCallBack {
	public void callBack(JSONObject result);
}

/*
 * Standalone callback whose onFinished takes data, a code and an integer type; it does not extend
 * ICallBackTemplate.
 */
package com.mellerel.framework.callbacklistener;

/**注销回调*/
public interface ILogoutCallBack {
    void onFinished(String data,int code,int type);
}

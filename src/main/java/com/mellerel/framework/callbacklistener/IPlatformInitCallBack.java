/*
 * Callback with two methods: one reports a code and message, and the other also reports an integer
 * posCode.
 */
package com.mellerel.framework.callbacklistener;

public interface IPlatformInitCallBack {
    public void OnInitedCallback(int code,String msg);
    public void OnCheckVersionCallback(int code,String msg,int posCode);
}

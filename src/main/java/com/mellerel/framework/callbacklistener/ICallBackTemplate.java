/*
 * Shared completion callback that reports a string payload and an integer code.
 */
package com.mellerel.framework.callbacklistener;

public interface ICallBackTemplate {
    public void onFinished(String data,int code);
}

/*
 * Standalone callback that reports a message, an integer code and a data string.
 */
package com.mellerel.framework.callbacklistener;

public interface IOtherFunctionCallBack {
    void onFinished(String msg, int code, String data);
}

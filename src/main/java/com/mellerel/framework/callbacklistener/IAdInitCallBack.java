/*
 * Marker subtype of ICallBackTemplate that inherits onFinished(data, code) and adds no methods.
 */
package com.mellerel.framework.callbacklistener;

public interface IAdInitCallBack extends ICallBackTemplate {

}

/*
 * Marker subtype of ICallBackTemplate that inherits onFinished(data, code) unchanged.
 */
package com.mellerel.framework.callbacklistener;

public interface IShowLogoCallBack extends ICallBackTemplate {

}

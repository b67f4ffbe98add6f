package com.mellerel.framework.callbacklistener;

/**登陆回调,data是登陆信息*/
public interface ILoginCallBack extends ICallBackTemplate{
}

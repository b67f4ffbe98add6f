/*
 * Receives the getOrderId result; orderId is null unless code is 1.
 */
package com.mellerel.framework.platform;

/** 获取订单号结果：状态、数据(或错误信息)与订单号 */
public interface IGetOrderIdCallBack {
	public void callBack(int code, String msg, String orderId);
}

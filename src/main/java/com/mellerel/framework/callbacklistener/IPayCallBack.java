package com.mellerel.framework.callbacklistener;

/**
 * Payment reports two stages: order created, then the final payment result.
 */
public interface IPayCallBack {
    /**
     * 创建订单成功之后,返回订单信息,用于创建订单回调
     * @param code 返回码
     * @param msg 信息
     * @param data 该 API 返回的 data 内容
     * */
   public void OnGetOrderIdSuccess(int  code,String msg,String data);
    /**
     * 返回支付结果信息
     * @param code 返回码
     * @param msg 支付结果信息
     */
   public void OnFinished(int code,String msg);
}

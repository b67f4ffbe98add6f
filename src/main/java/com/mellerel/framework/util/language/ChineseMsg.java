/*
 * Holds one lazily created instance that carries the Chinese status and error texts for the init,
 * HTTP, statistics and advertising steps.
 */
package com.mellerel.framework.util.language;

/**
 * Chinese texts, set on the inherited MsgTemplate fields, so a MsgTemplate reference reads them.
 */
public class ChineseMsg extends MsgTemplate{
	private static ChineseMsg msg = null;
	private ChineseMsg(){
	}
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards. The
	 * private constructor leaves this method as the only way to obtain one.
	 */
	public static ChineseMsg getInstance(){
		if (msg == null) {
			msg = new ChineseMsg();
		}
		return msg; 		
	}

	{
	// This instance initializer runs after MsgTemplate's field initializers, so each assignment
	// replaces an empty default, and any field not set here would stay "".
	READ_SPSDK_CONFIG_FAILED = "读取spsdk_config失败,读取的是空值";

	SHOW_LOGO_END_WITH_LOGO = "闪屏结束，该平台有闪屏";

	SHOW_LOGO_END_WITHOUT_LOGO = "闪屏结束，该平台无闪屏";

	URL_TYPE_DIFF = "两个模块初始化传入的spUrlType不一样，请确认。";

	HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = "http请求成功,但是返回的数据生成json失败,返回的response是null";

	HTTP_RETURN_NOT_JSON = "http请求成功,但是返回的数据生成json失败";

	HTTP_NOT_INIT = "http没有初始化";

	HTTP_ERROR = "http 错误";

	INIT_RESPONE_EMPTY_DATA = "初始化回调没有data";

	INIT_LOGIN_AND_PAY_FAILED = "登录支付模块初始化都失败，应该是初始化失败了";

	INIT_LOGIN_FAILED = "登录模块初始化失败,但充值成功了，算成功";

	LOGIN_INIT_FAILED = "登录模块初始化失败";

	PAY_INIT_FAILED = "没有接入充值模块";

	INTERFACE_NOT_EXIST = "该平台没有实现该接口";

	STAT_INIT_END_BUT_NOT_OPEN = "统计模块统计初始化结束，统计模块被关闭了";

	STAT_INIT_FAILED = "sStatisticsSdk 是空的,统计模块初始化完毕";

	STAT_INIT_SUCCESS = "数据统计模块初始化成功";

	AD_INIT_END_BUT_NOT_OPEN = "广告模块所有广告初始化结束，广告模块被关闭了";

	AD_INIT_FAILED = "mAdSdkManager 是空的,广告初始化完毕";

	AD_INIT_SUCCESS = "广告模块所有广告初始化结束";
	
	}
}

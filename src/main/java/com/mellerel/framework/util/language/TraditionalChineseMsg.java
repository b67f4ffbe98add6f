/*
 * Fills the 20 inherited message fields with Traditional Chinese text in an initializer block run
 * during construction, so getInstance returns a complete object.
 */
package com.mellerel.framework.util.language;

/**
 * Traditional Chinese texts, the same 20 as EnglishMsg, set on the inherited MsgTemplate fields.
 */
public class TraditionalChineseMsg extends MsgTemplate{
	private static TraditionalChineseMsg msg = null;
	private TraditionalChineseMsg(){
	}

	/**
	 * Created on the first call and shared after that.
	 */
	public static TraditionalChineseMsg getInstance(){
		// The instance is created on the first call and kept in msg; later calls reuse it.
		if (msg == null) {
			msg = new TraditionalChineseMsg();
		}
		return msg;
	}

	{
	// Names such as spsdk_config and sStatisticsSdk stay in their code spelling inside the texts.
	READ_SPSDK_CONFIG_FAILED = "讀取spsdk_config失敗,讀取的是空值";

	SHOW_LOGO_END_WITH_LOGO = "閃屏結束，該平台有閃屏";

	SHOW_LOGO_END_WITHOUT_LOGO = "閃屏結束，該平台無閃屏";

	URL_TYPE_DIFF = "兩個模組初始化傳入的spUrlType不一樣，請確認。";

	HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = "http請求成功,但是返回的資料生成json失敗,返回的response是null";

	HTTP_RETURN_NOT_JSON = "http請求成功,但是返回的資料生成json失敗";

	HTTP_NOT_INIT = "http未初始化";

	HTTP_ERROR = "http錯誤";

	INIT_RESPONE_EMPTY_DATA = "初始化回應沒有資料";

	INIT_LOGIN_AND_PAY_FAILED = "所有登入和支付模組初始化失敗,可能初始化失敗了";

	INIT_LOGIN_FAILED = "登入模組初始化失敗,但支付模組成功,算初始化成功";

	LOGIN_INIT_FAILED = "登入模組初始化失敗";

	PAY_INIT_FAILED = "沒有接入支付模組";

	INTERFACE_NOT_EXIST = "該平台沒有實現此介面";

	STAT_INIT_END_BUT_NOT_OPEN = "統計模組初始化結束,統計模組已關閉";

	STAT_INIT_FAILED = "sStatisticsSdk為空,statisticsInit結束";

	STAT_INIT_SUCCESS = "統計模組初始化成功";

	AD_INIT_END_BUT_NOT_OPEN = "廣告模組中所有廣告初始化結束,廣告模組已關閉";

	AD_INIT_FAILED = "mAdSdkManager為空,adInit結束";

	AD_INIT_SUCCESS = "廣告模組中所有廣告初始化結束";
	}
}

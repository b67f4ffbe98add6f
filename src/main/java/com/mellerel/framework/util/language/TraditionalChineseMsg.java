package com.mellerel.framework.util.language;

/**
 * Traditional Chinese texts, the same 20 as EnglishMsg. Like the other language classes, the fields hide their
 * MsgTemplate namesakes, so they are seen through a TraditionalChineseMsg reference.
 */
public class TraditionalChineseMsg extends MsgTemplate{
	private static TraditionalChineseMsg msg = null;
	private TraditionalChineseMsg(){
	}

	/**
	 * Created on the first call and shared after that.
	 */
	public static TraditionalChineseMsg getInstance(){
		if (msg == null) {
			msg = new TraditionalChineseMsg();
		}
		return msg;
	}

	public String READ_SPSDK_CONFIG_FAILED = "讀取spsdk_config失敗,讀取的是空值";

	public String SHOW_LOGO_END_WITH_LOGO = "閃屏結束，該平台有閃屏";

	public String SHOW_LOGO_END_WITHOUT_LOGO = "閃屏結束，該平台無閃屏";

	public String URL_TYPE_DIFF = "兩個模組初始化傳入的spUrlType不一樣，請確認。";

	public String HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = "http請求成功,但是返回的資料生成json失敗,返回的response是null";

	public String HTTP_RETURN_NOT_JSON = "http請求成功,但是返回的資料生成json失敗";

	public String HTTP_NOT_INIT = "http未初始化";

	public String HTTP_ERROR = "http錯誤";

	public String INIT_RESPONE_EMPTY_DATA = "初始化回應沒有資料";

	public String INIT_LOGIN_AND_PAY_FAILED = "所有登入和支付模組初始化失敗,可能初始化失敗了";

	public String INIT_LOGIN_FAILED = "登入模組初始化失敗,但支付模組成功,算初始化成功";

	public String LOGIN_INIT_FAILED = "登入模組初始化失敗";

	public String PAY_INIT_FAILED = "沒有接入支付模組";

	public String INTERFACE_NOT_EXIST = "該平台沒有實現此介面";

	public String STAT_INIT_END_BUT_NOT_OPEN = "統計模組初始化結束,統計模組已關閉";

	public String STAT_INIT_FAILED = "sStatisticsSdk為空,statisticsInit結束";

	public String STAT_INIT_SUCCESS = "統計模組初始化成功";

	public String AD_INIT_END_BUT_NOT_OPEN = "廣告模組中所有廣告初始化結束,廣告模組已關閉";

	public String AD_INIT_FAILED = "mAdSdkManager為空,adInit結束";

	public String AD_INIT_SUCCESS = "廣告模組中所有廣告初始化結束";
}

/*
 * Holds one lazily created instance that carries the English status and error texts, read through
 * MsgTemplate's public fields.
 */
package com.mellerel.framework.util.language;

/**
 * English texts, set on the inherited MsgTemplate fields, so a MsgTemplate reference reads them.
 */
public class EnglishMsg extends MsgTemplate{
	private static EnglishMsg msg = null;
	private EnglishMsg(){
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards. The
	 * private constructor leaves this method as the only way to obtain one.
	 */
	public static EnglishMsg getInstance(){
		if (msg == null) {
			msg = new EnglishMsg();
		}
		return msg; 
		
	}

	{
	// This instance initializer runs once per construction, after MsgTemplate's field
	// initializers, so every field set here overwrites its empty default.
	READ_SPSDK_CONFIG_FAILED = "reading spsdk_config failed,the value is null";

	SHOW_LOGO_END_WITH_LOGO = "splashing screen finished.splash screen appears on this platform. ";

	SHOW_LOGO_END_WITHOUT_LOGO = "splashing screen finished.splash screen doesn't appear on this platform. ";

	// The literals are joined into a single constant string, so the space before the comma is kept
	// in the message.
	URL_TYPE_DIFF = "spUrlType passed in by two modules on initialization is different "
			+ ",please verify it.";

	HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = "http requirement successed,but data returned generating json failed."
			+ "feedback of response=null.";

	HTTP_RETURN_NOT_JSON = "http requirement successed,but data returned generating json failed.";

	HTTP_NOT_INIT = "not init http";

	HTTP_ERROR = "http error";

	INIT_RESPONE_EMPTY_DATA = "init response no data";

	INIT_LOGIN_AND_PAY_FAILED = "loading all payment module initialization failed,initialization failed probably.";

	// The text tells the reader that the login module failed while recharge succeeded, and that
	// the result still counts as success.
	INIT_LOGIN_FAILED = "loading module initialization failed,but recharge successed,so it counts.";

	LOGIN_INIT_FAILED = "loading module initialization failed.";

	PAY_INIT_FAILED = "there is no access to payment module.";

	INTERFACE_NOT_EXIST = "interface is unimplemented on this platform.";

	STAT_INIT_END_BUT_NOT_OPEN = "statistics module initialization finished,statistics module has been shut dowm.";

	STAT_INIT_FAILED = "sStatisticsSdk is empty,statisticsInit finished";

	STAT_INIT_SUCCESS = "statistics module initialization successed.";

	AD_INIT_END_BUT_NOT_OPEN = "all advertisement initialization in advertisement module finished,"
			+ "advertisement module has been shut down.";

	// The text covers both the null case and the empty case of the ad manager.
	AD_INIT_FAILED = "mAdSdkManager is null or empty,adInit finished";

	AD_INIT_SUCCESS = "all advertisement initialization in advertisement module finished.";
	
	}
}

/*
 * Fills the 20 shared message fields with Polish text in an instance initializer, which runs
 * during construction, so the single object getInstance hands out already holds every text.
 */
package com.mellerel.framework.util.language;

/**
 * Polish texts, the same 20 as EnglishMsg, set on the inherited MsgTemplate fields.
 */
public class PolishMsg extends MsgTemplate{
	private static PolishMsg msg = null;
	private PolishMsg(){
	}

	/**
	 * Created on the first call and shared after that.
	 */
	public static PolishMsg getInstance(){
		// The first call builds the object and stores it in msg; later calls return that same
		// object, so the texts are assigned once.
		if (msg == null) {
			msg = new PolishMsg();
		}
		return msg;
	}

	{
	// Identifiers inside the texts, such as spsdk_config, spUrlType, sStatisticsSdk and
	// mAdSdkManager, stay in their code spelling so a log line still names what it refers to.
	READ_SPSDK_CONFIG_FAILED = "odczyt spsdk_config nie powiódł się, wartość jest pusta";

	SHOW_LOGO_END_WITH_LOGO = "ekran powitalny zakończony. Ta platforma ma ekran powitalny.";

	SHOW_LOGO_END_WITHOUT_LOGO = "ekran powitalny zakończony. Ta platforma nie ma ekranu powitalnego.";

	URL_TYPE_DIFF = "spUrlType podany przez dwa moduły przy inicjalizacji jest różny, proszę sprawdzić.";

	HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = "żądanie http powiodło się, ale z danych nie udało się utworzyć json. response=null.";

	HTTP_RETURN_NOT_JSON = "żądanie http powiodło się, ale z danych nie udało się utworzyć json.";

	HTTP_NOT_INIT = "http nie zainicjowane";

	// HTTP_ERROR is the field MelleRelComImpl reads through LanguageManager.get() when a login or
	// order request gets no JSON reply.
	HTTP_ERROR = "błąd http";

	INIT_RESPONE_EMPTY_DATA = "odpowiedź inicjalizacji nie zawiera danych";

	INIT_LOGIN_AND_PAY_FAILED = "inicjalizacja wszystkich modułów płatności nie powiodła się, prawdopodobnie inicjalizacja nie powiodła się.";

	INIT_LOGIN_FAILED = "inicjalizacja modułu logowania nie powiodła się, ale płatność tak, więc się liczy.";

	LOGIN_INIT_FAILED = "inicjalizacja modułu logowania nie powiodła się.";

	PAY_INIT_FAILED = "brak dostępu do modułu płatności.";

	INTERFACE_NOT_EXIST = "interfejs nie jest zaimplementowany na tej platformie.";

	STAT_INIT_END_BUT_NOT_OPEN = "inicjalizacja modułu statystyk zakończona, moduł statystyk jest wyłączony.";

	STAT_INIT_FAILED = "sStatisticsSdk jest pusty, statisticsInit zakończony";

	STAT_INIT_SUCCESS = "inicjalizacja modułu statystyk powiodła się.";

	AD_INIT_END_BUT_NOT_OPEN = "inicjalizacja wszystkich reklam w module reklam zakończona, moduł reklam jest wyłączony.";

	AD_INIT_FAILED = "mAdSdkManager jest pusty, adInit zakończony";

	AD_INIT_SUCCESS = "inicjalizacja wszystkich reklam w module reklam zakończona.";
	}
}

package com.mellerel.framework.util.language;

/**
 * Polish texts, the same 20 as EnglishMsg. Like the other language classes, the fields hide their
 * MsgTemplate namesakes, so they are seen through a PolishMsg reference.
 */
public class PolishMsg extends MsgTemplate{
	private static PolishMsg msg = null;
	private PolishMsg(){
	}

	/**
	 * Created on the first call and shared after that.
	 */
	public static PolishMsg getInstance(){
		if (msg == null) {
			msg = new PolishMsg();
		}
		return msg;
	}

	public String READ_SPSDK_CONFIG_FAILED = "odczyt spsdk_config nie powiódł się, wartość jest pusta";

	public String SHOW_LOGO_END_WITH_LOGO = "ekran powitalny zakończony. Ta platforma ma ekran powitalny.";

	public String SHOW_LOGO_END_WITHOUT_LOGO = "ekran powitalny zakończony. Ta platforma nie ma ekranu powitalnego.";

	public String URL_TYPE_DIFF = "spUrlType podany przez dwa moduły przy inicjalizacji jest różny, proszę sprawdzić.";

	public String HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = "żądanie http powiodło się, ale z danych nie udało się utworzyć json. response=null.";

	public String HTTP_RETURN_NOT_JSON = "żądanie http powiodło się, ale z danych nie udało się utworzyć json.";

	public String HTTP_NOT_INIT = "http nie zainicjowane";

	public String HTTP_ERROR = "błąd http";

	public String INIT_RESPONE_EMPTY_DATA = "odpowiedź inicjalizacji nie zawiera danych";

	public String INIT_LOGIN_AND_PAY_FAILED = "inicjalizacja wszystkich modułów płatności nie powiodła się, prawdopodobnie inicjalizacja nie powiodła się.";

	public String INIT_LOGIN_FAILED = "inicjalizacja modułu logowania nie powiodła się, ale płatność tak, więc się liczy.";

	public String LOGIN_INIT_FAILED = "inicjalizacja modułu logowania nie powiodła się.";

	public String PAY_INIT_FAILED = "brak dostępu do modułu płatności.";

	public String INTERFACE_NOT_EXIST = "interfejs nie jest zaimplementowany na tej platformie.";

	public String STAT_INIT_END_BUT_NOT_OPEN = "inicjalizacja modułu statystyk zakończona, moduł statystyk jest wyłączony.";

	public String STAT_INIT_FAILED = "sStatisticsSdk jest pusty, statisticsInit zakończony";

	public String STAT_INIT_SUCCESS = "inicjalizacja modułu statystyk powiodła się.";

	public String AD_INIT_END_BUT_NOT_OPEN = "inicjalizacja wszystkich reklam w module reklam zakończona, moduł reklam jest wyłączony.";

	public String AD_INIT_FAILED = "mAdSdkManager jest pusty, adInit zakończony";

	public String AD_INIT_SUCCESS = "inicjalizacja wszystkich reklam w module reklam zakończona.";
}

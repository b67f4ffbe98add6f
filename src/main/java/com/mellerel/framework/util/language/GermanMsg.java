/*
 * Holds one lazily created instance that carries the German status and error texts, read through
 * MsgTemplate's public fields.
 */
package com.mellerel.framework.util.language;

/**
 * German texts, set on the inherited MsgTemplate fields, so a MsgTemplate reference reads them.
 */
public class GermanMsg extends MsgTemplate{
	private static GermanMsg msg = null;
	private GermanMsg(){
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards. The
	 * private constructor leaves this method as the only way to obtain one.
	 */
	public static GermanMsg getInstance(){
		if (msg == null) {
			msg = new GermanMsg();
		}
		return msg; 
		
	}

	{
	// This instance initializer runs after MsgTemplate's field initializers, so each German text
	// replaces an empty default. Some strings here end in a trailing space, and that space stays
	// part of the message.
	READ_SPSDK_CONFIG_FAILED = "Abrufen von spsdk_config fehlgeschlagen, Wert ist null ";

	SHOW_LOGO_END_WITH_LOGO = "Splashscreen fertigt. Splashscreen erscheint auf dieser Plattform. ";

	SHOW_LOGO_END_WITHOUT_LOGO = "Splashscreen fertigt. Splashscreen erscheint nicht auf dieser Plattform. ";

	URL_TYPE_DIFF = "spUrlType in zwei Modulen bei der Initialisierung ist anders,"
			+ " bitte überprüfen.";

	HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = "http anforderungs Erfolg, aber json fehlgeschlagen. Antwort = Null.";

	HTTP_RETURN_NOT_JSON = "http anforderungs Erfolg, aber json fehlgeschlagen.";

	HTTP_NOT_INIT = "Nicht init http";

	HTTP_ERROR = "http Fehler";

	INIT_RESPONE_EMPTY_DATA = "init response keine Daten";

	// The two literals are concatenated into a single message, and the leading space of the second
	// piece follows the comma.
	INIT_LOGIN_AND_PAY_FAILED = "laden der Zahlung Module fehlgeschlagen,"
			+ " wahrscheinlich Initialisierung fehlgeschlagen.";

	INIT_LOGIN_FAILED = "Fehler beim Laden der Modulinitialisierung, aber Aufladen erfolgreich.";

	LOGIN_INIT_FAILED = "Fehler beim Laden der Modulinitialisierung.";

	PAY_INIT_FAILED = "Keinen Zugang zum Zahlungsmodul.";

	INTERFACE_NOT_EXIST = "Interface ist auf dieser Plattform nicht implementiert.";

	STAT_INIT_END_BUT_NOT_OPEN = "Statistik-Modulinitialisierung beendet, Statistik-Modul wurde geschlossen.";

	STAT_INIT_FAILED = "sStatisticsSdk ist leer, StatisticsInit abgeschlossen";

	STAT_INIT_SUCCESS = "Statistik-Modulinitialisierung Erfolg.";

	AD_INIT_END_BUT_NOT_OPEN = "alle Initialisierung in Werbe-Modul fertig, Werbe-Modul geschlossen.";

	AD_INIT_FAILED = "mAdSdkManager ist null oder leer, adInit fertig";

	AD_INIT_SUCCESS = "alle Initialisierung in Werbe-Modul fertig.";
	
	}
}

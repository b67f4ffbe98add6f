/*
 * Sets Spanish text on the 20 message fields inherited from MsgTemplate in an initializer block;
 * because that block runs while the object is constructed, getInstance never returns a partly
 * filled object.
 */
package com.mellerel.framework.util.language;

/**
 * Spanish texts, the same 20 as EnglishMsg, set on the inherited MsgTemplate fields.
 */
public class SpanishMsg extends MsgTemplate{
	private static SpanishMsg msg = null;
	private SpanishMsg(){
	}

	/**
	 * Created on the first call and shared after that.
	 */
	public static SpanishMsg getInstance(){
		// A null msg means no instance exists yet, so one is created and kept; every later call
		// returns the kept instance.
		if (msg == null) {
			msg = new SpanishMsg();
		}
		return msg;
	}

	{
	// Code identifiers in these texts, such as spsdk_config, spUrlType, sStatisticsSdk and
	// mAdSdkManager, are kept untranslated so the message still points at the right name in code.
	READ_SPSDK_CONFIG_FAILED = "error al leer spsdk_config, el valor es nulo";

	SHOW_LOGO_END_WITH_LOGO = "pantalla de inicio terminada. Esta plataforma tiene pantalla de inicio.";

	SHOW_LOGO_END_WITHOUT_LOGO = "pantalla de inicio terminada. Esta plataforma no tiene pantalla de inicio.";

	URL_TYPE_DIFF = "el spUrlType pasado por los dos módulos al iniciar es diferente, por favor verifíquelo.";

	HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = "la petición http tuvo éxito, pero los datos devueltos no generaron json. response=null.";

	HTTP_RETURN_NOT_JSON = "la petición http tuvo éxito, pero los datos devueltos no generaron json.";

	HTTP_NOT_INIT = "http no iniciado";

	// MelleRelComImpl passes HTTP_ERROR, read through LanguageManager.get(), as the message when a
	// login check or order request gets no JSON reply.
	HTTP_ERROR = "error http";

	INIT_RESPONE_EMPTY_DATA = "la respuesta de inicio no tiene datos";

	INIT_LOGIN_AND_PAY_FAILED = "falló la inicialización de todos los módulos de pago, probablemente falló la inicialización.";

	INIT_LOGIN_FAILED = "falló la inicialización del módulo de inicio de sesión, pero el pago tuvo éxito, así que cuenta.";

	LOGIN_INIT_FAILED = "falló la inicialización del módulo de inicio de sesión.";

	PAY_INIT_FAILED = "no hay acceso al módulo de pago.";

	INTERFACE_NOT_EXIST = "la interfaz no está implementada en esta plataforma.";

	STAT_INIT_END_BUT_NOT_OPEN = "inicialización del módulo de estadísticas terminada, el módulo de estadísticas está desactivado.";

	STAT_INIT_FAILED = "sStatisticsSdk está vacío, statisticsInit terminado";

	STAT_INIT_SUCCESS = "inicialización del módulo de estadísticas correcta.";

	AD_INIT_END_BUT_NOT_OPEN = "inicialización de todos los anuncios del módulo de publicidad terminada, el módulo de publicidad está desactivado.";

	AD_INIT_FAILED = "mAdSdkManager es nulo o está vacío, adInit terminado";

	AD_INIT_SUCCESS = "inicialización de todos los anuncios del módulo de publicidad terminada.";
	}
}

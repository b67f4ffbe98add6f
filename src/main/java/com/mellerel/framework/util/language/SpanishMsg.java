package com.mellerel.framework.util.language;

/**
 * Spanish texts, the same 20 as EnglishMsg. Like the other language classes, the fields hide their
 * MsgTemplate namesakes, so they are seen through a SpanishMsg reference.
 */
public class SpanishMsg extends MsgTemplate{
	private static SpanishMsg msg = null;
	private SpanishMsg(){
	}

	/**
	 * Created on the first call and shared after that.
	 */
	public static SpanishMsg getInstance(){
		if (msg == null) {
			msg = new SpanishMsg();
		}
		return msg;
	}

	public String READ_SPSDK_CONFIG_FAILED = "error al leer spsdk_config, el valor es nulo";

	public String SHOW_LOGO_END_WITH_LOGO = "pantalla de inicio terminada. Esta plataforma tiene pantalla de inicio.";

	public String SHOW_LOGO_END_WITHOUT_LOGO = "pantalla de inicio terminada. Esta plataforma no tiene pantalla de inicio.";

	public String URL_TYPE_DIFF = "el spUrlType pasado por los dos módulos al iniciar es diferente, por favor verifíquelo.";

	public String HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = "la petición http tuvo éxito, pero los datos devueltos no generaron json. response=null.";

	public String HTTP_RETURN_NOT_JSON = "la petición http tuvo éxito, pero los datos devueltos no generaron json.";

	public String HTTP_NOT_INIT = "http no iniciado";

	public String HTTP_ERROR = "error http";

	public String INIT_RESPONE_EMPTY_DATA = "la respuesta de inicio no tiene datos";

	public String INIT_LOGIN_AND_PAY_FAILED = "falló la inicialización de todos los módulos de pago, probablemente falló la inicialización.";

	public String INIT_LOGIN_FAILED = "falló la inicialización del módulo de inicio de sesión, pero el pago tuvo éxito, así que cuenta.";

	public String LOGIN_INIT_FAILED = "falló la inicialización del módulo de inicio de sesión.";

	public String PAY_INIT_FAILED = "no hay acceso al módulo de pago.";

	public String INTERFACE_NOT_EXIST = "la interfaz no está implementada en esta plataforma.";

	public String STAT_INIT_END_BUT_NOT_OPEN = "inicialización del módulo de estadísticas terminada, el módulo de estadísticas está desactivado.";

	public String STAT_INIT_FAILED = "sStatisticsSdk está vacío, statisticsInit terminado";

	public String STAT_INIT_SUCCESS = "inicialización del módulo de estadísticas correcta.";

	public String AD_INIT_END_BUT_NOT_OPEN = "inicialización de todos los anuncios del módulo de publicidad terminada, el módulo de publicidad está desactivado.";

	public String AD_INIT_FAILED = "mAdSdkManager es nulo o está vacío, adInit terminado";

	public String AD_INIT_SUCCESS = "inicialización de todos los anuncios del módulo de publicidad terminada.";
}

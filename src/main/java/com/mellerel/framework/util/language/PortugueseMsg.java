/*
 * Assigns Portuguese text to the 20 inherited message fields inside an initializer block, which
 * runs as part of construction, so the shared instance is complete before getInstance returns it.
 */
package com.mellerel.framework.util.language;

/**
 * Portuguese texts, the same 20 as EnglishMsg, set on the inherited MsgTemplate fields.
 */
public class PortugueseMsg extends MsgTemplate{
	private static PortugueseMsg msg = null;
	private PortugueseMsg(){
	}

	/**
	 * Created on the first call and shared after that.
	 */
	public static PortugueseMsg getInstance(){
		// msg starts null; the first call creates the instance and every later call returns the
		// stored one, so the initializer runs only once.
		if (msg == null) {
			msg = new PortugueseMsg();
		}
		return msg;
	}

	{
	// The initializer assigns inherited fields rather than declaring new ones, so each name,
	// including spellings like HTTP_RETURN_NOT_JSON_EMPTY_RESPONE, must match the MsgTemplate
	// field exactly.
	READ_SPSDK_CONFIG_FAILED = "falha ao ler spsdk_config, o valor é nulo";

	SHOW_LOGO_END_WITH_LOGO = "tela de abertura terminada. Esta plataforma tem tela de abertura.";

	SHOW_LOGO_END_WITHOUT_LOGO = "tela de abertura terminada. Esta plataforma não tem tela de abertura.";

	URL_TYPE_DIFF = "o spUrlType passado pelos dois módulos na inicialização é diferente, por favor verifique.";

	HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = "a requisição http teve sucesso, mas os dados retornados não geraram json. response=null.";

	HTTP_RETURN_NOT_JSON = "a requisição http teve sucesso, mas os dados retornados não geraram json.";

	HTTP_NOT_INIT = "http não iniciado";

	// MelleRelComImpl reads HTTP_ERROR through LanguageManager.get() and pairs it with
	// ErrorCode.HTTP_ERROR when a request returns no JSON.
	HTTP_ERROR = "erro http";

	INIT_RESPONE_EMPTY_DATA = "a resposta de inicialização não tem dados";

	INIT_LOGIN_AND_PAY_FAILED = "falha na inicialização de todos os módulos de pagamento, provavelmente a inicialização falhou.";

	INIT_LOGIN_FAILED = "falha na inicialização do módulo de login, mas o pagamento teve sucesso, então conta.";

	LOGIN_INIT_FAILED = "falha na inicialização do módulo de login.";

	PAY_INIT_FAILED = "não há acesso ao módulo de pagamento.";

	INTERFACE_NOT_EXIST = "a interface não está implementada nesta plataforma.";

	STAT_INIT_END_BUT_NOT_OPEN = "inicialização do módulo de estatísticas terminada, o módulo de estatísticas está desligado.";

	STAT_INIT_FAILED = "sStatisticsSdk está vazio, statisticsInit terminado";

	STAT_INIT_SUCCESS = "inicialização do módulo de estatísticas bem-sucedida.";

	AD_INIT_END_BUT_NOT_OPEN = "inicialização de todos os anúncios do módulo de publicidade terminada, o módulo de publicidade está desligado.";

	AD_INIT_FAILED = "mAdSdkManager é nulo ou vazio, adInit terminado";

	AD_INIT_SUCCESS = "inicialização de todos os anúncios do módulo de publicidade terminada.";
	}
}

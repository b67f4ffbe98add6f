/*
 * Holds one lazily created instance that carries the French status and error texts, read through
 * MsgTemplate's public fields.
 */
package com.mellerel.framework.util.language;

/**
 * French texts, set on the inherited MsgTemplate fields, so a MsgTemplate reference reads them.
 */
public class FrenchMsg extends MsgTemplate{
	private static FrenchMsg msg = null;
	private FrenchMsg(){
	}
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards. The
	 * private constructor leaves this method as the only way to obtain one.
	 */
	public static FrenchMsg getInstance(){
		if (msg == null) {
			msg = new FrenchMsg();
		}
		return msg; 
		
	}
	
	{
	// This instance initializer runs after MsgTemplate's field initializers, so each French text
	// replaces an empty default. Messages split over two lines are concatenated exactly as
	// written, with no separator added between the pieces.
	READ_SPSDK_CONFIG_FAILED = "Lecture spsdk_config échouée, valeur est invalide";

	SHOW_LOGO_END_WITH_LOGO = "splashing screen terminé."
			+ "splash screen apparait sur la plateforme";

	SHOW_LOGO_END_WITHOUT_LOGO = "splashing screen termine. "
			+ "splash screen n'apparait pas sur la plateforme.";

	URL_TYPE_DIFF = "spUrlType transferé en 2 modules sur l'initialisation est différent. "
			+ "Veuillez le vérifier.";

	HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = "Exigence de http réussie, mais les données json ont échouéés."
			+ " évaluations de réponse=invalide.";

	HTTP_RETURN_NOT_JSON = "Exigence de http réussie, mais les données json ont échouéés";

	HTTP_NOT_INIT = "http pas initialiser";

	HTTP_ERROR = "Erreur de http";

	INIT_RESPONE_EMPTY_DATA = "Initialisation de données sans reponses.";

	INIT_LOGIN_AND_PAY_FAILED = "Téléchargement de l'initialisation de tout module de paiement a échoué "
			+ ", l'initialisation n'a probablement échoué.";

	// The two literals form a single message, and the trailing space on the first piece separates
	// the two clauses.
	INIT_LOGIN_FAILED = "Le module de chargement initialisation a échoué, "
			+ "mais la recharge a réussi, il compte.";

	LOGIN_INIT_FAILED = "Le module de chargement initialisation a échoué.";

	PAY_INIT_FAILED = "Il n'y a pas d'accès au module de paiement.";

	INTERFACE_NOT_EXIST = "L'interface n'est pas encore implémenté sur cette plateforme.";

	STAT_INIT_END_BUT_NOT_OPEN = "Le module de statistiques initialisation est terminé,"
			+ " le module de statistiques a été arrêté.";

	STAT_INIT_FAILED = "sStatisticsSdk est vide, statisticsInit terminé.";

	STAT_INIT_SUCCESS = "Statistiques initialisation du module réussi.";

	AD_INIT_END_BUT_NOT_OPEN = "Toute publicité d'initialisation dans le module annonce sont terminées,"
			+ " le module annonce a été arrêté.";

	AD_INIT_FAILED = "mAdSdkManager est invalide ou vide, adInit fini.";

	AD_INIT_SUCCESS = "Toute publicité d'initialisation dans le module publicité terminéé.";
	
	}
}

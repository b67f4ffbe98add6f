/*
 * Puts Turkish text into the 20 message fields inherited from MsgTemplate through an initializer
 * block, which runs during construction, so the instance kept by getInstance has every text set.
 */
package com.mellerel.framework.util.language;

/**
 * Turkish texts, the same 20 as EnglishMsg, set on the inherited MsgTemplate fields.
 */
public class TurkishMsg extends MsgTemplate{
	private static TurkishMsg msg = null;
	private TurkishMsg(){
	}

	/**
	 * Created on the first call and shared after that.
	 */
	public static TurkishMsg getInstance(){
		// Only the first call constructs an instance; it is stored in msg and returned by each
		// later call.
		if (msg == null) {
			msg = new TurkishMsg();
		}
		return msg;
	}

	{
	// Each assigned name must match the inherited MsgTemplate field exactly, since this block only
	// assigns and declares nothing.
	READ_SPSDK_CONFIG_FAILED = "spsdk_config okunamadı, değer boş";

	SHOW_LOGO_END_WITH_LOGO = "açılış ekranı bitti. Bu platformda açılış ekranı var.";

	SHOW_LOGO_END_WITHOUT_LOGO = "açılış ekranı bitti. Bu platformda açılış ekranı yok.";

	URL_TYPE_DIFF = "iki modülün başlatırken verdiği spUrlType farklı, lütfen kontrol edin.";

	HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = "http isteği başarılı, ancak dönen veriden json oluşturulamadı. response=null.";

	HTTP_RETURN_NOT_JSON = "http isteği başarılı, ancak dönen veriden json oluşturulamadı.";

	HTTP_NOT_INIT = "http başlatılmadı";

	// MelleRelComImpl reads HTTP_ERROR through LanguageManager.get() when a request ends without a
	// JSON reply.
	HTTP_ERROR = "http hatası";

	INIT_RESPONE_EMPTY_DATA = "başlatma yanıtında veri yok";

	INIT_LOGIN_AND_PAY_FAILED = "tüm ödeme modüllerinin başlatılması başarısız, başlatma muhtemelen başarısız oldu.";

	INIT_LOGIN_FAILED = "giriş modülü başlatılamadı, ancak ödeme başarılı, bu yüzden sayılır.";

	LOGIN_INIT_FAILED = "giriş modülü başlatılamadı.";

	PAY_INIT_FAILED = "ödeme modülüne erişim yok.";

	INTERFACE_NOT_EXIST = "arayüz bu platformda uygulanmamış.";

	STAT_INIT_END_BUT_NOT_OPEN = "istatistik modülü başlatması bitti, istatistik modülü kapalı.";

	STAT_INIT_FAILED = "sStatisticsSdk boş, statisticsInit bitti";

	STAT_INIT_SUCCESS = "istatistik modülü başarıyla başlatıldı.";

	AD_INIT_END_BUT_NOT_OPEN = "reklam modülündeki tüm reklamların başlatılması bitti, reklam modülü kapalı.";

	AD_INIT_FAILED = "mAdSdkManager boş, adInit bitti";

	AD_INIT_SUCCESS = "reklam modülündeki tüm reklamların başlatılması bitti.";
	}
}

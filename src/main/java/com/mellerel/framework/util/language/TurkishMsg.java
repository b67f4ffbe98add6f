package com.mellerel.framework.util.language;

/**
 * Turkish texts, the same 20 as EnglishMsg. Like the other language classes, the fields hide their
 * MsgTemplate namesakes, so they are seen through a TurkishMsg reference.
 */
public class TurkishMsg extends MsgTemplate{
	private static TurkishMsg msg = null;
	private TurkishMsg(){
	}

	/**
	 * Created on the first call and shared after that.
	 */
	public static TurkishMsg getInstance(){
		if (msg == null) {
			msg = new TurkishMsg();
		}
		return msg;
	}

	public String READ_SPSDK_CONFIG_FAILED = "spsdk_config okunamadı, değer boş";

	public String SHOW_LOGO_END_WITH_LOGO = "açılış ekranı bitti. Bu platformda açılış ekranı var.";

	public String SHOW_LOGO_END_WITHOUT_LOGO = "açılış ekranı bitti. Bu platformda açılış ekranı yok.";

	public String URL_TYPE_DIFF = "iki modülün başlatırken verdiği spUrlType farklı, lütfen kontrol edin.";

	public String HTTP_RETURN_NOT_JSON_EMPTY_RESPONE = "http isteği başarılı, ancak dönen veriden json oluşturulamadı. response=null.";

	public String HTTP_RETURN_NOT_JSON = "http isteği başarılı, ancak dönen veriden json oluşturulamadı.";

	public String HTTP_NOT_INIT = "http başlatılmadı";

	public String HTTP_ERROR = "http hatası";

	public String INIT_RESPONE_EMPTY_DATA = "başlatma yanıtında veri yok";

	public String INIT_LOGIN_AND_PAY_FAILED = "tüm ödeme modüllerinin başlatılması başarısız, başlatma muhtemelen başarısız oldu.";

	public String INIT_LOGIN_FAILED = "giriş modülü başlatılamadı, ancak ödeme başarılı, bu yüzden sayılır.";

	public String LOGIN_INIT_FAILED = "giriş modülü başlatılamadı.";

	public String PAY_INIT_FAILED = "ödeme modülüne erişim yok.";

	public String INTERFACE_NOT_EXIST = "arayüz bu platformda uygulanmamış.";

	public String STAT_INIT_END_BUT_NOT_OPEN = "istatistik modülü başlatması bitti, istatistik modülü kapalı.";

	public String STAT_INIT_FAILED = "sStatisticsSdk boş, statisticsInit bitti";

	public String STAT_INIT_SUCCESS = "istatistik modülü başarıyla başlatıldı.";

	public String AD_INIT_END_BUT_NOT_OPEN = "reklam modülündeki tüm reklamların başlatılması bitti, reklam modülü kapalı.";

	public String AD_INIT_FAILED = "mAdSdkManager boş, adInit bitti";

	public String AD_INIT_SUCCESS = "reklam modülündeki tüm reklamların başlatılması bitti.";
}

/*
 * Picks the message-text singleton that matches the default locale's language, falling back to
 * English for a language that is unknown or cannot be read. For Chinese it also checks the
 * country, so that only TW selects the traditional set.
 */
package com.mellerel.framework.util;

import com.mellerel.framework.util.language.ChineseMsg;
import com.mellerel.framework.util.language.EnglishMsg;
import com.mellerel.framework.util.language.FrenchMsg;
import com.mellerel.framework.util.language.GermanMsg;
import com.mellerel.framework.util.language.MsgTemplate;
import com.mellerel.framework.util.language.PolishMsg;
import com.mellerel.framework.util.language.PortugueseMsg;
import com.mellerel.framework.util.language.SpanishMsg;
import com.mellerel.framework.util.language.TraditionalChineseMsg;
import com.mellerel.framework.util.language.TurkishMsg;

import java.util.Locale;

public class LanguageManager {
	
	/** 获取语言类 */
	public static MsgTemplate get(){
		String lan = null;
		String country = null;
		// If reading the locale throws, lan stays null and the English branch is chosen.
		try {
			lan = Locale.getDefault().getLanguage();
			country = Locale.getDefault().getCountry();
		} catch (Exception e) {
			e.printStackTrace();
		}

		MsgTemplate languageMsg;
		if(lan == null
				|| lan.equals("en")){// 英语
			languageMsg = EnglishMsg.getInstance();
		}else if(lan.equals("zh")) {// 汉语
			// Only the country code TW gives traditional text; for example zh_CN and zh_HK both
			// get the simplified set.
			if(country.equals("TW")) {
				languageMsg = TraditionalChineseMsg.getInstance();
			}else{
				languageMsg = ChineseMsg.getInstance();
			}
			
		}else if(lan.equals("fr")) {// 法语
			languageMsg = FrenchMsg.getInstance();
		}else if(lan.equals("de")) {// 德语
			languageMsg = GermanMsg.getInstance();
		}else if(lan.equals("es")) {// 西班牙语
			languageMsg = SpanishMsg.getInstance();
		}else if(lan.equals("pt")) {// 葡萄牙语
			languageMsg = PortugueseMsg.getInstance();
		}else if(lan.equals("tr")) {// 土耳其语
			languageMsg = TurkishMsg.getInstance();
		}else if(lan.equals("pl")) {// 波兰语
			languageMsg = PolishMsg.getInstance();
		}else{
			// Any language not listed above, for example "ja", gets English text.
			languageMsg = EnglishMsg.getInstance();
		}

		return languageMsg;
	}
}

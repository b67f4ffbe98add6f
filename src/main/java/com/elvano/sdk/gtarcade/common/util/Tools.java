package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.elvano.sdk.gtarcade.common.view.InputLayout;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 资源与输入校验工具
 */
public class Tools {

	/** The texts of the language folder last set, by name. */
	private static Map<String, String> sTexts = new HashMap<String, String>();

	/**
	 * Reads the strings.xml (Android's resources format) of the folder; without a readable one
	 * the app's own texts stay.
	 */
	public static void setLanguageDir(String dir) {
		Map<String, String> texts = new HashMap<String, String>();
		try (InputStream in = new FileInputStream(new File(dir, "strings.xml"))) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
					texts.put(parser.getAttributeValue(null, "name"), parser.nextText());
				}
			}
		} catch (IOException | XmlPullParserException e) {
			Log.w("Tools", "no language texts in " + dir, e);
		}
		sTexts = texts;
	}

	/**
	 * A text by its name, e.g. "gta_ok": the language folder's when it holds it, else the app's
	 * string resource.
	 */
	public static String getString(Context context, String name) {
		String text = sTexts.get(name);
		if (text != null) {
			return text;
		}
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return context.getString(id);
	}

	/**
	 * A drawable resource id of the app by its name, e.g. "yz_ic_google".
	 */
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * An account is an e-mail address. When it is not, a toast says why and false is returned.
	 */
	public static boolean isAccountLegitimate(InputLayout account) {
		Context context = account.getContext();
		String text = account.getText();
		if (text.length() == 0) {
			ToastUtils.show(context, getString(context, "gta_account_empty"));
			return false;
		}
		if (!text.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			ToastUtils.show(context, getString(context, "gta_account_illegal"));
			return false;
		}
		return true;
	}
}

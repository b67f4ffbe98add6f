package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;

import com.elvano.sdk.gtarcade.common.view.InputLayout;

/**
 * 资源与输入校验工具
 */
public class Tools {

	/**
	 * A string resource of the app by its name, e.g. "gta_ok".
	 */
	public static String getString(Context context, String name) {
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

package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class LayoutUtils {

	/**
	 * Width of the SDK's panels: 9/10 of the screen's shorter side, so a panel fits in either
	 * orientation. Every size in the views is scaled from it against a 600-unit base.
	 */
	public static int getLayoutWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return Math.min(dm.widthPixels, dm.heightPixels) * 9 / 10;
	}
}

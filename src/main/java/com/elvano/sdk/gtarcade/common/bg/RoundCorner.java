/*
 * Solid-colour rounded rectangle whose radius follows the panel width, e.g. 972 * 10 / 600 = 16
 * pixels after integer division.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 圆角纯色背景，圆角为布局宽度的 10/600
 */
public class RoundCorner extends GradientDrawable {

	public RoundCorner(Context context, int color) {
		setColor(color);
		setCornerRadius(LayoutUtils.getLayoutWidth(context) * 10 / 600);
	}
}

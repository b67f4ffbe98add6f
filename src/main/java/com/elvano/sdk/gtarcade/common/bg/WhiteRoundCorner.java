/*
 * RoundCorner fixed to white; InputLayout uses it behind its text field.
 */
package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.Color;

/**
 * 白色圆角背景
 */
public class WhiteRoundCorner extends RoundCorner {

	public WhiteRoundCorner(Context context) {
		super(context, Color.WHITE);
	}
}

/*
 * Clickable row of an icon and a dark label on a rounded background that changes colour while
 * pressed, sized from the panel width. The icon is found by drawable name through Tools, and
 * subclasses such as TwitterButton supply their own colours through the protected constructor.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

/**
 * 关联账号按钮：图标加文字，图标为 drawable 资源名
 */
public class LinkToButton extends LinearLayout {

	public LinkToButton(Context context, String iconName, String text) {
		// Default colours: white, light grey while pressed.
		this(context, iconName, text, Color.WHITE, 0xffe0e0e0);
	}

	protected LinkToButton(Context context, String iconName, String text, int color, int pressedColor) {
		super(context);
		int width = LayoutUtils.getLayoutWidth(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		// One drawable per state for the selector.
		setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context, color),
				new RoundCorner(context, pressedColor)));
		// 15/600 of the panel width, e.g. 15 pixels at 600, is both the padding and the
		// icon-to-label gap.
		int padding = width * 15 / 600;
		setPadding(padding, padding, padding, padding);
		ImageView icon = new ImageView(context);
		icon.setImageResource(Tools.getDrawableId(context, iconName));
		addView(icon, new LayoutParams(width * 60 / 600, width * 60 / 600));
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(0xff464646);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 30 / 600);
		textView.setPadding(padding, 0, 0, 0);
		addView(textView);
	}
}

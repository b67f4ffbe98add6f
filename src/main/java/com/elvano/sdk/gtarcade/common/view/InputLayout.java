/*
 * Single-line text field on a white rounded background whose height, margin, text size and padding
 * scale from the panel width against a 600-unit base; forms read the trimmed text through getText.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.WhiteRoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 输入框，高度为布局宽度的 80/600
 */
public class InputLayout extends LinearLayout {
	private EditText mEdit;

	public InputLayout(Context context) {
		super(context);
		int width = LayoutUtils.getLayoutWidth(context);
		// At a 972-pixel panel width the field is 129 pixels tall with a 24-pixel top margin,
		// integer division dropping fractions.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, width * 80 / 600);
		params.topMargin = width * 15 / 600;
		setLayoutParams(params);
		mEdit = new EditText(context);
		mEdit.setSingleLine(true);
		mEdit.setBackgroundDrawable(new WhiteRoundCorner(context));
		// Raw pixels, so the text scales with the panel and not with the user's font size setting.
		mEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 30 / 600);
		mEdit.setPadding(width * 20 / 600, 0, width * 20 / 600, 0);
		addView(mEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setHint(String hint) {
		mEdit.setHint(hint);
	}

	/** Hides what is typed, for a password. */
	public void setPassword() {
		mEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	/** The typed text without surrounding blanks. */
	public String getText() {
		return mEdit.getText().toString().trim();
	}
}

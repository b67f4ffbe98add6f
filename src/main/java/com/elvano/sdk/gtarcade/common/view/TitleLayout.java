/*
 * Title bar of back text, centred title and close text, all sized from the panel width. The click
 * handlers cast the constructor's context to Activity, so it must be one; back goes through the
 * activity's onBackPressed, where SdkActivity lets its model open a previous screen.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

/**
 * 标题栏：返回、标题、关闭。返回默认显示，关闭默认隐藏。
 * Back acts as the back key of the hosting activity; close finishes it.
 */
public class TitleLayout extends LinearLayout {
	private TextView mBack;
	private TextView mTitle;
	private TextView mClose;

	public TitleLayout(final Context context) {
		super(context);
		int width = LayoutUtils.getLayoutWidth(context);
		setGravity(Gravity.CENTER_VERTICAL);
		// Bar height is 90/600 of the panel width, e.g. 90 pixels at 600.
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, width * 90 / 600));
		mBack = createText(context, Tools.getString(context, "gta_back"), width * 28 / 600);
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).onBackPressed();
			}
		});
		mTitle = createText(context, "", width * 36 / 600);
		mClose = createText(context, Tools.getString(context, "gta_close"), width * 28 / 600);
		mClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
		mClose.setVisibility(View.GONE);
		addView(mBack);
		// Weight 1 lets the title take the space left between back and close.
		addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(mClose);
	}

	private TextView createText(Context context, String text, int size) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(0xff1b1b1b);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	public void setText(String text) {
		mTitle.setText(text);
	}

	public void setEnableBack(boolean enable) {
		// INVISIBLE keeps back's space so the title does not shift, while a hidden close uses GONE
		// and frees its space.
		mBack.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setEnableClose(boolean enable) {
		mClose.setVisibility(enable ? View.VISIBLE : View.GONE);
	}
}

/*
 * Builds a full-width orange button row whose height, margin, padding and text size are all
 * fractions of LayoutUtils.getLayoutWidth, in 1/600 units. Callers set the text, click listener
 * and clickable state through this wrapper rather than through the inner Button.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class ForgotpswBtn extends LinearLayout {
	private int mLayoutWidth;
	private Button btn;
	
	public ForgotpswBtn forgetpasswordBtn;

	public ForgotpswBtn(Context context) {
		super(context);
		init(context, -1);
	}

	/**
	 * A negative margin selects the default top margin. For a layout width of 600 this gives a
	 * margin of 20 and a row height of 94.
	 */
	private void init(Context context, int margin) {

		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		if(margin < 0)
			margin = mLayoutWidth * 20 / 600;
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutWidth * 94 / 600);
		
		params.topMargin = margin;
		
		this.setLayoutParams(params);
		
		// The background is a DrawableUtils selector that switches between two rounded orange
		// shades.
		btn = createButton(context, DrawableUtils.newSelector(new RoundCorner(context, 0xffff7d12), new RoundCorner(context, 0xffff680f)), margin);
		
		addView(btn);
		
	}
	
	private Button createButton(Context context, Drawable backgroundDrawable, int margin){
		
		Button button = new Button(context);
		
		button.setTextColor(Color.WHITE);
		
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 35 /600);
		
		button.setBackgroundDrawable(backgroundDrawable);
		
		button.setGravity(Gravity.CENTER);

		button.setPadding(0, mLayoutWidth * 20 / 600, 0, mLayoutWidth * 20 / 600);
		
		// A zero width with weight 1 makes the button fill the whole row horizontally.
		button.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return button;
	}
	
	public void setBtnText(String text){
		btn.setText(text);
	}
	
	public void setListener(View.OnClickListener listener){
		btn.setOnClickListener(listener);
	}

	/**
	 * Clicks are handled by the inner Button, so it must be disabled as well. ForgotpswModel
	 * relies on this to block resends during its countdown.
	 */
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		btn.setClickable(clickable);
	}
	

}

/*
 * Builds a success screen: a scroll view holding one rounded, light-grey vertical panel with a
 * title bar that has no back control, a message built from the type name and the account with the
 * account text coloured orange, and an OK button. Every size is scaled from the layout width
 * against a 600-unit design, so init stores that width before any child is built. The caller
 * attaches the button's action through setFinishListener once the constructor has returned.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class GuestUpgradeSuccessLayout extends ScrollView {
	/**
	 * Width in pixels that every dimension here is scaled from; it stays 0 until init runs.
	 */
	private int mLayoutWidth;
	private UpgradePasswordBtn mFinishBtn;
	
	public GuestUpgradeSuccessLayout(Context context, String account, String typeName) {
		super(context);
		init(context,account,typeName);
	}
	
	private void init(Context context, String account, String typeName) {
	    // Must be set before createLinearLayout runs, because the text size, paddings and panel
	    // width all multiply this value and divide by 600; left at 0 they would all come out as 0.
	    mLayoutWidth = LayoutUtils.getLayoutWidth(context);
	    addView(createLinearLayout(context,account,typeName));
	}
	
	/**
	 * 创建中间的布局
	 * @param context
	 * @return
	 */
	private LinearLayout createLinearLayout(Context context, String account, String typeName) {
	    TitleLayout title = new TitleLayout(context);
	    title.setText(Tools.getString(context, "gta_success"));
	    title.setEnableBack(false);
		TextView tv = createTextViewLayout(context,account,typeName);
		// The button is only created here, during construction, so setFinishListener relies
		// on it already existing.
		mFinishBtn = new UpgradePasswordBtn(context);
		mFinishBtn.setBtnText(Tools.getString(context, "gta_ok"));
	    LinearLayout layout = createParentLayout(context);
		layout.addView(title);
		layout.addView(tv);
		layout.addView(mFinishBtn);
		return layout;
	}
	
	/**
	 * 创建文字
	 * @param context
	 * @return
	 */
	private TextView createTextViewLayout(Context context, String account, String typeName) {
		TextView textView = new TextView(context);
	    // The format string decides where the two values appear; typeName is passed as the first
	    // argument and account as the second.
	    String text = String.format(Tools.getString(context, "gta_link_success"),typeName, account);
	    SpannableString spannableText = new SpannableString(text);
	    textView.setTextColor(0xff1b1b1b);
	    // With a layout width of 720 the text size is 720 * 30 / 600 = 36 px; integer division
	    // drops any fraction.
	    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
	    // indexOf returns the first occurrence of the account text in the formatted message, so
	    // only that occurrence gets the orange span.
	    int start = text.indexOf(account);
	    spannableText.setSpan(new ForegroundColorSpan(0xFFFF6815), start, start+account.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	    textView.setText(spannableText);
	    int padding = mLayoutWidth * 20 / 600;
	    // At a width of 600 the padding is 20, so the text gets 10 px on the left, top and bottom
	    // and none on the right.
	    textView.setPadding(padding/2, padding/2, 0, padding/2);
		return textView;
	}
	
	/**
	 * 创建父layout
	 * @param context
	 * @return
	 */
	private LinearLayout createParentLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundDrawable(new RoundCorner(context,0xf2eeeeee));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		int padding = mLayoutWidth * 30 / 600;
		linearLayout.setPadding(padding, 0, padding, padding);
		// The panel is exactly as wide as the layout width, with 20/600 of that width as a margin
		// on each side.
		LayoutParams layoutParams = new LayoutParams(mLayoutWidth,
				LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = mLayoutWidth * 20 / 600;
		layoutParams.rightMargin = mLayoutWidth * 20 / 600;
		linearLayout.setLayoutParams(layoutParams);
		return linearLayout;
	}
	
	/**
	 * Forwards to the inner button, so a later call replaces the click action set by an earlier
	 * one.
	 */
	public void setFinishListener(OnClickListener listener) {
		mFinishBtn.setListener(listener);
	}
}

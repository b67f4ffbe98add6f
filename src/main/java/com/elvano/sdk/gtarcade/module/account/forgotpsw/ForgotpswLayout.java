/*
 * Builds the forgot-password screen as a scrollable white rounded panel. The panel stacks a title
 * with back enabled, an explanatory text, an email input and a send button. Tapping send hands the
 * input field to the CheckAccountListener, so validation and sending are done by the owner of this
 * view. getBtn exposes the button so the owner can change its text and clickable state.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.WhiteRoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

/**
 * 找回密码界面
 * 
 */

public class ForgotpswLayout extends ScrollView {

	private TextView mContent;
	private InputLayout mInputAccount;
	private ForgotpswBtn btn;
	private int mLayoutWidth;

	/**
	 * Stays null until setCheckAccountListener is called, and send taps are ignored until then.
	 */
	private CheckAccountListener mCheckAccountListener;

	public ForgotpswLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		// Must be set before createLinearLayout runs, because every size in the panel is derived
		// from it.
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);

		this.addView(createLinearLayout(context));

	}

	private View createLinearLayout(Context context) {

		TitleLayout title = new TitleLayout(context);
		title.setText(Tools.getString(context, "gta_forgot_password"));
		title.setEnableBack(true);
		mContent = createTextView(context);

		mInputAccount = new InputLayout(context);
		mInputAccount.setHint(Tools.getString(context, "gta_email"));

		btn = new ForgotpswBtn(context);
		btn.setBtnText(Tools.getString(context, "gta_forgot_send"));
		btn.setListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCheckAccountListener != null) {
					mCheckAccountListener.onClick(mInputAccount);
				}

			}
		});

		LinearLayout linearLayout = createParentLayout(context);
		linearLayout.addView(title);
		linearLayout.addView(mContent);
		linearLayout.addView(mInputAccount);
		linearLayout.addView(btn);

		return linearLayout;
	}

	/**
	 * A concrete class with an empty onClick, so users override only what they need and the
	 * default does nothing.
	 */
	public static class CheckAccountListener {

		public void onClick(InputLayout account) {

		}

	}

	public void setCheckAccountListener(CheckAccountListener listener) {
		mCheckAccountListener = listener;
	}

	private LinearLayout createParentLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);

		linearLayout.setBackgroundDrawable(new WhiteRoundCorner(context));

		linearLayout.setOrientation(LinearLayout.VERTICAL);

		// For a layout width of 600, the padding is 30 on the left, right and bottom. The top is
		// left at 0 so the title sits flush at the top.
		int padding = mLayoutWidth * 30 / 600;

		linearLayout.setPadding(padding, 0, padding, padding);

		// FrameLayout params are used because ScrollView lays out its child as a FrameLayout. The
		// panel is exactly mLayoutWidth wide, with side margins of 20/600 of that width.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				mLayoutWidth, LayoutParams.WRAP_CONTENT);

		params.leftMargin = mLayoutWidth * 20 / 600;
		params.rightMargin = mLayoutWidth * 20 / 600;

		linearLayout.setLayoutParams(params);

		return linearLayout;
	}

	private TextView createTextView(Context context) {

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView textView = new TextView(context);
		textView.setText(Tools.getString(context, "gta_forgot_content"));
		textView.setTextColor(0xff464646);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30
				/ 600);
		textView.setLayoutParams(params);

		int padding = mLayoutWidth * 20 / 600;

		// For a layout width of 600, padding is 20, giving a left inset of 10 and a bottom gap of
		// 20.
		textView.setPadding(padding / 2, 0, 0, padding);

		return textView;
	}

	public ForgotpswBtn getBtn() {
		return btn;
	}
	
	

}

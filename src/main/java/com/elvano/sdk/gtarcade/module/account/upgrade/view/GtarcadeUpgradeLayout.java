/*
 * Scrollable account form: a title bar, e-mail and password fields, a protocol link and a submit
 * button in a rounded panel sized from the panel width. The host reacts through two listeners: the
 * protocol link's click and OnSubmitListener, which gets the typed values only after the account
 * passes Tools.isAccountLegitimate.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

/**
 * GTArcade 账号表单：账号、密码、协议链接、提交按钮
 */
public class GtarcadeUpgradeLayout extends ScrollView {
	private int mLayoutWidth;
	private TitleLayout mTitle;
	private InputLayout mAccount;
	private InputLayout mPassword;
	private TextView mProtocol;
	/**
	 * While null, submit does nothing and shows no validation toast.
	 */
	private OnSubmitListener mSubmitListener;

	/**
	 * Told on submit with the typed account and password, once the account is a valid address.
	 */
	public interface OnSubmitListener {
		void onClick(String name, String password);
	}

	public GtarcadeUpgradeLayout(Context context) {
		super(context);
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		mTitle = new TitleLayout(context);
		mTitle.setText(Tools.getString(context, "gta_link_gtarcade"));
		mAccount = new InputLayout(context);
		mAccount.setHint(Tools.getString(context, "gta_email"));
		mPassword = new InputLayout(context);
		mPassword.setHint(Tools.getString(context, "gta_password"));
		mPassword.setPassword();
		mProtocol = new TextView(context);
		mProtocol.setText(Tools.getString(context, "gta_protocal"));
		mProtocol.setTextColor(0xffff6815);
		mProtocol.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 26 / 600);
		mProtocol.setPadding(0, mLayoutWidth * 15 / 600, 0, 0);
		UpgradePasswordBtn submit = new UpgradePasswordBtn(context);
		submit.setBtnText(Tools.getString(context, "gta_submit"));
		submit.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The null check runs first, so validation and its toasts happen only with a
				// listener; only the account is checked, the trimmed password goes as typed.
				if (mSubmitListener != null && Tools.isAccountLegitimate(mAccount)) {
					mSubmitListener.onClick(mAccount.getText(), mPassword.getText());
				}
			}
		});
		LinearLayout layout = new LinearLayout(context);
		// Light grey with an alpha of 0xf2, so slightly see-through.
		layout.setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = mLayoutWidth * 30 / 600;
		// No top padding, as the title bar's own height spaces the top.
		layout.setPadding(padding, 0, padding, padding);
		layout.addView(mTitle);
		layout.addView(mAccount);
		layout.addView(mPassword);
		layout.addView(mProtocol);
		layout.addView(submit);
		// Fixed to the panel width; the scroll view lets a tall form fit short screens.
		addView(layout, new LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT));
	}

	public void setTitle(String text) {
		mTitle.setText(text);
	}

	/** A close button in place of back. */
	public void showClose() {
		// Back becomes invisible but keeps its space; close finishes the hosting activity.
		mTitle.setEnableBack(false);
		mTitle.setEnableClose(true);
	}

	public void setOnProtocolListener(OnClickListener listener) {
		mProtocol.setOnClickListener(listener);
	}

	public void setOnSubmitListener(OnSubmitListener listener) {
		mSubmitListener = listener;
	}
}

/*
 * Builds the login screen in code inside SdkActivity: a title, account and password fields, a
 * login button and a row of two links, all sized from the layout width and wrapped in a
 * ScrollView. The button sends a password sign-in through LoginManager with mLoginCallback.
 * LoginManager saves the session and hands the result back here, where success closes the activity
 * and passes the sign-in on to oldLogin's callback. The links swap the activity's model to the
 * forgot-password or register screen.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.common.bg.WhiteRoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.UpgradePasswordBtn;

/**
 * 登录界面：账号、密码、登录，以及找回密码和注册的链接
 */
public class GtarcadeLoginModel extends BaseModel {

	private InputLayout mAccount;
	private InputLayout mPassword;

	/** A failure shows why and the screen stays; success closes it and tells oldLogin's callback. */
	private LoginCallback mLoginCallback = new LoginCallback() {
		@Override
		public void onSuccess(AuthInfo authInfo) {
			mSdkActivity.finish();
			// A null callback makes LoginManager tell the callback oldLogin stored and clear its
			// awaiting flag, so onLoginClosed reports no cancel afterwards.
			LoginManager.getInstance().notifySuccess(null, authInfo);
		}

		@Override
		public void onFailed(int status, String msg) {
			// msg is the service's desc, or the exception text AccountApi built.
			ToastUtils.show(mSdkActivity, msg);
		}
	};

	public GtarcadeLoginModel(SdkActivity sdkActivity, Intent intent) {
		mSdkActivity = sdkActivity;
		int width = LayoutUtils.getLayoutWidth(sdkActivity);
		LinearLayout layout = new LinearLayout(sdkActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundDrawable(new WhiteRoundCorner(sdkActivity));
		// Side and bottom padding is 30/600 of the width, e.g. 600 gives 30 px; the title sits
		// flush at the top.
		int padding = width * 30 / 600;
		layout.setPadding(padding, 0, padding, padding);

		TitleLayout title = new TitleLayout(sdkActivity);
		title.setText(Tools.getString(sdkActivity, "gta_login"));
		title.setEnableBack(false);
		mAccount = new InputLayout(sdkActivity);
		mAccount.setHint(Tools.getString(sdkActivity, "gta_email"));
		mPassword = new InputLayout(sdkActivity);
		mPassword.setHint(Tools.getString(sdkActivity, "gta_password"));
		mPassword.setPassword();
		UpgradePasswordBtn loginBtn = new UpgradePasswordBtn(sdkActivity);
		loginBtn.setBtnText(Tools.getString(sdkActivity, "gta_login"));
		loginBtn.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent when Tools.isAccountLegitimate refuses the account field; the
				// empty token and code passed below make this a password sign-in.
				if (Tools.isAccountLegitimate(mAccount)) {
					LoginManager.getInstance().loginRequest(mSdkActivity, mAccount.getText(), mPassword.getText(),
							"", "", mLoginCallback);
				}
			}
		});
		LinearLayout links = new LinearLayout(sdkActivity);
		links.addView(createLink(sdkActivity, "gta_forgot_password",
				"com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswModel", width));
		links.addView(createLink(sdkActivity, "gta_register", "com.elvano.sdk.gtarcade.module.register.RegisterModel",
				width));

		layout.addView(title);
		layout.addView(mAccount);
		layout.addView(mPassword);
		layout.addView(loginBtn);
		layout.addView(links);
		ScrollView scrollView = new ScrollView(sdkActivity);
		// The content is exactly the layout width wide and scrolls when it is taller than the
		// screen.
		scrollView.addView(layout, new ScrollView.LayoutParams(width, ScrollView.LayoutParams.WRAP_CONTENT));
		sdkActivity.setContentView(scrollView);
	}

	/** A link that shows the named model in this activity. */
	private TextView createLink(Context context, String textName, final String model, int width) {
		TextView link = new TextView(context);
		link.setText(Tools.getString(context, textName));
		link.setTextColor(0xffff6815);
		// Link text is 28/600 of the width, e.g. 1200 gives 56 px.
		link.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 28 / 600);
		link.setPadding(0, width * 20 / 600, 0, 0);
		link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replaces this screen's model within the same activity, passing an empty Intent.
				mSdkActivity.setModel(model, new Intent());
			}
		});
		// Zero width with weight 1 splits the row evenly between the two links.
		link.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return link;
	}
}

/*
 * Builds an account-linking panel: a scroll view holding a rounded vertical panel with a title bar
 * that has a close control but no back control, a recommendation text and four login buttons. The
 * type passed to the constructor decides how the buttons are made. A type of 0 takes them from an
 * OAuthLayout. Any other value builds four separate rows, and types 2, 3 and 4 then hide the text
 * and all rows but one. Both paths fill the same four button fields, so the show methods and the
 * listener setters work whichever path ran.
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
import com.elvano.sdk.gtarcade.common.view.LinkToButton;
import com.elvano.sdk.gtarcade.common.view.OAuthLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;
import com.elvano.sdk.gtarcade.common.view.TwitterButton;

public class UpgradeTipLayout extends ScrollView {
	private int mLayoutWidth;
	private View mGoogleButton;
	private View mFacebookButton;
	private View mGtarcadeButton;
	private View mTwitterButton;
	private TitleLayout mTitleLayout;
	private TextView mTextView;
	/**
	 * Set once in the constructor and read only while the children are built, so changing it
	 * afterwards would not rebuild the panel.
	 */
	private int type = 0;

	public UpgradeTipLayout(Context context, int type) {
		super(context);
		// Must be assigned before init, because createLinearLayout branches on it.
		this.type = type;
		init(context);
	}

	private void init(Context context) {
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		addView(createLinearLayout(context));
	}

	/**
	 * 创建中间的布局
	 * 
	 * @param context
	 * @return
	 */
	private View createLinearLayout(Context context) {
		TitleLayout title = new TitleLayout(context);
		title.setText(Tools.getString(context, "gta_link_accounts"));
		title.setEnableBack(false);
		title.setEnableClose(true);
		mTitleLayout = title;
		mTextView = createTextViewLayout(context);
		LinearLayout layout = createParentLayout(context);
		layout.addView(mTitleLayout);
		layout.addView(mTextView);
		// Zero selects the OAuthLayout path; every other value, negative ones included, builds the
		// four separate rows.
		if (type != 0) {
			createLinkToButton(layout, context);
		} else {
			createOAuthLayout(layout, context);
		}
		return layout;
	}

	private void createLinkToButton(LinearLayout layout, Context context) {
		mGtarcadeButton = new LinkToButton(context,
				"yz_ic_gtarcade", Tools.getString(context,
						"gta_link_gtarcade"));
		mFacebookButton = new LinkToButton(context,
				"yz_ic_facebook", Tools.getString(context,
						"gta_link_facebook"));
		mGoogleButton = new LinkToButton(context,
				"yz_ic_google", Tools.getString(context,
						"gta_link_google"));
		mTwitterButton = new TwitterButton(context,
				"yz_ic_twitter", Tools.getString(context,
						"gta_link_twitter"));
		// One LayoutParams object is shared by all four rows, so each gets the same top margin of
		// 15/600 of the layout width, for example 9 px at a width of 360.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = mLayoutWidth * 15 / 600;
		layout.addView(mGtarcadeButton, layoutParams);
		layout.addView(mFacebookButton, layoutParams);
		layout.addView(mGoogleButton, layoutParams);
		layout.addView(mTwitterButton, layoutParams);
		// Type 2 leaves only the Facebook row, 3 only Twitter and 4 only Google; any other
		// non-zero type, such as 1, shows the text and all four rows.
		if (type == 2) {
			showFacebook();
		} else if (type == 3) {
			showTwitter();
		} else if (type == 4) {
			showGoogle();
		}
	}

	private void createOAuthLayout(LinearLayout layout, Context context) {
		OAuthLayout oAuthLayout = new OAuthLayout(context);
		// Keeps the OAuthLayout's own buttons in the fields, so the show methods and the listener
		// setters act on those buttons directly.
		mGoogleButton = oAuthLayout.getGoogleButton();
		mGtarcadeButton = oAuthLayout.getGtarcadeButton();
		mFacebookButton = oAuthLayout.getFacebookButton();
		mTwitterButton = oAuthLayout.getTwitterButton();
		layout.addView(oAuthLayout);
	}

	/**
	 * The show methods only set views to GONE and never make any visible again, so calling
	 * showFacebook and then showTwitter leaves every row hidden.
	 */
	public void showFacebook() {
		mTextView.setVisibility(View.GONE);
		mGtarcadeButton.setVisibility(View.GONE);
		mTwitterButton.setVisibility(View.GONE);
		mGoogleButton.setVisibility(View.GONE);
	}

	public void showTwitter() {
		mTextView.setVisibility(View.GONE);
		mGtarcadeButton.setVisibility(View.GONE);
		mFacebookButton.setVisibility(View.GONE);
		mGoogleButton.setVisibility(View.GONE);
	}

	public void showGoogle() {
		mTextView.setVisibility(View.GONE);
		mGtarcadeButton.setVisibility(View.GONE);
		mFacebookButton.setVisibility(View.GONE);
		mTwitterButton.setVisibility(View.GONE);
	}
	
	/**
	 * 创建文字
	 * 
	 * @param context
	 * @return
	 */
	private TextView createTextViewLayout(Context context) {
		TextView textView = new TextView(context);
		textView.setText(Tools.getString(context, "gta_link_recommend"));
		textView.setTextColor(0xff464646);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth
				* 30 / 600);
		int padding = mLayoutWidth * 20 / 600;
		// At a layout width of 600 the padding is 20, giving 10 px on the left, 20 px at the
		// bottom and none at the top or right.
		textView.setPadding(padding / 2, 0, 0, padding);
		return textView;
	}

	/**
	 * 创建父layout
	 * 
	 * @param context
	 * @return
	 */
	private LinearLayout createParentLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		int padding = mLayoutWidth * 30 / 600;
		linearLayout.setPadding(padding, 0, padding, padding);
		// As in the success screen, the panel is exactly the layout width wide, with 20/600 of
		// that width as a margin on each side.
		LayoutParams layoutParams = new LayoutParams(mLayoutWidth,
				LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = mLayoutWidth * 20 / 600;
		layoutParams.rightMargin = mLayoutWidth * 20 / 600;
		linearLayout.setLayoutParams(layoutParams);
		return linearLayout;
	}

	/**
	 * Works after either construction path, because both of them assign this field.
	 */
	public void setGtarcadeUpgradeListener(OnClickListener listener) {
		mGtarcadeButton.setOnClickListener(listener);
	}

	public void setFacebookUpgradeListener(OnClickListener listener) {
		mFacebookButton.setOnClickListener(listener);
	}

	public void setGoogleUpgradeListener(OnClickListener listener) {
		mGoogleButton.setOnClickListener(listener);
	}

	public void setTwitterUpgradeListener(OnClickListener listener) {
		mTwitterButton.setOnClickListener(listener);
	}
}

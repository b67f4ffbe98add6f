/*
 * Horizontal row of four equally wide sign-in buttons, each an icon above a localised name, sized
 * from the panel width. It only builds the views; the host attaches click handlers through the
 * four getters.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

/**
 * 一行四个登录方式：GTArcade、Facebook、Google、Twitter，各为图标加名称
 */
public class OAuthLayout extends LinearLayout {
	private View mGtarcadeButton;
	private View mFacebookButton;
	private View mGoogleButton;
	private View mTwitterButton;
	private int mLayoutWidth;

	public OAuthLayout(Context context) {
		super(context);
		// Must be set before createButton runs, since every button's sizes are computed from it.
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		mGtarcadeButton = createButton(context, "yz_ic_gtarcade", "gta_link_gtarcade");
		mFacebookButton = createButton(context, "yz_ic_facebook", "gta_link_facebook");
		mGoogleButton = createButton(context, "yz_ic_google", "gta_link_google");
		mTwitterButton = createButton(context, "yz_ic_twitter", "gta_link_twitter");
	}

	/**
	 * Builds one button and adds it to this row, so buttons appear left to right in creation
	 * order: GTArcade, Facebook, Google, Twitter.
	 */
	private View createButton(Context context, String iconName, String textName) {
		LinearLayout button = new LinearLayout(context);
		button.setOrientation(VERTICAL);
		button.setGravity(Gravity.CENTER_HORIZONTAL);
		button.setClickable(true);
		ImageView icon = new ImageView(context);
		icon.setImageResource(Tools.getDrawableId(context, iconName));
		// Square icon of 80/600 of the panel width, e.g. 80 pixels at 600.
		button.addView(icon, new LayoutParams(mLayoutWidth * 80 / 600, mLayoutWidth * 80 / 600));
		TextView name = new TextView(context);
		name.setText(Tools.getString(context, textName));
		name.setTextColor(0xff464646);
		name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 22 / 600);
		name.setGravity(Gravity.CENTER);
		button.addView(name);
		// Zero width with weight 1 splits the row evenly, a quarter each.
		addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	public View getGtarcadeButton() {
		return mGtarcadeButton;
	}

	public View getFacebookButton() {
		return mFacebookButton;
	}

	public View getGoogleButton() {
		return mGoogleButton;
	}

	public View getTwitterButton() {
		return mTwitterButton;
	}
}

/*
 * LinkToButton in a light blue that turns deeper blue while pressed, in place of white and grey.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;

/**
 * Twitter 关联按钮：Twitter 蓝底
 */
public class TwitterButton extends LinkToButton {

	public TwitterButton(Context context, String iconName, String text) {
		super(context, iconName, text, 0xffd6ecfb, 0xffa9d8f7);
	}
}

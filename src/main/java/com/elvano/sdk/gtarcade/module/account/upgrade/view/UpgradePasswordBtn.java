/*
 * Wraps one Button in a horizontal LinearLayout whose height is scaled from the layout width,
 * giving a full-width action row. The constructor passes -1 to init, which selects the default top
 * margin. setBtnText and setListener forward to the inner button, which exists as soon as the
 * constructor returns.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class UpgradePasswordBtn extends LinearLayout {

  private int mLayoutWidth;
  private Button btn;
  public UpgradePasswordBtn forgetpasswordBtn;

  public UpgradePasswordBtn(Context context) {
    super(context);
    init(context, -1);
  }

  private void init(Context context, int margin) {
    mLayoutWidth = LayoutUtils.getLayoutWidth(context);
    // A negative margin means the default is used; at a layout width of 600 that is 20 px, and the
    // row height set below is 94 px.
    if (margin < 0) {
      margin = mLayoutWidth * 20 / 600;
    }
    LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
        mLayoutWidth * 94 / 600);
    layoutParams.topMargin = margin;
    setLayoutParams(layoutParams);
    // The background is a selector drawable built by DrawableUtils from two rounded shapes in
    // different orange shades.
    btn = createButton(context, DrawableUtils.newSelector(new RoundCorner(context, 0xFFFF7D12),
        new RoundCorner(context, 0xFFFF680F)), margin);
    addView(btn);

  }

  private Button createButton(Context context, Drawable drawable, int margin) {
    Button button = new Button(context);
    button.setTextColor(Color.WHITE);
    // The text size is 35/600 of the layout width, for example 21 px at a width of 360.
    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 35 / 600);
    button.setBackgroundDrawable(drawable);
    button.setGravity(Gravity.CENTER);
    int padding = mLayoutWidth * 20 / 600;
    button.setPadding(0, padding, 0, padding);
    // Zero width with weight 1 lets the button take all the horizontal space in the row, and
    // FILL_PARENT height makes it as tall as the row's fixed height.
    button.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 1));
    return button;
  }
  
  public void setBtnText(String text) {
	  btn.setText(text);
  }
  
  public void setListener(OnClickListener listener) {
	  btn.setOnClickListener(listener);
  }
}

/*
 * Shows a modal dialog with two buttons and routes each button to a listener object whose empty
 * onClick the caller overrides.
 */
package com.mellerel.framework.util.view.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** 确认/取消对话框 */
public class DialogUtil {

	/** 确定按钮的监听，重写 onClick */
	public static class OnConfirmListener {
		/**
		 * The empty default lets a caller override only the listener it needs.
		 */
		public void onClick() {
		}
	}

	/** 取消按钮的监听，重写 onClick */
	public static class OnCancelListener {
		public void onClick() {
		}
	}

	/** 显示带确定、取消两个按钮的对话框（须在 UI 线程调用） */
	public static void show(Activity activity, String title, String message,
			final OnConfirmListener confirmListener, final OnCancelListener cancelListener) {
		// setCancelable(false) stops the back key and outside taps from closing the dialog, so it
		// closes through a button; both listeners must be non-null, since the clicked one is
		// called without a check.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						confirmListener.onClick();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelListener.onClick();
					}
				}).show();
	}
}

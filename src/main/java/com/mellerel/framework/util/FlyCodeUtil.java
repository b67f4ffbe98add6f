/*
 * Forwards initialization to the FlyCode library only while a shared static switch, which starts
 * on, stays enabled.
 */
package com.mellerel.framework.util;

import android.content.Context;

import com.uzuu.flycode.command.FlyCode;

public class FlyCodeUtil {
	public static boolean isOpen = true;
	public static void setOpenFlycode(boolean isOpen) {
		FlyCodeUtil.isOpen = isOpen;
	}
	/** 飞行码初始化 */
	public static void init(Context context,String osConfigId,boolean isGta) {
		// Calling setOpenFlycode(false) before init skips the library call entirely.
		if (isOpen) {
			FlyCode.getlnstance().init(context, osConfigId, isGta);
		}
	}
}

/*
 * Logs each broadcast and passes it to the ad manager singleton, which builds its sub-channel
 * instances from config if none exist yet.
 */
package com.mellerel.framework.ad;

import android.content.Context;
import android.content.Intent;

import com.mellerel.framework.util.MelleRelLog;

/**
 * MelleRelReceiver 收到的广播交给广告模块的各子渠道。
 */
public class MelleRelAdReceiver {
	private static String sLogTag = MelleRelAdReceiver.class.getSimpleName();

	public void onReceive(Context context, Intent intent) {
		MelleRelLog.d(sLogTag, "onReceive: " + intent);
		MelleRelAdManager.getInstance().adOnReceive(context, intent);
	}
}

/* Stand-in for an ad sub-channel plug-in (the one the app's OS config names): prints what it is handed. */
package com.mellerel.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mellerel.framework.ad.MelleRelAdTemplate;

import java.util.Map;

public class AdStandIn extends MelleRelAdTemplate {
	private static AdStandIn sInstance;

	public static synchronized AdStandIn getInstance() {
		if (sInstance == null) {
			sInstance = new AdStandIn();
		}
		return sInstance;
	}

	@Override
	public void adInit(Activity activity, Map<String, String> config) {
		System.out.println("[AdStandIn] adInit " + config);
	}

	@Override
	public void adEvent(Activity activity, String eventId, Map<String, String> eventMap, Map<String, String> config) {
		System.out.println("[AdStandIn] adEvent " + eventId + " " + eventMap);
	}

	@Override
	public void adOnReceive(Context context, Intent intent, Map<String, String> config) {
		System.out.println("[AdStandIn] adOnReceive " + intent.getAction() + " " + intent.getExtras());
	}
}

/* Stand-in for the voice chat SDK's start-up (an outside service): it keeps the app id it is given. */
package com.yunva.im.sdk.lib;

import android.app.Application;

public class YvLoginInit {
	public static String appId;

	public static void initApplicationOnCreate(Application application, String yvImSdkAppId) {
		appId = yvImSdkAppId;
	}
}

package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

/**
 * The host's part of Google Play billing under Robolectric: answers the plug-in's bind of the billing
 * intent with the given binder (the start and the tests pass a stand-in). Lives among the tests because
 * it needs Robolectric.
 */
public class PlayStoreHost {
	public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

	public static void register(Application app, IBinder billing) {
		Intent bind = new Intent(BIND_ACTION).setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), billing);
	}
}

/*
 * Stand-in for the device and the Unity engine around the app (test code: it needs Robolectric and JUnit,
 * so stubs/host is a test source root). Under Robolectric it runs the app as Android does: MyApplication
 * from the manifest, the local stand-in server with the HTTP setting pointing at it, the unpaid billing
 * stand-in bound, the manifest's launcher activity started. Then it plays Unity's part: one bridge call a
 * line on standard input, the MelleRelForUnity static method's name and its arguments as a JSON array
 * (e.g. `setGameObject ["Main","OnSdk"]`); each call runs, the app runs until it is idle, and every
 * UnitySendMessage is printed (by the UnityPlayer stand-in). It also plays the device's screen: each activity
 * the app starts comes to the front, one that finishes is taken down and the one below comes back; the front
 * screen is printed as `screen [its texts]` when it changes, each toast as `toast <text>`. Three more lines are
 * the user's: `type ["a","b"]` fills the front screen's visible text fields in order, `tap ["Sign in"]` clicks
 * the clickable view showing that text (or holding one that does), `back` presses the back key. The device is on
 * a connected Wi-Fi network. A line that isn't valid JSON is reported on stderr. The end of input ends the run.
 *
 *   printf 'setGameObject ["Main","OnSdk"]\n' | mvn -q test-compile exec:java
 */
package com.zalvario.nomnommonsters.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mellerel.unity3d.MelleRelForUnity;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import standin.PlayStoreHost;
import standin.Screen;
import standin.StandInServer;
import standin.UnpaidBillingService;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(AppHost.class);
		for (Failure f : r.getFailures()) {
			System.err.println(f.getTrace());
		}
		System.out.flush();
		// Robolectric leaves non-daemon threads running; a plain JVM would wait for them forever.
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	/** The app's activities, the front one last. */
	private final List<ActivityController<? extends Activity>> mStack = new ArrayList<ActivityController<? extends Activity>>();
	private Application mApp;
	private Object mShownScreen;
	private int mShownToasts;

	@Test
	public void run() throws Exception {
		StandInServer.start();
		mApp = RuntimeEnvironment.getApplication();
		PlayStoreHost.register(mApp, new UnpaidBillingService());
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
		mStack.add(launch(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch));
		Activity act = mStack.get(0).get();
		settle();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty()) continue;
			int sp = line.indexOf(' ');
			String name = sp < 0 ? line : line.substring(0, sp);
			try {
				JSONArray json = new JSONArray(sp < 0 ? "[]" : line.substring(sp + 1));
				Activity front = mStack.get(mStack.size() - 1).get();
				if (name.equals("type")) type(front, json);
				else if (name.equals("tap")) tap(front, json.getString(0));
				else if (name.equals("back")) front.onBackPressed();
				else {
					Object ret = call(name, json, act);
					if (ret != null) System.out.println(name + " returned " + ret);
				}
			} catch (Exception e) {
				System.err.println(name + " failed: " + (e.getCause() != null ? e.getCause() : e));
			}
			settle();
		}
	}

	/**
	 * As Android does after each line: builds each activity the app started as the front screen (one of
	 * the front's own class started single-top gets it as a new intent), takes down each that finished
	 * and brings back the one below; then prints the front screen when it changed, and new toasts.
	 */
	private void settle() throws Exception {
		for (boolean changed = true; changed;) {
			idle();
			changed = false;
			for (Intent next; (next = shadowOf(mApp).getNextStartedActivity()) != null;) {
				if (next.getComponent() == null) continue;
				ActivityController<? extends Activity> top = mStack.get(mStack.size() - 1);
				if ((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
						&& top.get().getClass().getName().equals(next.getComponent().getClassName())) {
					top.newIntent(next);
				} else {
					top.pause();
					mStack.add(launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
				}
				changed = true;
			}
			for (int i = mStack.size() - 1; i >= 0; i--) {
				if (mStack.get(i).get().isFinishing()) {
					boolean front = i == mStack.size() - 1;
					mStack.remove(i).pause().stop().destroy();
					if (front && !mStack.isEmpty()) mStack.get(mStack.size() - 1).resume();
					changed = true;
				}
			}
		}
		Activity front = mStack.get(mStack.size() - 1).get();
		View content = ((ViewGroup) front.findViewById(android.R.id.content)).getChildAt(0);
		Object screen = content == null ? front : content;
		if (screen != mShownScreen) {
			mShownScreen = screen;
			JSONArray texts = new JSONArray();
			for (View v : Screen.views(front)) {
				if (v instanceof WebView && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) {
					texts.put(shadowOf((WebView) v).getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
				} else if (v instanceof TextView) {
					CharSequence t = ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : ((TextView) v).getHint();
					if (t != null && t.length() > 0) texts.put(t.toString());
				}
			}
			System.out.println("screen " + texts);
		}
		List<Toast> toasts = shadowOf(mApp).getShownToasts();
		for (; mShownToasts < toasts.size(); mShownToasts++) {
			System.out.println("toast " + ReflectionHelpers.getField(Shadow.extract(toasts.get(mShownToasts)), "text"));
		}
	}

	private static void type(Activity front, JSONArray texts) throws Exception {
		int i = 0;
		for (View v : Screen.views(front)) {
			if (v instanceof EditText && i < texts.length()) ((EditText) v).setText(texts.getString(i++));
		}
	}

	private static void tap(Activity front, String text) {
		if (!Screen.tap(front, text)) throw new IllegalArgumentException("nothing to tap shows " + text);
	}

	private static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** Calls the bridge's static method of that name and arity, converting each JSON value to its parameter type. */
	static Object call(String name, JSONArray json, Activity act) throws Exception {
		for (Method m : MelleRelForUnity.class.getMethods()) {
			Class<?>[] types = m.getParameterTypes();
			if (!m.getName().equals(name) || types.length != json.length()) continue;
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				Object v = json.isNull(i) ? null : json.get(i);
				if (types[i] == int.class) args[i] = json.getInt(i);
				else if (types[i] == boolean.class) args[i] = json.getBoolean(i);
				else if (Activity.class.isAssignableFrom(types[i])) args[i] = act;
				else if (types[i] == Map.class) args[i] = v == null ? null : toMap((JSONObject) v);
				else args[i] = v == null ? null : v.toString();
			}
			return m.invoke(null, args);
		}
		throw new NoSuchMethodException("MelleRelForUnity." + name + " with " + json.length() + " arguments");
	}

	private static Map<String, String> toMap(JSONObject o) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		for (Iterator<String> it = o.keys(); it.hasNext();) {
			String k = it.next();
			map.put(k, o.get(k).toString());
		}
		return map;
	}

	/** Runs the main looper until nothing new is sent for half a second and no task is waiting. */
	static void idle() throws InterruptedException {
		int seen = -1;
		for (long quietSince = System.currentTimeMillis(); System.currentTimeMillis() - quietSince < 500; Thread.sleep(25)) {
			shadowOf(Looper.getMainLooper()).idle();
			int n;
			synchronized (UnityPlayer.sent) {
				n = UnityPlayer.sent.size();
			}
			if (n != seen || !shadowOf(Looper.getMainLooper()).isIdle()) {
				seen = n;
				quietSince = System.currentTimeMillis();
			}
		}
	}
}

/*
 * Stand-in for the device and the Unity engine around the app (test code: it needs Robolectric and JUnit,
 * so stubs/host is a test source root). Under Robolectric it runs the app as Android does: MyApplication
 * from the manifest, the local stand-in server with the HTTP setting pointing at it, the unpaid billing
 * stand-in bound, the manifest's launcher activity started. Then it plays Unity's part: one bridge call a
 * line on standard input, the MelleRelForUnity static method's name and its arguments as a JSON array
 * (e.g. `setGameObject ["Main","OnSdk"]`); each call runs, the app runs until it is idle, and every
 * UnitySendMessage is printed (by the UnityPlayer stand-in). The end of input ends the run.
 *
 *   printf 'setGameObject ["Main","OnSdk"]\n' | mvn -q test-compile exec:java
 */
package com.zalvario.nomnommonsters.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mellerel.unity3d.MelleRelForUnity;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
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

import standin.PlayStoreHost;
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

	@Test
	public void run() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		PlayStoreHost.register(app, new UnpaidBillingService());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity act = launch(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).get();
		idle();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty()) continue;
			int sp = line.indexOf(' ');
			String name = sp < 0 ? line : line.substring(0, sp);
			JSONArray json = new JSONArray(sp < 0 ? "[]" : line.substring(sp + 1));
			try {
				Object ret = call(name, json, act);
				if (ret != null) System.out.println(name + " returned " + ret);
			} catch (Exception e) {
				System.err.println(name + " failed: " + (e.getCause() != null ? e.getCause() : e));
			}
			idle();
		}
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

/*
 * Runs the Unity bridge MelleRelForUnity under Robolectric the way a game would, and checks what
 * reaches Unity. setUp starts StandInServer, resets static state in the bridge and framework,
 * binds UnpaidBillingService as Play billing, then launches the manifest's launcher activity. Each
 * test calls the bridge's static methods or fires a CallBackListenerManager result, then reads the
 * replies recorded in UnityPlayer.sent as JSON. Waits go through MainLooper.until, which pumps the
 * main looper until a condition holds and fails after 15 s. Standard output is captured for the
 * plug-ins' printed lines; tearDown restores it and stops the server.
 */
package com.mellerel.unity3d;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elvano.sdk.log.LogCollector;
import com.example.mellerel_unity3d.MainActivity;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.data.PaySdk;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.platform.PlatformInitModule;
import com.mellerel.forgoogle.GooglePayMellerelImpl;
import com.mellerel.forgoogle.YzGooglePayowned;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.util.StringUtil;
import com.unity3d.player.UnityPlayer;
import com.yunva.im.sdk.lib.YvLoginInit;
import com.zalvario.nomnommonsters.MyApplication;
import com.zalvario.nomnommonsters.apshare.ShareEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import standin.MainLooper;
import standin.PlayStoreHost;
import standin.StandInServer;
import standin.UnpaidBillingService;

/** The Unity bridge as a Unity game drives it: the app started from its manifest, results read from UnitySendMessage. */
@RunWith(RobolectricTestRunner.class)
public class MelleRelForUnityTest {
	/**
	 * Receives System.out from setUp on, so tests can search plug-in output such as "[AdStandIn]
	 * adEvent evt {k=v, n=5}".
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The real standard output, put back in tearDown so later tests don't keep writing into this
	 * test's buffer.
	 */
	private final PrintStream stdout = System.out;
	/**
	 * The callback singleton; its callXxxResult methods play the SDK's answer to a bridge call.
	 */
	private final CallBackListenerManager cb = CallBackListenerManager.getInstance();
	private StandInServer server;
	private Application app;
	private Activity main;
	private ActivityController<MainActivity> ctl;

	@Before
	public void setUp() throws Exception {
		// Started before the activity is built so the server is already listening when the app
		// starts.
		server = StandInServer.start();
		// Static fields outlive a test inside one Robolectric sandbox, so the bridge's flags and
		// settings are put back to the values a new launch would have.
		ReflectionHelpers.setStaticField(LogCollector.class, "mLogHandler", null);
		ReflectionHelpers.setStaticField(MelleRelForUnity.class, "isInitCallback", false);
		// These two flags are AtomicBooleans, so they are cleared in place rather than replaced.
		for (String f : new String[] {"isCheckCallback", "isLogoutCallback"}) ReflectionHelpers.<AtomicBoolean>getStaticField(MelleRelForUnity.class, f).set(false);
		ReflectionHelpers.setStaticField(MelleRelForUnity.class, "gameObjectName", null);
		ReflectionHelpers.setStaticField(MelleRelForUnity.class, "initCode", 1);
		ReflectionHelpers.setStaticField(MelleRelForUnity.class, "checkVersionType", -9999);
		MelleRelManager.sFrameworkGameData = null;
		// Cleared so that sent() and count() only see this test's messages.
		UnityPlayer.sent.clear();
		// a fresh process: the once-only config load and the pay plug-in's singletons start over
		ReflectionHelpers.setStaticField(PlatformInitModule.class, "isInited", false);
		ReflectionHelpers.setStaticField(GooglePayMellerelImpl.class, "Impl", null);
		ReflectionHelpers.setStaticField(YzGooglePayowned.class, "mPayowned", null);
		PaySdk.getInstance().getMaps().clear();
		// Autoflush makes each println land in out at once, before an assertion reads it.
		System.setOut(new PrintStream(out, true));
		app = RuntimeEnvironment.getApplication();
		// Registered before launch so the pay plug-in's bind during start-up gets this binder.
		PlayStoreHost.register(app, new UnpaidBillingService());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Pins the launcher activity the manifest names, so the tests launch what Android would
		// launch.
		assertEquals("com.example.mellerel_unity3d.MainActivity", launch.getComponent().getClassName());
		// setup() takes the activity through create, start and resume.
		ctl = Robolectric.buildActivity(MainActivity.class, launch).setup();
		main = ctl.get();
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
		// the pay plug-in's function list outlives the test; leave none for the next test's pay SDK
		MelleRelPlatformManager.getInstance().setPayFuncList(SdkConfig.getInstance().getSdkIdByName(GooglePayMellerelImpl.class.getName()), null);
		server.stop();
	}

	/**
	 * Passes UnityPlayer.sent as the value to show on timeout, so a failure lists every message
	 * sent so far.
	 */
	private static void await(BooleanSupplier done) throws Exception {
		MainLooper.until(done, UnityPlayer.sent);
	}

	/** The messages sent to Unity so far, each as its JSON. */
	private static List<JSONObject> sent() throws Exception {
		List<JSONObject> l = new ArrayList<JSONObject>();
		// UnitySendMessage appends under the same lock, so the list is read under that lock too.
		synchronized (UnityPlayer.sent) {
			for (String s : UnityPlayer.sent) {
				// Each message must be addressed to game object Main and method OnSdk, as set by
				// setGameObject("Main", "OnSdk"). Any other target fails the test.
				assertTrue(s, s.startsWith("Main OnSdk "));
				l.add(new JSONObject(s.substring("Main OnSdk ".length())));
			}
		}
		return l;
	}

	/**
	 * Used after idle() to prove a message arrived exactly once, not merely at least once.
	 */
	private static int count(String name) throws Exception {
		int n = 0;
		for (JSONObject j : sent()) if (j.getString("name").equals(name)) n++;
		return n;
	}

	/** Waits for a message of that name (and that msg, unless null) and returns it. */
	private static JSONObject awaitSent(String name, String msg) throws Exception {
		// A one-element array lets the lambda store its result. The loop keeps the last match.
		JSONObject[] found = {null};
		await(() -> {
			try {
				for (JSONObject j : sent()) if (j.getString("name").equals(name) && (msg == null || msg.equals(j.getString("msg")))) found[0] = j;
			} catch (Exception e) {
				// The JSON exception is rethrown unchecked because BooleanSupplier cannot throw
				// checked exceptions.
				throw new RuntimeException(e);
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static void idle() throws Exception {
		// About 400 ms of pumping (20 rounds, 20 ms apart) gives background work time to post. It
		// is used before asserting that something did not arrive.
		for (int i = 0; i < 20; i++, Thread.sleep(20)) shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startInitsSdkAndAdsAndCheckVersionArrivesOnceAfterSetGameObject() throws Exception {
		idle();
		// With no game object set yet, nothing is sent even though start-up has run.
		assertTrue(UnityPlayer.sent.isEmpty());
		assertSame(main, UnityPlayer.currentActivity);
		assertTrue(out.toString().contains("[AdStandIn] adInit {"));
		assertTrue(out.toString().contains("[AdStandIn] adEvent ad_open null"));
		MelleRelForUnity.setGameObject("Main", "OnSdk");
		// checkVersion is delivered only once setGameObject names a receiver.
		JSONObject v = awaitSent("checkVersion", null);
		assertEquals(1, v.getInt("code"));
		assertEquals(102, v.getInt("type"));
		idle();
		// A second idle followed by a count of 1 shows the reply is not sent again.
		assertEquals(1, count("checkVersion"));
	}

	@Test
	public void turningThePhoneReachesTheSdkAndTheGameGoesOn() {
		RuntimeEnvironment.setQualifiers("+land");
		ctl.configurationChange();
		// The same instance after the change means the activity was not recreated.
		assertSame(main, ctl.get());
		assertFalse(main.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("melleRel: MelleRelPlatformManager").stream().anyMatch(l -> l.msg.equals("onConfigurationChanged")));
	}

	@Test
	public void eachCallAnswersUnityWithItsOwnName() throws Exception {
		MelleRelForUnity.setGameObject("Main", "OnSdk");
		Runnable login = () -> cb.callLoginResult("r", 0);
		// Each row holds the expected reply name, the bridge call and the simulated SDK result
		// with msg "r". Three rows share callLoginResult, yet each must answer under the name of
		// the call just made.
		Object[][] cases = {{"login", (Runnable) MelleRelForUnity::login, login}, {"loginMode2", (Runnable) MelleRelForUnity::loginMode2, login},
				{"fastLoginMode2", (Runnable) MelleRelForUnity::fastLoginMode2, login},
				{"upgradeGuest", (Runnable) MelleRelForUnity::upgradeGuest, (Runnable) () -> cb.callUpGradeGuestResult("r", 0)},
				{"callOtherFunction", (Runnable) () -> MelleRelForUnity.callOtherFunction("fn", "p"), (Runnable) () -> cb.callOtherFunctionResult("fn", "r", 0)}};
		for (Object[] c : cases) {
			((Runnable) c[1]).run();
			((Runnable) c[2]).run();
			awaitSent((String) c[0], "r");
		}
		MelleRelForUnity.fastLogin(); // the account plug-in signs in as the saved guest
		// msg is itself a JSON string, so it is parsed a second time.
		assertTrue(new JSONObject(awaitSent("fastLogin", null).getString("msg")).getJSONObject("data").getBoolean("isguest"));
		assertEquals("fn", awaitSent("callOtherFunction", null).getString("functionName"));
		MelleRelForUnity.setGameData("{\"op_sid\":\"7\"}");
		MelleRelForUnity.pay(100, "p1", "gem", "", "", "", "", "cb");
		// The order id must be "O" followed by digits, e.g. "O123".
		assertTrue(awaitSent("getOrderId", null).getString("orderId").matches("O\\d+"));
		// With billing bound to UnpaidBillingService, the pay reply carries code -10202.
		assertEquals(-10202, awaitSent("pay", null).getInt("code"));
		MelleRelForUnity.exit();
		assertEquals(105, awaitSent("exit", null).getInt("code"));
		MelleRelForUnity.statisticsInit(main, 0);
		assertEquals(1, awaitSent("statisticsInit", null).getInt("code"));
	}

	@Test
	public void gameDataReachesLaterCallsAndAnEarlyLogoutWaitsForTheReceiver() throws Exception {
		MelleRelForUnity.setGameData("{\"serverId\":12,\"roleName\":\"hero\",\"op_sid\":\"7\",\"vip\":3}");
		MelleRelForUnity.onEnterGame();
		GameData g = MelleRelManager.sFrameworkGameData;
		// The JSON number 12 comes back as the string "12".
		assertEquals("12", g.getServerId());
		assertEquals("hero", g.getRoleName());
		assertEquals("7", g.getData(MelleRelPublicVariables.OP_SID, ""));
		assertEquals("3", g.getData("vip", ""));

		// The logout result arrives before any game object is set.
		cb.callLogoutResult("bye", 1, 112);
		idle();
		// It is held back while there is no receiver.
		assertEquals(0, count("logout"));
		MelleRelForUnity.setGameObject("Main", "OnSdk");
		// It is delivered once setGameObject is called, keeping its type 112.
		assertEquals(112, awaitSent("logout", null).getInt("type"));
		idle();
		assertEquals(1, count("logout"));
	}

	@Test
	public void adAndStatisticsEventsWithJsonAndBase64Info() throws Exception {
		MelleRelForUnity.setGameObject("Main", "OnSdk");
		MelleRelForUnity.adEvent("evt", "{\"k\":\"v\",\"n\":5}");
		// The JSON info reaches the ad plug-in as a map, with the number 5 shown as n=5.
		assertTrue(out.toString().contains("[AdStandIn] adEvent evt {k=v, n=5}"));
		MelleRelForUnity.statisticsOnCustomEvent("buy", "{\"item\":\"gem\"}");
		// The custom event reaches the server's /report path with its id, and its info appears in
		// the extras parameter.
		await(() -> server.requests("/report").stream().anyMatch(r -> "buy".equals(r.params.get("event_id"))
				&& r.params.get("extras").contains("\"item\":\"gem\"")));
		// The info is passed as Base64 of JSON. Its keys must arrive decoded as parameters on
		// /log.
		MelleRelForUnity.statbainfo("ba_evt", "client", StringUtil.toBase64fromString("{\"ba_key\":\"ba_val\"}"));
		await(() -> server.requests("/log").stream().anyMatch(r -> "ba_val".equals(r.params.get("ba_key"))));
	}

	@Test
	public void applicationHandsTheVoiceAppIdOnAndShareEntryOpens() {
		assertTrue(app instanceof MyApplication);
		// MyApplication hands this app id to YvLoginInit while the application is created.
		assertEquals("nomnom-yvim-1001", YvLoginInit.appId);
		Intent share = new Intent().setClassName(app, ShareEntryActivity.class.getName());
		assertNotNull(app.getPackageManager().resolveActivity(share, 0));
		// The share entry activity resolves from the manifest and stays open once started.
		assertFalse(Robolectric.buildActivity(ShareEntryActivity.class, share).setup().get().isFinishing());
	}
}

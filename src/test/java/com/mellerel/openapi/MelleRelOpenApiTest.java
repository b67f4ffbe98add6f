package com.mellerel.openapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.elvano.sdk.log.LogCollector;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.TestPlugin;
import com.mellerel.framework.ad.MelleRelAdManager;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.data.AccountData;
import com.mellerel.framework.data.AdSdk;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.LoginSdk;
import com.mellerel.framework.data.PaySdk;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.data.SdkVersion;
import com.mellerel.framework.data.StatisticsSdk;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.platform.PlatformInitModule;
import com.mellerel.framework.statistics.MelleRelStatisticsManager;
import com.mellerel.framework.util.LanguageManager;
import com.mellerel.framework.util.MelleRelStatLog;
import com.mellerel.framework.util.language.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.MainLooper;
import standin.StandInServer;

/** The SDK core run through MelleRelOpenApi with the app's config; login and pay plug-ins are TestPlugin. */
@RunWith(RobolectricTestRunner.class)
public class MelleRelOpenApiTest {
	/**
	 * A singleton shared by every test. Its state carries over between tests unless setUp resets
	 * it.
	 */
	private final MelleRelOpenApi api = MelleRelOpenApi.getInstance();
	/**
	 * Synchronized so callbacks can append to it from whatever thread they run on while await
	 * polls it from the test thread.
	 */
	private final List<String> got = Collections.synchronizedList(new ArrayList<String>());
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The real stdout, kept so tearDown can put it back.
	 */
	private final PrintStream stdout = System.out;
	private StandInServer server;
	private Application app;
	private Activity act;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		// Static SDK fields are cleared by reflection. Without isInited=false, the previous test's
		// initialisation would carry over into this test's init calls.
		ReflectionHelpers.setStaticField(LogCollector.class, "mLogHandler", null);
		ReflectionHelpers.setStaticField(PlatformInitModule.class, "isInited", false);
		app = RuntimeEnvironment.getApplication();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		// Restored here because disabledCallbacksAreHeldUntilEnabledAgain switches callbacks off.
		MelleRelPublicVariables.CALLBACK_ENABLE = true;
		MelleRelManager.sFrameworkGameData = null;
		TestPlugin.calls.clear();
		TestPlugin.logoutType = 112;
		api.setOpenStatModuleLog(true);
		api.setOpenAdModuleLog(true);
		// Login and pay plug-ins are set after attachBaseContext. Login names TestPlugin, and the
		// pay maps hold only id 201 (Pay1, "Google Play"), so pay has a single channel unless a
		// test adds more.
		api.attachBaseContext(app);
		LoginSdk.getInstance().setData(MelleRelPublicVariables.JAR_NAME, TestPlugin.class.getName());
		PaySdk.getInstance().getMaps().clear();
		addPay("201", TestPlugin.Pay1.class, "Google Play");
		// Redirected last, so nothing printed during setUp lands in out.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
		MelleRelPublicVariables.CALLBACK_ENABLE = true;
		server.stop();
	}

	/**
	 * Stores the same map under id in both PaySdk and SdkConfig. The test later fetches it back
	 * from SdkConfig by jar name to add a key.
	 */
	private static void addPay(String id, Class<?> cls, String name) {
		Map<String, String> m = new HashMap<String, String>();
		m.put(MelleRelPublicVariables.SDK_ID, id);
		m.put(MelleRelPublicVariables.JAR_NAME, cls.getName());
		m.put(MelleRelPublicVariables.DISPLAY_NAME, name);
		PaySdk.getInstance().setMap(m, id);
		SdkConfig.getInstance().setMap(m, id);
	}

	private static void await(BooleanSupplier done) throws Exception {
		MainLooper.until(done, "");
	}

	private void awaitGot(String s) throws Exception {
		await(() -> got.contains(s));
	}

	/**
	 * Records the init code, the version code with its position, and the logout code with its
	 * type, all in got.
	 */
	private void init(int urlType) throws Exception {
		api.init(act, urlType, new IPlatformInitCallBack() {
			public void OnInitedCallback(int code, String msg) { got.add("init " + code); }
			public void OnCheckVersionCallback(int code, String msg, int pos) { got.add("version " + code + " " + pos); }
		}, (d, code, type) -> got.add("logout " + code + " " + type));
	}

	/**
	 * Only the final pay code is recorded, as "pay <code>". Order-id success is ignored.
	 */
	private final IPayCallBack payCb = new IPayCallBack() {
		public void OnGetOrderIdSuccess(int code, String msg, String data) { }
		public void OnFinished(int code, String msg) { got.add("pay " + code); }
	};

	/**
	 * A null opSid leaves OP_SID unset, and "" sets it empty. Both are used below to trigger the
	 * missing-op_sid toast.
	 */
	private static GameData data(String opSid) {
		GameData g = new GameData();
		g.setServerId("s1");
		g.setRoleName("hero");
		if (opSid != null) g.setData(MelleRelPublicVariables.OP_SID, opSid);
		return g;
	}

	/**
	 * Waits until the latest AlertDialog is non-null and not the same object as before. Passing
	 * the dialog already on screen keeps a stale one from being returned.
	 */
	private static AlertDialog newDialog(Dialog before) throws Exception {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String printed() {
		return out.toString();
	}

	@Test
	public void initReportsPluginInitThenVersionCheckAndAMissingLoginPluginFails() throws Exception {
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		await(() -> got.size() == 2);
		assertEquals(Arrays.asList("init 1", "version 1 102"), got);
		assertTrue(MelleRelPublicVariables.IS_FOREIGN);
		assertEquals("mellerel(1.0)", SdkVersion.getInstance().getData("frame_version_framework", ""));
		await(() -> printed().contains("[FlyCode] init osConfigId=1001 isGta=true"));

		// With an empty login jar name there is no login plug-in, so a second init ends with
		// ERROR_PLATFORM_INIT_FAILED.
		LoginSdk.getInstance().setData(MelleRelPublicVariables.JAR_NAME, "");
		got.clear();
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		awaitGot("init " + ErrorCode.ERROR_PLATFORM_INIT_FAILED);
	}

	@Test
	public void showLogoWithAndWithoutTheImage() throws Exception {
		// A missing image finishes at once with the "without logo" message and shows no dialog.
		api.showLogo(act, "no_such_logo.png", (d, code) -> got.add(d));
		awaitGot(EnglishMsg.getInstance().SHOW_LOGO_END_WITHOUT_LOGO);
		assertNull(ShadowDialog.getLatestDialog());

		api.showLogo(act, (d, code) -> got.add(d));
		Dialog logo = ShadowDialog.getLatestDialog();
		assertTrue(logo.isShowing());
		// Advances the main looper clock by 3 seconds, letting the logo dialog time out and report
		// the "with logo" message.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		awaitGot(EnglishMsg.getInstance().SHOW_LOGO_END_WITH_LOGO);
		assertFalse(logo.isShowing());
	}

	@Test
	public void configDeviceAndLocaleQueries() throws Exception {
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		// Both config ids read 1001. An unknown key such as "nope" returns the given default.
		assertEquals("1001", api.getPlatformConfig(MelleRelPublicVariables.OSDK_CONFIG_ID, ""));
		assertEquals("1001", api.getPlatformConfig(MelleRelPublicVariables.GAME_ID, ""));
		assertEquals("0", api.getPlatformConfig("spsdk_channelid", ""));
		assertEquals("dflt", api.getPlatformConfig("nope", "dflt"));
		String id = api.getDeviceUUID();
		// The UUID must be 36 uppercase hex-or-dash characters, and the same value on a second
		// call.
		assertTrue(id.matches("[0-9A-F-]{36}"));
		assertEquals(id, api.getDeviceUUID());
		JSONObject dev = new JSONObject(api.getCollectingData());
		assertEquals(android.os.Build.MODEL, dev.getString("model"));
		assertEquals("-1", dev.getString("phone_number"));
		Locale.setDefault(Locale.TAIWAN);
		assertEquals("zh", api.getLanguage());
		assertEquals("TW", api.getCountry());
	}

	@Test
	public void callsReachThePluginWithFixedUpGameDataAndOpSidIsRequired() throws Exception {
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		AccountData.getInstance().setAccountId("acc1");
		// Calls with null GameData still reach the plug-in. The core also supplies the account id:
		// last carries "acc1", although data() never sets it.
		api.login(null);
		api.onPauseGame(null);
		api.onEnterGame(data("7"));
		api.exit(null, data("7"));
		api.logout(data("7"));
		api.pay(100, "p1", "gem", "", "", "", "", "", 0, payCb, data("7"));
		// Pay reaches Pay1 asynchronously, so the test waits for it before comparing the whole
		// list. Pay1 is the only pay channel registered at this point.
		await(() -> TestPlugin.calls.contains("Pay1.pay"));
		assertEquals(Arrays.asList("TestPlugin.init", "TestPlugin.login", "TestPlugin.onPauseGame", "TestPlugin.onEnterGame",
				"TestPlugin.openFloatWindow", "TestPlugin.exit", "TestPlugin.logout", "Pay1.pay"), TestPlugin.calls);
		assertEquals("acc1", TestPlugin.last.getAccountId());
		assertEquals("hero", TestPlugin.last.getRoleName());
		assertEquals("7", MelleRelManager.sFrameworkGameData.getData(MelleRelPublicVariables.OP_SID, ""));

		TestPlugin.calls.clear();
		// Each of these four calls has a missing or empty op_sid, so each shows the op_sid toast
		// and none reaches any plug-in.
		api.pay(100, "p1", "gem", "", "", "", "", "", 0, payCb, data(null));
		api.onEnterGame(data(""));
		api.onCreatRole(data(null));
		api.onOpenMainPage(data(null));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("GameData未传入op_sid", ShadowToast.getTextOfLatestToast());
		assertEquals(4, ShadowToast.shownToastCount());
		assertTrue(TestPlugin.calls.isEmpty());

		// With a second channel registered and init run again, pay shows a chooser of display
		// names instead of calling a plug-in. Clicking "Other" sends the payment to Pay2 only.
		addPay("202", TestPlugin.Pay2.class, "Other");
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		api.pay(100, "p1", "gem", "", "", "", "", "", 0, payCb, data("7"));
		AlertDialog chooser = newDialog(null);
		List<CharSequence> items = Arrays.asList(shadowOf(chooser).getItems());
		assertTrue(items.containsAll(Arrays.asList("Google Play", "Other")));
		shadowOf(chooser).clickOnItem(items.indexOf("Other"));
		assertTrue(TestPlugin.calls.contains("Pay2.pay"));
		assertFalse(TestPlugin.calls.contains("Pay1.pay"));

		// an other-pay module gets the calls its function list names, as well as pay when the game asks for it
		SdkConfig.getInstance().getMapByName(TestPlugin.Pay2.class.getName()).put("isotherpay", "true");
		// 202's function list names onPauseGame, so that call goes to TestPlugin and then to Pay2.
		// Because changepay is "true" on the GameData, pay then reaches Pay2 with no chooser being
		// clicked.
		MelleRelPlatformManager.getInstance().setPayFuncList("202", new JSONObject("{\"onPauseGame\":1}"));
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		TestPlugin.calls.clear();
		api.onPauseGame(data("7"));
		GameData other = data("7");
		other.setData("changepay", "true");
		api.pay(100, "p1", "gem", "", "", "", "", "", 0, payCb, other);
		await(() -> TestPlugin.calls.contains("Pay2.pay"));
		assertEquals(Arrays.asList("TestPlugin.onPauseGame", "Pay2.onPauseGame", "Pay2.pay"), TestPlugin.calls);
		// Clears the function list again, so later steps see no forwarded calls.
		MelleRelPlatformManager.getInstance().setPayFuncList("202", null);

		// With no pay channels at all, pay ends in OnFinished with ERROR_PAY_INIT_FAILED.
		PaySdk.getInstance().getMaps().clear();
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		api.pay(100, "p1", "gem", "", "", "", "", "", 0, payCb, data("7"));
		awaitGot("pay " + ErrorCode.ERROR_PAY_INIT_FAILED);
	}

	@Test
	public void chinaExitAndLogoutAskFirst() throws Exception {
		// In the China setup, exit asks first. Positive gives type 103 and calls onExitGame on the
		// plug-in, while negative gives 104.
		init(MelleRelPublicVariables.SP_URL_TYPE_CHINA);
		api.exit((d, type) -> got.add("exit " + type), data("7"));
		AlertDialog ask = newDialog(null);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitGot("exit 103");
		assertTrue(TestPlugin.calls.contains("TestPlugin.onExitGame"));
		api.exit((d, type) -> got.add("exit " + type), data("7"));
		newDialog(ask).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		awaitGot("exit 104");

		// With logout type 113, logout shows a confirm dialog and the plug-in's logout waits for
		// the answer. Negative reports LOGOUT_FAILED with type 110.
		TestPlugin.logoutType = 113;
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		api.logout(data("7"));
		AlertDialog confirm = newDialog(before);
		assertFalse(TestPlugin.calls.contains("TestPlugin.logout"));
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		awaitGot("logout " + ErrorCode.LOGOUT_FAILED + " 110");
		api.logout(data("7"));
		newDialog(confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestPlugin.calls.contains("TestPlugin.logout"));
	}

	@Test
	public void disabledCallbacksAreHeldUntilEnabledAgain() throws Exception {
		// While callbacks are disabled, the logo result is held back through about 30 idle passes
		// spaced 20 ms apart. It arrives once callbacks are enabled again.
		api.setDefaultCallbackEnable(false);
		api.showLogo(act, "no_such_logo.png", (d, code) -> got.add("logo " + code));
		for (int i = 0; i < 30; i++, Thread.sleep(20)) shadowOf(Looper.getMainLooper()).idle();
		assertTrue(got.isEmpty());
		api.setDefaultCallbackEnable(true);
		awaitGot("logo 1");
	}

	@Test
	public void statisticsModuleAndStatRecords() throws Exception {
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		api.setOpenStatModuleLog(false);
		api.statisticsInit(act, 0, (d, code) -> got.add(code + " " + d));
		awaitGot("1 " + EnglishMsg.getInstance().STAT_INIT_END_BUT_NOT_OPEN);
		api.statisticsOnResume();
		assertFalse(printed().contains("StatisticsStandIn"));

		api.setOpenStatModuleLog(true);
		// Emptying the statistics maps makes the manager's init report STATISTICS_INIT_NO_CONFIG.
		StatisticsSdk.getInstance().getMaps().clear();
		MelleRelStatisticsManager.getInstance().statisticsInit(act);
		awaitGot(ErrorCode.STATISTICS_INIT_NO_CONFIG + " " + EnglishMsg.getInstance().STAT_INIT_FAILED);

		api.statisticsInit(act, 0, (d, code) -> got.add(code + " " + d));
		awaitGot("1 " + EnglishMsg.getInstance().STAT_INIT_SUCCESS);
		Map<String, String> m = Collections.singletonMap("k", "v");
		api.statisticsOnResume();
		api.statisticsOnPause();
		api.statisticsSetAccountInfo(m);
		api.statisticsOnCustomEvent("buy", m);
		api.statisticsError("oops", m);
		// Each stat call must appear as a "[StatisticsStandIn]" line, with its map printed in
		// Map.toString form.
		for (String s : new String[] {"statisticsInit {",
				"statisticsOnResume", "statisticsOnPause", "statisticsSetAccountInfo {k=v}", "statisticsOnCustomEvent buy {k=v}",
				"statisticsError oops {k=v}"}) {
			assertTrue(s, printed().contains("[StatisticsStandIn] " + s));
		}

		api.statisticsBa("client", "ba_evt", Collections.singletonMap("ba_key", "ba_val"));
		MelleRelStatLog.debugLog("dbg_evt", "d", "v");
		await(() -> server.requests("/log").stream().anyMatch(r -> "ba_val".equals(r.params.get("ba_key"))));
		await(() -> server.requests("/report").stream().anyMatch(r -> "dbg_evt".equals(r.params.get("event_id"))
				&& "internal".equals(r.params.get("event_type")) && r.params.get("extras").contains("\"k\":\"v\"")));
	}

	@Test
	public void adModuleAndBroadcast() throws Exception {
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		// The ad init result is read through a listener set directly on CallBackListenerManager,
		// because adInit takes no callback.
		CallBackListenerManager.getInstance().setAdInitCallBack((d, code) -> got.add(code + " " + d));
		api.setOpenAdModuleLog(false);
		api.adInit(act, 0);
		awaitGot("1 " + EnglishMsg.getInstance().AD_INIT_END_BUT_NOT_OPEN);

		api.setOpenAdModuleLog(true);
		AdSdk.getInstance().getMaps().clear();
		MelleRelAdManager.getInstance().adInit(act);
		awaitGot(ErrorCode.AD_INIT_NO_CONFIG + " " + EnglishMsg.getInstance().AD_INIT_FAILED);
		assertFalse(printed().contains("AdStandIn"));

		api.adInit(act, 0);
		awaitGot("1 " + EnglishMsg.getInstance().AD_INIT_SUCCESS);
		api.adEvent("ad_open", Collections.singletonMap("k", "v"));
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=x"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(printed().contains("[AdStandIn] adInit {"));
		assertTrue(printed().contains("[AdStandIn] adEvent ad_open {k=v}"));
		assertTrue(printed().contains("[AdStandIn] adOnReceive com.android.vending.INSTALL_REFERRER Bundle[{referrer=utm_source=x}]"));
	}

	@Test
	public void languageFollowsTheLocale() {
		// assertSame holds because each message class is a singleton. Japanese has no message set
		// of its own and falls back to English.
		Object[][] cases = {{Locale.TAIWAN, TraditionalChineseMsg.getInstance()}, {new Locale("es"), SpanishMsg.getInstance()},
				{new Locale("pt", "BR"), PortugueseMsg.getInstance()}, {new Locale("tr"), TurkishMsg.getInstance()},
				{new Locale("pl"), PolishMsg.getInstance()}, {Locale.CHINA, ChineseMsg.getInstance()}, {Locale.JAPAN, EnglishMsg.getInstance()}};
		for (Object[] c : cases) {
			Locale.setDefault((Locale) c[0]);
			assertSame(c[1], LanguageManager.get());
		}
		Locale.setDefault(new Locale("tr"));
		// Checks one Turkish string so the mapping is shown to carry the right text as well as the
		// right class.
		assertEquals("giriş modülü başlatılamadı.", LanguageManager.get().LOGIN_INIT_FAILED);
	}
}

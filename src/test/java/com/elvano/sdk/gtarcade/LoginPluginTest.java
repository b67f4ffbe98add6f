/*
 * Robolectric tests drive the login plug-in through the shared MelleRelOpenApi singleton against a
 * StandInServer started for each test. Every game listener result is appended to a synchronized
 * list as text such as "login 1 data", and await polls that list, removes the first matching entry
 * and returns what follows the prefix. Each test calls init first and usually waits for the
 * version result before logging in, paying, logging out or calling other functions. Screens are
 * reached by building the SdkActivity the code last started and tapping buttons by string resource
 * name. The loginmodel entry in the plug-in's config picks between showing the login screen and
 * signing a guest in.
 */
package com.elvano.sdk.gtarcade;

import static com.elvano.sdk.gtarcade.GtarcadeTest.tap;
import static com.elvano.sdk.gtarcade.GtarcadeTest.type;
import static com.elvano.sdk.gtarcade.GtarcadeTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.util.Base64;

import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;
import com.mellerel.forgta.GtaMellerelImpl;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.data.AccountData;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PaySdk;
import com.mellerel.framework.platform.PlatformInitModule;
import com.mellerel.openapi.MelleRelOpenApi;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** The login plug-in GtaMellerelImpl over the account SDK, run through MelleRelOpenApi with the app's config. */
@RunWith(RobolectricTestRunner.class)
public class LoginPluginTest {
	/**
	 * The plug-in's class name, used as the key of its config map in SdkConfig and as the JAR_NAME
	 * of the pay SDK entry.
	 */
	private static final String JAR = GtaMellerelImpl.class.getName();
	/**
	 * A process-wide singleton shared by all tests, which is why setUp resets the static state
	 * behind it.
	 */
	private final MelleRelOpenApi api = MelleRelOpenApi.getInstance();
	/** Every result the game's listeners heard, as "kind code data". */
	private final List<String> got = Collections.synchronizedList(new ArrayList<String>());
	private StandInServer server;
	private Application app;
	private Activity act;
	private final GameData data = new GameData();

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		// Clearing the plug-in instance and the platform's static init flag makes each test's init
		// run the whole start-up again instead of keeping the previous test's state.
		ReflectionHelpers.setStaticField(GtaMellerelImpl.class, "Impl", null);
		ReflectionHelpers.setStaticField(PlatformInitModule.class, "isInited", false);
		api.attachBaseContext(app);
		// The default is "1", which signs a guest in without a screen; tests that need the login
		// screen switch to "0".
		model("1");
		data.setRoleName("hero");
		data.setServerName("s1");
		data.setServerId("s1");
		// The same server id is also stored under OP_SID, and this GameData is what logout, pay,
		// exit and customer service receive.
		data.setData(MelleRelPublicVariables.OP_SID, "s1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Writes straight into the plug-in's config map, so the value takes effect on the next login
	 * call without a new init; loginShowsTheScreenOrSignsTheGuestIn shows "0" starting the login
	 * activity and "1" returning a guest result.
	 */
	private static void model(String loginmodel) {
		com.mellerel.framework.data.SdkConfig.getInstance().getMapByName(JAR).put("loginmodel", loginmodel);
	}

	/**
	 * Init results arrive as "init code msg", version results as "version code msg pos", and
	 * logout results from the third listener as "logout code type".
	 */
	private void init(int urlType) throws Exception {
		api.init(act, urlType, new IPlatformInitCallBack() {
			public void OnInitedCallback(int code, String msg) {
				got.add("init " + code + " " + msg);
			}

			public void OnCheckVersionCallback(int code, String msg, int pos) {
				got.add("version " + code + " " + msg + " " + pos);
			}
		}, (d, code, type) -> got.add("logout " + code + " " + type));
	}

	/** Waits for a result starting with the prefix and returns its data part. */
	private String await(String prefix) throws Exception {
		// until keeps polling until some entry has the prefix.
		until(() -> last(prefix) != null);
		String s = last(prefix);
		// Removing the match lets a later await with the same prefix wait for a new result, e.g.
		// the two "login 1" waits in the logout test.
		got.remove(s);
		// For "login -3001 text" and prefix "login -3001" this returns "text"; trimming drops the
		// separating space.
		return s.substring(prefix.length()).trim();
	}

	/**
	 * Despite its name this returns the earliest entry with the prefix, because the list is
	 * scanned in insertion order.
	 */
	private String last(String prefix) {
		// Iterating a Collections.synchronizedList needs its lock held by hand, since only single
		// calls are synchronized for you.
		synchronized (got) {
			for (String s : got) {
				if (s.startsWith(prefix)) {
					return s;
				}
			}
		}
		// null means no pending result with the prefix; tests assert this to prove a listener was
		// called only once.
		return null;
	}

	private void login() {
		api.login((d, code) -> got.add("login " + code + " " + d));
	}

	private void loginMode2() {
		api.loginMode2((d, code) -> got.add("login " + code + " " + d));
	}

	/**
	 * The callback's function name comes first, so results read like "accountLink 1 2" and await
	 * can use the name as the prefix.
	 */
	private void other(String name, String param) {
		api.callOtherFunction(name, param, (name2, code, d) -> got.add(name2 + " " + code + " " + d));
	}

	/** Builds the SdkActivity the code last started. */
	private ActivityController<SdkActivity> open() throws Exception {
		// Waits until a start request is queued; getNextStartedActivity then consumes it, so each
		// started activity is opened at most once.
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(SdkActivity.class, shadowOf(app).getNextStartedActivity()).setup();
	}

	/** Taps through the SdkActivity the code last started, and closes it. */
	private void through(String... buttons) throws Exception {
		ActivityController<SdkActivity> ctl = open();
		for (String b : buttons) {
			// Each tap waits first for a view showing the button's resolved text, because the
			// screen may change between taps.
			until(() -> GtarcadeTest.find(ctl.get(), Tools.getString(app, b)) != null);
			tap(ctl.get(), b);
		}
		// Moving the activity through pause, stop and destroy closes it as the system would.
		ctl.pause().stop().destroy();
	}

	@Test
	public void initReportsInitThenVersionAndFetchesTheProtocolPage() throws Exception {
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		// Exactly two results: init with code 1 and an empty message, then version with code 1, an
		// empty message and position 102.
		until(() -> got.size() == 2);
		assertEquals("[init 1 , version 1  102]", got.toString());
		// The init request carries the configured appid.
		assertEquals("10001", server.requests("/account/init").get(0).params.get("appid"));
		assertTrue(SdkConfig.getInstance().getRegisterProtocolConfig().getValue().endsWith("/account/protocol"));
	}

	@Test
	public void loginShowsTheScreenOrSignsTheGuestIn() throws Exception {
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		await("version");
		// With loginmodel "0", login only starts the activity; its "model" extra names the login
		// model class it shows.
		model("0");
		login();
		assertEquals("com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModel",
				shadowOf(app).getNextStartedActivity().getStringExtra("model"));
		model("1");
		login();
		// The guest result is Base64 text of JSON whose account is the uuid the login manager
		// saved in its preferences.
		JSONObject param = new JSONObject(new String(Base64.decode(await("login 1"), Base64.DEFAULT)));
		assertTrue(param.getBoolean("isguest"));
		assertEquals(LoginManager.getPreferences(app).getString("uuid", null), param.getString("account"));
	}

	@Test
	public void leavingTheLoginScreenFailsOnceButRegisterAndBackStaysOnIt() throws Exception {
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		await("version");
		model("0");
		login();
		ActivityController<SdkActivity> ctl = open();
		// Back on the login screen reports one cancel (-3001) with the gta_login_cancel text, and
		// the assertNull below proves there was no second login result.
		ctl.get().onBackPressed();
		ctl.pause().stop().destroy();
		assertEquals(Tools.getString(app, "gta_login_cancel"), await("login -3001"));
		assertNull(last("login"));
		// An account is registered first so that the typed login further down can succeed.
		RegisterManager.getInstance().registerAccount(app, "ann@mail.example", "pw", new OnRequestListener<User>() {
			@Override
			public void onSuccess(User user) {
				got.add("registered");
			}
		});
		await("registered");
		login();
		SdkActivity a = (ctl = open()).get();
		// Going to register and back keeps the same screen open; only the login tap finishes it.
		tap(a, "gta_register");
		tap(a, "gta_back");
		type(a, "ann@mail.example", "pw");
		tap(a, "gta_login");
		until(a::isFinishing);
		ctl.pause().stop().destroy();
		// One success and then nothing more, so the register-and-back detour added no extra
		// result.
		await("login 1");
		assertNull(last("login"));
	}

	@Test
	public void loginMode2VerifiesAndKeepsTheUserId() throws Exception {
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		await("version");
		// Fast login is already offered right after init.
		assertTrue(api.hasFastLogin());
		loginMode2();
		assertEquals(1, new JSONObject(await("login 1")).getInt("status"));
		String uuid = LoginManager.getPreferences(app).getString("uuid", null);
		assertEquals(uuid, AccountData.getInstance().getAccountId());
		assertTrue(api.isGuest());
		// The mode-2 fast login answer carries the same user id under data.user_id, while plain
		// fastLogin returns Base64 text that contains the uuid.
		api.fastLoginMode2((d, code) -> got.add("login " + code + " " + d));
		assertEquals(uuid, new JSONObject(await("login 1")).getJSONObject("data").getString("user_id"));
		api.fastLogin((d, code) -> got.add("login " + code + " " + d));
		assertTrue(new String(Base64.decode(await("login 1"), Base64.DEFAULT)).contains(uuid));
		// With the server failing and the saved uuid cleared, loginMode2 reports -3001 and
		// fastLogin reports -3007.
		server.failing = true;
		LoginManager.getPreferences(app).edit().clear().apply();
		loginMode2();
		await("login -3001");
		api.fastLogin((d, code) -> got.add("login " + code + " " + d));
		await("login -3007");
	}

	@Test
	public void logoutAbroadReportsTheTypeAtHomeLogsInAgain() throws Exception {
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		await("version");
		loginMode2();
		await("login 1");
		api.logout(data);
		// Abroad, logout reports code 1 with type 109 and no further login follows.
		assertEquals("1 109", await("logout"));
		// SP_URL_TYPE is a static that this test changes and does not set back.
		MelleRelPublicVariables.SP_URL_TYPE = MelleRelPublicVariables.SP_URL_TYPE_CHINA;
		loginMode2();
		await("login 1");
		api.logout(data);
		// At home, logout reports type 110 and a new login result follows on its own without
		// another login call.
		assertEquals("1 110", await("logout"));
		await("login 1");
	}

	@Test
	public void payInitsAndSignsInFirstOrReportsTheStage() throws Exception {
		Map<String, String> pay = new HashMap<String, String>();
		pay.put(MelleRelPublicVariables.SDK_ID, "101");
		pay.put(MelleRelPublicVariables.JAR_NAME, JAR);
		// Registers this plug-in as the only pay SDK, id 101.
		PaySdk.getInstance().getMaps().clear();
		PaySdk.getInstance().setMap(pay, "101");
		IPayCallBack cb = new IPayCallBack() {
			public void OnGetOrderIdSuccess(int code, String msg, String id) {
				got.add("order " + code + " " + id);
			}

			public void OnFinished(int code, String msg) {
				got.add("pay " + code);
			}
		};
		// With the server failing from init onward, pay reports -3003.
		server.failing = true;
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		api.pay(100, "gem", "Gem", "", "", "", "", "", 0, cb, data);
		await("pay -3003");
		server.failing = false;
		// Once the server answers, pay gets an order id starting with "O", and the order request
		// carries the product id.
		api.pay(100, "gem", "Gem", "", "", "", "", "", 0, cb, data);
		assertTrue(await("order 1").startsWith("O"));
		assertEquals("gem", server.requests("/Api/GetOrderId").get(0).params.get("product_id"));
		api.logout(data);
		await("logout 1");
		// After a logout and with the server failing again, pay reports a different stage code,
		// -3011.
		server.failing = true;
		api.pay(100, "gem", "Gem", "", "", "", "", "", 0, cb, data);
		await("pay -3011");
	}

	@Test
	public void supportExitAndLogoutType() throws Exception {
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		await("version");
		api.enterCustomerService(data);
		// Customer service starts an activity whose "url" extra points at /account/support and
		// carries the role and server names from GameData.
		Uri url = Uri.parse(shadowOf(app).getNextStartedActivity().getStringExtra("url"));
		assertEquals("/account/support", url.getPath());
		assertEquals("hero s1", url.getQueryParameter("role") + " " + url.getQueryParameter("server"));
		api.exit((d, code) -> got.add("exit " + code), data);
		await("exit 105");
		// Read after exit, the logout type is 115.
		assertEquals(115, api.getLogoutType());
	}

	@Test
	public void upgradeGuestThroughTheScreensThenGoogleSignsItInAgain() throws Exception {
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		await("version");
		loginMode2();
		await("login 1");
		api.upgradeGuest((d, code) -> got.add("upgrade " + code + " " + d));
		// Upgrading goes through the link screen: tap Google, then confirm with OK.
		through("gta_link_google", "gta_ok");
		assertEquals("GuestUpgrade Success", await("upgrade 1"));
		assertFalse(api.isGuest());
		String uuid = LoginManager.getPreferences(app).getString("uuid", null);
		api.logout(data);
		await("logout 1");
		// After logout, GoogleLogin returns the same user id the upgraded guest had, so the link
		// made during the upgrade is what signs in.
		other("GoogleLogin", "");
		assertEquals(uuid, new JSONObject(await("GoogleLogin 1")).getJSONObject("data").getString("user_id"));
	}

	@Test
	public void otherFunctions() throws Exception {
		init(MelleRelPublicVariables.SP_URL_TYPE_FOREIGN);
		await("version");
		other("autoLogin", "");
		// Before any login, autoLogin answers code 1 with flag false and an empty result.
		assertEquals("{\"flag\":false,\"result\":\"\"}", await("autoLogin 1"));
		// Before any login, queryLinkStatus with "true" and accountLink with the unusable value
		// "x" both report -3006.
		other("queryLinkStatus", "true");
		await("queryLinkStatus -3006");
		other("GuestLogin", "");
		assertEquals(1, new JSONObject(await("GuestLogin 1")).getInt("status"));
		other("accountLink", "x");
		await("accountLink -3006");
		// A usable link type opens a screen that is confirmed with OK, and the type comes back as
		// the result, then appears in the link status list as "[2]".
		other("accountLink", "2");
		through("gta_ok");
		assertEquals("2", await("accountLink 1"));
		other("queryLinkStatus", "");
		assertEquals("[2]", await("queryLinkStatus 1"));
		other("getfbid", "");
		// Before a Facebook login getfbid reports -1 with data "-1"; afterwards it reports 1 and a
		// numeric id.
		assertEquals("-1", await("getfbid -1"));
		other("FacebookLogin", "");
		String uuid = new JSONObject(await("FacebookLogin 1")).getJSONObject("data").getString("user_id");
		assertEquals(LoginManager.getPreferences(app).getString("uuid", null), uuid);
		other("getfbid", "");
		assertTrue(await("getfbid 1").matches("\\d+"));
		for (String name : new String[] { "GTALogin", "GoogleLogin", "TwitterLogin" }) {
			other(name, "");
			assertEquals(1, new JSONObject(await(name + " 1")).getInt("status"));
		}
		// After a successful login, autoLogin reports flag true and nests that login's JSON answer
		// as the result string.
		other("autoLogin", "");
		JSONObject auto = new JSONObject(await("autoLogin 1"));
		assertTrue(auto.getBoolean("flag"));
		assertEquals(1, new JSONObject(auto.getString("result")).getInt("status"));

		// A strings.xml in the given directory overrides only the strings it names: gta_ok becomes
		// "Bien", gta_back keeps "Back".
		File dir = Files.createTempDirectory("lang").toFile();
		Files.write(new File(dir, "strings.xml").toPath(),
				"<resources><string name=\"gta_ok\">Bien</string></resources>".getBytes("UTF-8"));
		other("languagePath", dir.getPath());
		assertEquals("Bien Back", Tools.getString(app, "gta_ok") + " " + Tools.getString(app, "gta_back"));
		// Pointing at a directory with no strings.xml directly inside it brings the default "OK"
		// back.
		other("languagePath", dir.getParent());
		assertEquals("OK", Tools.getString(app, "gta_ok"));
	}
}

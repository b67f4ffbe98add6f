/*
 * Robolectric tests that drive UiManager's guest, login, register, forgot-password, upgrade,
 * logout and web flows against a StandInServer started fresh for each test and stopped after it.
 * Screens appear as SdkActivity intents that next() turns into running activities, the helpers tap
 * buttons and fill fields by resource name, and login results collect in heard in arrival order.
 * Waiting goes through until(), which alternates sleeping with draining the main looper, so server
 * replies and the main-thread work they trigger can both finish before the asserts run.
 */
package com.elvano.sdk.gtarcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.AccountApi;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.Screen;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GtarcadeTest {
	private StandInServer server;
	private Application app;
	private ActivityController<SdkActivity> ctl;
	private final UiManager ui = UiManager.getInstance();
	/** What the login callback heard: an AuthInfo, or the failure's status. */
	private final List<Object> heard = new ArrayList<Object>();
	private final LoginCallback cb = new LoginCallback() {
		@Override
		public void onSuccess(AuthInfo authInfo) {
			heard.add(authInfo);
		}

		@Override
		public void onFailed(int status, String msg) {
			heard.add(status);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String s(String name) {
		return Tools.getString(app, name);
	}

	/** Builds the SdkActivity the code last started. */
	private SdkActivity next() {
		// getNextStartedActivity removes the intent it returns, so each call consumes one start
		// and a later null means nothing more was started.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(SdkActivity.class.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume; ctl keeps it so close() can
		// pause, stop and destroy the same one, which means close() must follow a next().
		ctl = Robolectric.buildActivity(SdkActivity.class, intent).setup();
		return ctl.get();
	}

	private void close() {
		ctl.pause().stop().destroy();
	}

	static void until(BooleanSupplier done) throws InterruptedException {
		// At most 1000 rounds of a 5 ms sleep plus a looper drain, so a condition gets about five
		// seconds before the final assertTrue fails the test.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static TextView find(SdkActivity a, String text) {
		for (View v : Screen.views(a)) {
			// Matches the whole shown text exactly and returns the first match in Screen.views
			// order, or null.
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
				return (TextView) v;
			}
		}
		return null;
	}

	/** Taps the first clickable view showing the text (or holding a view that does). */
	static void tap(SdkActivity a, String name) {
		// name is a string resource name, resolved to its text before Screen.tap looks for it; the
		// looper is drained afterwards so the click's main-thread effects have run.
		if (!Screen.tap(a, Tools.getString(a, name))) {
			throw new AssertionError("no button " + name);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Fills EditText fields in Screen.views order, one text each, so callers must pass at least as
	 * many texts as the screen has fields; extra texts go unused.
	 */
	static void type(SdkActivity a, String... texts) {
		int i = 0;
		for (View v : Screen.views(a)) {
			if (v instanceof EditText) {
				((EditText) v).setText(texts[i++]);
			}
		}
	}

	/** Taps and waits for the toast that answers it. */
	private String tapForToast(SdkActivity a, String name) throws InterruptedException {
		// Counting toasts before the tap keeps an earlier toast from being taken as the answer.
		final int before = ShadowToast.shownToastCount();
		tap(a, name);
		until(() -> ShadowToast.shownToastCount() > before);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Registers through RegisterManager with no screen; only onSuccess is overridden, so a failed
	 * registration just makes until time out.
	 */
	private void registerAccount(String account, String psw) throws InterruptedException {
		final List<User> done = new ArrayList<User>();
		RegisterManager.getInstance().registerAccount(app, account, psw, new OnRequestListener<User>() {
			@Override
			public void onSuccess(User user) {
				done.add(user);
			}
		});
		until(() -> done.size() == 1);
	}

	@Test
	public void guestLoginRegistersAGuestOnceThenSignsItIn() throws Exception {
		ui.guestLogin(app, cb);
		until(() -> heard.size() == 1);
		AuthInfo first = (AuthInfo) heard.get(0);
		assertEquals(0, first.getAccountType());
		ui.guestLogin(app, cb);
		until(() -> heard.size() == 2);
		assertEquals(first.getUuid(), ((AuthInfo) heard.get(1)).getUuid());
		assertEquals(1, server.requests("/account/guest").size());
	}

	@Test
	public void loginScreenSignsInAndRemembersTheAccount() throws Exception {
		// A wrong password answers with a toast and leaves the screen open; the right one finishes
		// it with account type 1, and the next ui.login signs in with no screen started, so the
		// account was remembered.
		registerAccount("ann@mail.example", "pw1");
		ui.login(app, cb);
		SdkActivity a = next();
		type(a, "ann@mail.example", "bad");
		assertEquals("wrong password", tapForToast(a, "gta_login"));
		assertFalse(a.isFinishing());
		type(a, "ann@mail.example", "pw1");
		tap(a, "gta_login");
		until(() -> heard.size() == 1);
		assertTrue(a.isFinishing());
		assertEquals(1, ((AuthInfo) heard.get(0)).getAccountType());
		close();
		ui.login(app, cb);
		until(() -> heard.size() == 2);
		assertEquals(1, ((AuthInfo) heard.get(1)).getAccountType());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void registerSignsANewAccountInAndRefusesATakenOne() throws Exception {
		// Submitting a new account finishes the screen and a later ui.login signs it in without a
		// form; submitting the same address again gives a toast and keeps the screen open.
		ui.register(app);
		final SdkActivity a = next();
		type(a, "bob@mail.example", "pw");
		tap(a, "gta_submit");
		until(() -> a.isFinishing());
		close();
		ui.login(app, cb);
		until(() -> heard.size() == 1);
		assertEquals(1, ((AuthInfo) heard.get(0)).getAccountType());
		ui.register(app);
		SdkActivity b = next();
		type(b, "bob@mail.example", "pw2");
		assertEquals("account already exists", tapForToast(b, "gta_submit"));
		assertFalse(b.isFinishing());
	}

	@Test
	public void forgotPasswordSendsForAValidAddressAndCountsDown() throws Exception {
		ui.login(app, cb);
		SdkActivity a = next();
		tap(a, "gta_forgot_password");
		type(a, "not-an-address");
		// An address that fails the local check gets the gta_account_illegal toast and sends no
		// request; a valid one is sent as the account parameter.
		assertEquals(s("gta_account_illegal"), tapForToast(a, "gta_forgot_send"));
		assertEquals(0, server.requests("/account/forgot").size());
		type(a, "cy@mail.example");
		tapForToast(a, "gta_forgot_send");
		assertEquals("cy@mail.example", server.requests("/account/forgot").get(0).params.get("account"));
		// After one second of looper time the label beginning with 59s must be shown, and gta_back
		// returns to a screen showing the gta_register text without finishing the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotNull(find(a, "59s\u540e\u91cd\u53d1"));
		tap(a, "gta_back");
		assertNotNull(find(a, s("gta_register")));
		assertFalse(a.isFinishing());
	}

	@Test
	public void guestUpgradeLinksTheGuestAndTellsOnce() throws Exception {
		final List<String> upgraded = new ArrayList<String>();
		UpgradeManager.getInstance().setGuestUpgradeCallback(() -> upgraded.add("done"));
		// With no register protocol config, tapping gta_protocal starts nothing; once a config is
		// set, the same tap starts an activity whose url extra is that config's value.
		SdkConfig.getInstance().setRegisterProtocolConfig(null);
		registerAccount("taken@mail.example", "pw");
		ui.guestLogin(app, cb);
		until(() -> heard.size() == 1);
		ui.guestUpgrade(app);
		SdkActivity a = next();
		tap(a, "gta_link_gtarcade");
		tap(a, "gta_back");
		assertNotNull(find(a, s("gta_link_recommend")));
		tap(a, "gta_link_gtarcade");
		tap(a, "gta_protocal");
		assertNull(shadowOf(app).getNextStartedActivity());
		InitConfig protocol = new InitConfig();
		protocol.setValue(AccountApi.URL + "protocol");
		SdkConfig.getInstance().setRegisterProtocolConfig(protocol);
		tap(a, "gta_protocal");
		assertEquals(protocol.getValue(), shadowOf(app).getNextStartedActivity().getStringExtra("url"));
		type(a, "taken@mail.example", "pw");
		// An address registered earlier is refused with gta_account_exist; a new one shows the
		// gta_link_success text and waits for gta_ok.
		assertEquals(s("gta_account_exist"), tapForToast(a, "gta_submit"));
		type(a, "dan@mail.example", "pw");
		tap(a, "gta_submit");
		until(() -> find(a, s("gta_ok")) != null);
		assertNotNull(find(a, String.format(s("gta_link_success"), "GTArcade", "dan@mail.example")));
		// The toast count is saved so the checks after gta_ok prove that success showed no toast
		// while the upgrade callback ran once.
		int toasts = ShadowToast.shownToastCount();
		tap(a, "gta_ok");
		assertTrue(a.isFinishing());
		close();
		assertEquals(1, upgraded.size());
		assertEquals(toasts, ShadowToast.shownToastCount());
		// The login that follows keeps the guest's uuid with account type 1, so the guest itself
		// was linked.
		ui.login(app, cb);
		until(() -> heard.size() == 2);
		assertEquals(((AuthInfo) heard.get(0)).getUuid(), ((AuthInfo) heard.get(1)).getUuid());
		assertEquals(1, ((AuthInfo) heard.get(1)).getAccountType());

		// Opening the upgrade model directly and closing it must show one gta_link_failed toast
		// and leave the upgrade callback at one call; FLAG_ACTIVITY_NEW_TASK is needed because the
		// start comes from the Application context.
		app.startActivity(new Intent(app, SdkActivity.class).putExtra("show_close", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeAccountModel"));
		SdkActivity form = next();
		tap(form, "gta_close");
		close();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(s("gta_link_failed"), ShadowToast.getTextOfLatestToast());
		assertEquals(1, upgraded.size());
	}

	@Test
	public void logoutGuestRegisterLoginRequestAndLoadWeb() throws Exception {
		final List<User> guests = new ArrayList<User>();
		ui.guestRegister(app, new OnRequestListener<User>() {
			@Override
			public void onSuccess(User user) {
				guests.add(user);
			}
		});
		until(() -> guests.size() == 1);
		ui.login(app, cb);
		next();
		// The registered guest's account and password go through loginRequest while the login
		// screen is open, signing in the same uuid.
		ui.loginRequest(app, guests.get(0).getAccount(), guests.get(0).getPassword());
		until(() -> heard.size() == 1);
		assertEquals(guests.get(0).getUuid(), ((AuthInfo) heard.get(0)).getUuid());

		final List<Object> out = new ArrayList<Object>();
		LogoutCallback logout = new LogoutCallback() {
			@Override
			public void onSuccess() {
				out.add("ok");
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				out.add(errorCode);
			}
		};
		// The first logout succeeds and the second fails with code 10, giving [ok, 10].
		ui.logout(app, logout);
		until(() -> out.size() == 1);
		ui.logout(app, logout);
		until(() -> out.size() == 2);
		assertEquals("[ok, 10]", out.toString());

		// loadWeb opens an SdkActivity holding a WebView; until waits for loadDataWithBaseURL,
		// whose data must contain Terms of service.
		ui.loadWeb(app, AccountApi.URL + "protocol");
		SdkActivity web = next();
		final WebView view = (WebView) Screen.views(web).stream().filter(v -> v instanceof WebView).findFirst().get();
		until(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("Terms of service"));
	}
}

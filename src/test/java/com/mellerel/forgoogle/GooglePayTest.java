/*
 * Robolectric tests of the Google Play pay plug-in through MelleRelOpenApi, with a recording
 * billing service registered as the Play Store and a StandInServer as the platform server. setUp
 * resets the plug-in, purchase-holder and log singletons, PayHandler's pending orders and the pay
 * SDK maps, and tearDown clears the plug-in's pay function list, because all of these are statics
 * that outlive a test. init waits until the purchase holder holds the test's billing service; pay
 * waits for the pay result and returns the order id the server gave. Purchases are JSON strings
 * handed back through onActivityResult with request code 1001, or listed by getPurchases.
 */
package com.mellerel.forgoogle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;

import com.elvano.android.framework.crypt.Md5;
import com.elvano.sdk.log.LogCollector;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.MelleRelUrlManager;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.data.AccountData;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.LoginSdk;
import com.mellerel.framework.data.PaySdk;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.platform.PlatformInitModule;
import com.mellerel.openapi.MelleRelOpenApi;

import java.security.Permission;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.MainLooper;
import standin.PlayStoreHost;
import standin.StandInServer;
import standin.UnpaidBillingService;

/** The Google Play plug-in through MelleRelOpenApi with the app's config (Google Play as the pay SDK). */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
	/** Test code only: the unpaid stand-in that records calls and, once given purchases, owns them (paid). */
	static class Billing extends UnpaidBillingService {
		/**
		 * Every call in order, as "buy sku payload", "owned" or "consume token", for tests to
		 * check what the plug-in asked.
		 */
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		/**
		 * Purchase JSON strings that getPurchases lists as owned until they are consumed.
		 */
		final List<String> owned = Collections.synchronizedList(new ArrayList<String>());

		@Override
		public Bundle getBuyIntent(int v, String pkg, String sku, String type, String payload) {
			calls.add("buy " + sku + " " + payload);
			// The base class's buy answer is kept; the pay test below shows the plug-in then
			// reports -10202.
			return super.getBuyIntent(v, pkg, sku, type, payload);
		}

		@Override
		public Bundle getPurchases(int v, String pkg, String type, String token) {
			calls.add("owned");
			// Extends the base's purchase and signature lists, so those lists must already be
			// present in its bundle; each owned purchase is paired with the signature "sig".
			Bundle b = super.getPurchases(v, pkg, type, token);
			for (String p : owned) {
				b.getStringArrayList("INAPP_PURCHASE_DATA_LIST").add(p);
				b.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").add("sig");
			}
			return b;
		}

		@Override
		public int consumePurchase(int v, String pkg, String token) {
			calls.add("consume " + token);
			// A purchase is consumed when its JSON holds the token in quotes, e.g. "tok1" matches
			// "purchaseToken":"tok1"; a token that matches nothing falls back to the base's
			// answer.
			return owned.removeIf(p -> p.contains("\"" + token + "\"")) ? RESULT_OK : super.consumePurchase(v, pkg, token);
		}
	}

	private final MelleRelOpenApi api = MelleRelOpenApi.getInstance();
	private final List<String> got = Collections.synchronizedList(new ArrayList<String>());
	private final Billing billing = new Billing();
	private StandInServer server;
	private Application app;
	private Activity act;

	private final IPayCallBack payCb = new IPayCallBack() {
		public void OnGetOrderIdSuccess(int code, String msg, String orderId) { got.add("order " + code + " " + orderId); }
		public void OnFinished(int code, String msg) { got.add("pay " + code + " " + msg); }
	};

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		// a fresh process: singletons and the once-only config load start over
		ReflectionHelpers.setStaticField(LogCollector.class, "mLogHandler", null);
		ReflectionHelpers.setStaticField(GooglePayMellerelImpl.class, "Impl", null);
		ReflectionHelpers.setStaticField(YzGooglePayowned.class, "mPayowned", null);
		ReflectionHelpers.setStaticField(PlatformInitModule.class, "isInited", false);
		// PayHandler keeps pending orders in this map across tests, so it is emptied here.
		payHandlerMaps().clear();
		PaySdk.getInstance().getMaps().clear();
		MelleRelPublicVariables.CALLBACK_ENABLE = true;
		// Registers the billing service under the Play Store bind action, so the plug-in's bind
		// reaches it.
		PlayStoreHost.register(app, billing);
		api.attachBaseContext(app);
		// The account id "u1" shows up in the order requests and in the derived transaction id.
		AccountData.getInstance().setAccountId("u1");
	}

	@After
	public void tearDown() {
		// the plug-in's function list outlives the test; leave none for the next test's pay SDK
		MelleRelPlatformManager.getInstance().setPayFuncList(SdkConfig.getInstance().getSdkIdByName(GooglePayMellerelImpl.class.getName()), null);
		server.stop();
	}

	private static Map<String, Map<String, String>> payHandlerMaps() throws Exception {
		// PayHandler's pending orders, keyed by purchase token as save("tok4", ...) shows.
		return ReflectionHelpers.getField(PayHandler.getInstance(), "maps");
	}

	/** Waits until PayHandler's thread has handled everything queued so far. */
	private static void drainPayHandler() throws Exception {
		CountDownLatch latch = new CountDownLatch(1);
		((Handler) ReflectionHelpers.getField(PayHandler.getInstance(), "mHandler")).post(latch::countDown);
		assertTrue(latch.await(60, TimeUnit.SECONDS));
	}

	private static void await(BooleanSupplier done) throws Exception {
		MainLooper.until(done, "");
	}

	private void awaitGot(String prefix) throws Exception {
		await(() -> got.stream().anyMatch(s -> s.startsWith(prefix)));
	}

	private String gotStarting(String prefix) {
		// Throws if no entry has the prefix, so it is called only after the result has been
		// awaited.
		return got.stream().filter(s -> s.startsWith(prefix)).findFirst().get();
	}

	private void init() throws Exception {
		api.init(act, MelleRelPublicVariables.SP_URL_TYPE_FOREIGN, null, (d, code, type) -> got.add("logout " + code + " " + type));
		// Binding completes on the main looper, so init is done only once the holder's service is
		// this billing object.
		await(() -> YzGooglePayowned.getInstance().getService() == billing);
	}

	private static GameData data() {
		GameData g = new GameData();
		g.setServerId("s1");
		g.setRoleId("r1");
		g.setData(MelleRelPublicVariables.OP_SID, "s1");
		return g;
	}

	/**
	 * State 0 is the accepted purchase in these tests; state 1 is rejected with -10204. The
	 * payload is where the plug-in's order id goes.
	 */
	private static String purchase(String token, int state, String payload) throws Exception {
		return new JSONObject().put("orderId", "GPA." + token).put("developerPayload", payload).put("purchaseToken", token)
				.put("purchaseState", state).put("productId", "gold").put("purchaseTime", 1).toString();
	}

	/**
	 * The result intent carries the purchase JSON and the signature "sig".
	 */
	private static Intent result(String purchaseData) {
		return new Intent().putExtra("INAPP_PURCHASE_DATA", purchaseData).putExtra("INAPP_DATA_SIGNATURE", "sig");
	}

	/** The order id the platform server gave for the last pay. */
	private String pay() throws Exception {
		// Pays 100 for "gold"; the order id comes from the "order 1 " entry, which must exist or
		// the lookup throws.
		api.pay(100, "gold", "Gold", "", "1", "gem", "", "", 7, payCb, data());
		awaitGot("pay ");
		return gotStarting("order 1 ").substring("order 1 ".length());
	}

	@Test
	public void initBindsTheBillingService() throws Exception {
		init();
		assertTrue(shadowOf(app).getBoundServiceConnections().contains(YzGooglePayowned.getInstance().getServiceConnection()));
	}

	@Test
	public void payGetsTheServersOrderIdThenNoBuyIntentGivesPayException() throws Exception {
		init();
		String orderId = pay();
		assertEquals("gold", server.requests("/Api/GetOrderId").get(0).params.get("product_id"));
		// The buy intent was requested with the server's order id as the payload, and with no buy
		// intent returned the pay result is -10202.
		assertTrue(billing.calls.contains("buy gold " + orderId));
		assertTrue(gotStarting("pay ").startsWith("pay -10202 "));
	}

	@Test
	public void purchaseResultIsReportedSentAndConsumedAndBadOnesFail() throws Exception {
		init();
		String orderId = pay();
		got.clear();
		String bought = purchase("tok1", 0, orderId);
		// A good result reports "pay 1" with JSON naming the product, receipt, order id and
		// amount, consumes the token and sends the order to /Api/Order.
		api.onActivityResult(1001, Activity.RESULT_OK, result(bought), data());
		awaitGot("pay ");
		JSONObject msg = new JSONObject(gotStarting("pay 1 ").substring("pay 1 ".length()));
		assertEquals("gold", msg.getString("productid"));
		assertEquals(bought, msg.getString("receipt"));
		assertEquals(orderId, msg.getString("orderid"));
		assertEquals("100", msg.getString("amount"));
		await(() -> billing.calls.contains("consume tok1"));
		Map<String, String> order = server.requests("/Api/Order").get(0).params;
		assertEquals(Arrays.asList(orderId, "GPA.tok1", "u1", "s1", "r1"),
				Arrays.asList(order.get("order_id"), order.get("transaction_id"), order.get("user_id"), order.get("server_id"), order.get("game_role_id")));
		// The order's receipt is Base64 JSON whose data field is the purchase JSON itself.
		assertEquals(bought, new JSONObject(new String(Base64.decode(order.get("receipt"), Base64.DEFAULT), "UTF-8")).getString("data"));

		got.clear();
		// A cancel with no intent gives no result at all, which the count of two below proves.
		GooglePayMellerelImpl.getInstance().onActivityResult(1001, Activity.RESULT_CANCELED, null, data()); // cancelled: no intent
		// A purchase in state 1, and a good purchase once the account and game data are empty,
		// both report -10204.
		api.onActivityResult(1001, Activity.RESULT_OK, result(purchase("tok2", 1, orderId)), data());
		awaitGot("pay ");
		AccountData.getInstance().clear();
		api.onActivityResult(1001, Activity.RESULT_OK, result(bought), new GameData());
		await(() -> got.size() == 2);
		assertEquals(Arrays.asList(-10204, -10204), Arrays.asList(code(got.get(0)), code(got.get(1))));
	}

	private static int code(String s) {
		return Integer.parseInt(s.split(" ")[1]);
	}

	@Test
	public void enteringAndResumingSendsAndConsumesOwnedPurchases() throws Exception {
		init();
		billing.owned.add(purchase("tok3", 0, "O-earlier"));
		// Entering the game finds the owned purchase, sends it as an order and consumes it.
		api.onEnterGame(data());
		await(() -> billing.calls.contains("consume tok3"));
		assertEquals("GPA.tok3", server.requests("/Api/Order").get(0).params.get("transaction_id"));
		assertTrue(billing.owned.isEmpty());
		billing.calls.clear();
		// no order id or payload: the transaction id is built from the user and the purchase time in ms
		JSONObject noOrderId = new JSONObject(purchase("tok5", 0, "")).put("purchaseTime", 1700000000123L);
		noOrderId.remove("orderId");
		billing.owned.add(noOrderId.toString());
		api.onResumeGame(data());
		await(() -> billing.calls.contains("consume tok5"));
		assertEquals(Md5.getMD5("u1" + 1700000000123L), server.requests("/Api/Order").get(1).params.get("transaction_id"));
	}

	@Test
	public void currencyTypeGivesTheDetailsListOrFails() throws Exception {
		init();
		// The ids are separated by "|", and the details list holds an entry for each product id.
		api.callOtherFunction("get_currency_type", "a|b", (fn, code, d) -> got.add(fn + " " + code + " " + d));
		awaitGot("get_currency_type");
		String list = gotStarting("get_currency_type 1 ").substring("get_currency_type 1 ".length());
		assertTrue(list, list.contains("\"productId\":\"a\"") && list.contains("\"productId\":\"b\""));
		// the Play Store goes away: the query binds again and waits for the connection
		got.clear();
		// After a disconnect the query binds again and still answers 1 once the connection
		// arrives.
		YzGooglePayowned.getInstance().getServiceConnection().onServiceDisconnected(null);
		api.callOtherFunction("get_currency_type", "a", (fn, code, d) -> got.add(fn + " " + code));
		Thread.sleep(300); // the connection arrives only when the main looper runs
		awaitGot("get_currency_type");
		assertEquals("get_currency_type 1", got.get(0));
		// and now it can't be bound again
		got.clear();
		// When the Play Store can no longer be bound, the query fails with -10207.
		YzGooglePayowned.getInstance().getServiceConnection().onServiceDisconnected(null);
		shadowOf(app).declareActionUnbindable(PlayStoreHost.BIND_ACTION);
		api.callOtherFunction("get_currency_type", "a|b", (fn, code, d) -> got.add(fn + " " + code));
		awaitGot("get_currency_type");
		assertEquals("get_currency_type -10207", got.get(0));
	}

	@Test
	public void namedAsLoginSdkTooItAnswersLoginLogoutExitAndUnbindsOnDestroy() throws Exception {
		// Naming the plug-in as the login SDK too makes it answer login, logout and exit itself.
		LoginSdk.getInstance().setData(MelleRelPublicVariables.JAR_NAME, GooglePayMellerelImpl.class.getName());
		init();
		api.loginMode2((d, code) -> got.add("login " + code));
		awaitGot("login");
		api.logout(data());
		awaitGot("logout");
		api.exit((d, code) -> got.add("exit " + code), data());
		awaitGot("exit");
		assertEquals(Arrays.asList("login 1", "logout 1 109", "exit 105"), got);
		// Read after exit, the logout type is 113.
		assertEquals(113, api.getLogoutType());
		SecurityManager before = System.getSecurityManager();
		// Turns System.exit into a SecurityException so the JVM keeps running, while
		// checkPermission allows everything else; the previous manager is put back in finally.
		System.setSecurityManager(new SecurityManager() { // onDestroy ends the process after the plug-ins
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			api.onDestroy();
		} finally {
			System.setSecurityManager(before);
		}
		// onDestroy unbinds the billing connection.
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(YzGooglePayowned.getInstance().getServiceConnection()));
	}

	@Test
	public void payHandlerSendsNothingOfflineRetriesAFailingServerUpToItsLimitAndDropsATakenOrderItCannotConsume() throws Exception {
		init();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// Offline, send uploads nothing and the order stays pending.
		shadowOf(cm).setActiveNetworkInfo(null);
		// setParam builds the order map from positional values; the purchase is "tok4" with order
		// id "O-4".
		Map<String, String> order = PluginBase.getInstance().setParam(purchase("tok4", 0, "O-4"), "sig", "u1", "s1", "7", "100", "d",
				"r1", "Gold", "O-4", "0", "1001", "201", "gold", "GPA.tok4");
		PayHandler.getInstance().save("tok4", order);
		PayHandler.getInstance().send(act);
		drainPayHandler();
		assertTrue(server.requests("/Api/Order").isEmpty());
		assertTrue(payHandlerMaps().containsKey("tok4"));

		shadowOf(cm).setActiveNetworkInfo(online);
		server.failing = true;
		PayHandler.getInstance().send(act);
		drainPayHandler();
		MelleRelUrlManager urls = MelleRelUrlManager.getInstance();
		// One request per try when a single order URL is known, otherwise one per URL in the list;
		// with three URLs, seven tries would make 21 requests.
		int perTry = urls.getOrderUrl() != null ? 1 : urls.getOrderUrls().length;
		assertEquals(7 * perTry, server.requests("/Api/Order").size());
		// Once the tries are used up the order is dropped from the pending map without consuming
		// the purchase.
		assertTrue(payHandlerMaps().isEmpty());
		assertFalse(billing.calls.contains("consume tok4"));

		server.failing = false;
		// With the server answering but the billing service disconnected, the order is sent once
		// and dropped even though it can't be consumed.
		YzGooglePayowned.getInstance().getServiceConnection().onServiceDisconnected(null);
		PayHandler.getInstance().save("tok4", order);
		PayHandler.getInstance().send(act);
		drainPayHandler();
		assertEquals(7 * perTry + 1, server.requests("/Api/Order").size());
		assertTrue(payHandlerMaps().isEmpty());
	}
}

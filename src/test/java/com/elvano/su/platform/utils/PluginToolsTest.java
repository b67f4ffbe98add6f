/*
 * Robolectric tests of the platform server calls in PluginTools, and of MelleRelHttpApi, against a
 * StandInServer. setUp places an activity in MelleRelManager's mActivity field, selects the
 * foreign URL type and registers login and pay listeners on CallBackListenerManager that append
 * "login code data", "order code id" or "pay code" to a shared list. await returns the first
 * matching entry without removing it, so tests clear the list before the next case.
 */
package com.elvano.su.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvano.sdk.gtarcade.module.base.AccountApi;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.MelleRelUrlManager;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.data.AccountData;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;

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
import org.robolectric.util.ReflectionHelpers;

import standin.MainLooper;
import standin.StandInServer;

/** The platform server calls that plug-ins make through PluginTools and MelleRelComImpl. */
@RunWith(RobolectricTestRunner.class)
public class PluginToolsTest {
	private final List<String> got = Collections.synchronizedList(new ArrayList<String>());
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start();
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// The activity is set by reflection in place of a full platform init.
		ReflectionHelpers.setField(MelleRelManager.getInstance(), "mActivity", act);
		MelleRelPublicVariables.SP_URL_TYPE = MelleRelPublicVariables.SP_URL_TYPE_FOREIGN;
		CallBackListenerManager.getInstance().setLoginCallBack((data, code) -> got.add("login " + code + " " + data));
		CallBackListenerManager.getInstance().setPayCallBack(new IPayCallBack() {
			public void OnGetOrderIdSuccess(int code, String msg, String orderId) { got.add("order " + code + " " + orderId); }
			public void OnFinished(int code, String msg) { got.add("pay " + code); }
		});
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String await(String prefix) throws Exception {
		MainLooper.until(() -> find(prefix) != null, got);
		return find(prefix);
	}

	private String find(String prefix) {
		synchronized (got) {
			for (String s : got) {
				if (s.startsWith(prefix)) return s;
			}
		}
		return null;
	}

	@Test
	public void loginVerifyGivesVerifiedAnswerAndKeepsAccount() throws Exception {
		PluginTools.loginVerify("", new JSONObject());
		// An empty game id with empty JSON fails at once with LOGIN_VERIFY_JSON_EMPTY and sends no
		// ClientVerify request.
		assertEquals("login " + ResultCode.LOGIN_VERIFY_JSON_EMPTY + " login verify json is empty", await("login"));
		assertTrue(server.requests("/Api/ClientVerify").isEmpty());

		got.clear();
		// A real guest account is taken straight from the account server so the verify call below
		// has a valid uuid and token.
		JSONObject guest = new MelleRelHttpApi().sendSync(MelleRelHttpApi.MelleRelHttpMethod.POST, AccountApi.URL + "guest", null);
		String uuid = guest.getString("uuid");
		PluginTools.loginVerify("7", new JSONObject().put("account", uuid).put("token", guest.getString("token")));
		// The verified answer is the JSON after "login 1 "; its data.user_id and AccountData both
		// hold the uuid, and the request carried the game id.
		JSONObject answer = new JSONObject(await("login 1 ").substring("login 1 ".length()));
		assertEquals(uuid, answer.getJSONObject("data").getString("user_id"));
		assertEquals(uuid, AccountData.getInstance().getAccountId());
		assertEquals("7", server.requests("/Api/ClientVerify").get(0).params.get("game_id"));

		got.clear();
		// An invented token gets a login result with code 0.
		PluginTools.loginVerify("7", new JSONObject().put("account", uuid).put("token", "made-up"));
		assertTrue(await("login").startsWith("login 0 "));
	}

	private static GameData gameData() {
		GameData g = new GameData();
		g.setServerId("s1");
		g.setRoleId("r1");
		g.setAccountId("acc1");
		return g;
	}

	@Test
	public void getOrderIdReportsOrderAndRelPidThenUsesAnsweringHost() throws Exception {
		Map<String, String> sdk = new HashMap<String, String>();
		sdk.put(MelleRelPublicVariables.JAR_NAME, "pay.Plugin");
		// Maps pay SDK id 201 to the plug-in name that getOrderId is given, so the request carries
		// pay_sdk_id 201.
		SdkConfig.getInstance().setMap(sdk, "201");
		PluginTools.getOrderId("pay.Plugin", 600, 3, "gold", "Gold", "extra", gameData(),
				(productId, orderId) -> got.add("success " + productId + " " + orderId));
		// The pay listener hears the order id, and the success callback gets the product id with
		// the same order id.
		String order = await("order 1 ").substring("order 1 ".length());
		assertEquals("success gold " + order, await("success"));
		Map<String, String> sent = server.requests("/Api/GetOrderId").get(0).params;
		assertEquals("201", sent.get("pay_sdk_id"));
		assertEquals("600", sent.get("amount"));

		// Once an order-id URL has answered, the order and other URLs reuse its host with the path
		// swapped, e.g. .../Api/GetOrderId becomes .../Api/Order.
		String answered = MelleRelUrlManager.getInstance().getOrderIDUrls()[0];
		assertEquals(answered.replace("/Api/GetOrderId", "/Api/Order"), MelleRelUrlManager.getInstance().getOrderUrl());
		assertEquals(answered.replace("/Api/GetOrderId", "/Api/Other"), MelleRelUrlManager.getInstance().getOtherUrl());

		got.clear();
		// A null product id gives "pay 0", and the size check proves the success callback was not
		// called.
		PluginTools.getOrderId("pay.Plugin", 600, 3, null, "Gold", "extra", gameData(), (p, o) -> got.add("success"));
		assertEquals("pay 0", await("pay"));
		assertEquals(1, got.size());
	}

	@Test
	public void getOtherInfoGivesDataOrMessageAndEmptyAnswerGoesToPayListener() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("q", "currency");
		PluginTools.getOtherInfo(params, (code, json) -> got.add("other " + code + " " + json));
		// The server's answer data reaches the listener as code 1 with the request parameters
		// echoed back as JSON.
		assertEquals("other 1 {\"q\":\"currency\"}", await("other"));

		got.clear();
		PluginTools.getOtherInfo(new HashMap<String, String>(), (code, json) -> got.add("other " + code + " " + json));
		// An empty parameter map gives code 0 with the message "empty request".
		assertEquals("other 0 empty request", await("other"));

		got.clear();
		// When the server fails, the error goes to the pay listener as PAY_JSON_ERROR.
		server.failing = true;
		PluginTools.getOtherInfo(params, (code, json) -> got.add("other " + code));
		assertEquals("pay " + ResultCode.PAY_JSON_ERROR, await("pay"));
	}

	@Test
	public void httpApiTriesUrlsInOrderUntilOneAnswersJson() {
		MelleRelHttpApi api = new MelleRelHttpApi();
		Map<String, String> params = Collections.singletonMap("q", "1");
		String[] urls = { "https://a.example/nothing", "https://b.example/log", "https://c.example/Api/Other" };
		// The first two URLs give no answer sendSync accepts, so the third answers, and getLastUrl
		// records it.
		assertEquals("1", api.sendSync(MelleRelHttpApi.MelleRelHttpMethod.POST, urls, params).optJSONObject("data").optString("q"));
		assertEquals(urls[2], api.getLastUrl());
		// With a single URL that doesn't answer, sendSync returns null.
		assertNull(api.sendSync(MelleRelHttpApi.MelleRelHttpMethod.POST, "https://a.example/nothing", params));
	}
}

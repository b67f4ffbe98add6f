/*
 * Stand-in for the SDK's platform server (part of StandInServer): login verification (with the
 * account stand-in: the login's account and its current token), order ids, order receipts and the
 * "other" queries, answered from what they are sent and kept in memory.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

class PlatformEndpoints {
	private static final AtomicInteger sOrders = new AtomicInteger(1000);
	/** The receipts /Api/Order was sent, in order. */
	static final List<String> sReceipts = new ArrayList<String>();

	static void register(StandInServer server, final AccountEndpoints accounts) {
		server.add("/Api/ClientVerify", new StandInServer.Endpoint() {
			@Override
			public String answer(Map<String, String> p) throws Exception {
				JSONObject login;
				try {
					login = new JSONObject(new String(Base64.getDecoder().decode(p.get("token")), StandardCharsets.UTF_8));
				} catch (Exception e) {
					return status(0, "token unreadable").toString();
				}
				String account = login.optString("account");
				if (accounts.session(Map.of("uuid", account, "token", login.optString("token"))) == null) {
					return status(0, "token not issued to the account").toString();
				}
				String ticket = new JSONObject().put("user_id", account).toString();
				JSONObject data = new JSONObject().put("user_id", account).put("game_id", p.get("game_id"))
						.put("isguest", login.optBoolean("isguest"));
				return status(1, "ok").put("osdk_ticket", Base64.getEncoder().encodeToString(ticket.getBytes(StandardCharsets.UTF_8)))
						.put("data", data).toString();
			}
		});
		server.add("/Api/GetOrderId", new StandInServer.Endpoint() {
			@Override
			public String answer(Map<String, String> p) throws Exception {
				if (LogEndpoints.isEmpty(p.get("product_id"))) {
					return status(0, "no product").toString();
				}
				JSONObject data = new JSONObject().put("order_id", "O" + sOrders.incrementAndGet()).put("rel_pid", p.get("product_id"))
						.put("amount", p.get("amount"));
				return status(1, "ok").put("data", data).toString();
			}
		});
		server.add("/Api/Order", new StandInServer.Endpoint() {
			@Override
			public String answer(Map<String, String> p) throws Exception {
				try {
					new JSONObject(new String(Base64.getDecoder().decode(p.get("receipt")), StandardCharsets.UTF_8));
				} catch (Exception e) {
					return status(0, "receipt unreadable").toString();
				}
				synchronized (sReceipts) {
					sReceipts.add(p.get("receipt"));
				}
				return status(1, "ok").toString();
			}
		});
		server.add("/Api/Other", new StandInServer.Endpoint() {
			@Override
			public String answer(Map<String, String> p) throws Exception {
				return p.isEmpty() ? status(0, "empty request").toString() : status(1, "ok").put("data", new JSONObject(p)).toString();
			}
		});
	}

	static JSONObject status(int status, String msg) throws Exception {
		return new JSONObject().put("status", status).put("msg", msg);
	}
}

/*
 * Stand-in for the account service of com.elvano.sdk.gtarcade and the third-party sign-in providers
 * behind it (part of StandInServer), under /account/. Accounts live in memory; every answer is JSON
 * with BaseResponse's "status" and "desc", plus the signed-in user where there is one. The providers
 * play one device: one user each. Also the init config, the support page and the link status.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class AccountEndpoints {
	static final int SUCCESS = 0, PARAM_ERROR = 2, INVALID_TOKEN = 10, ACCOUNT_EXIST = 101, ACCOUNT_ILLEGAL = 102,
			PASSWORD_ERROR = 105, ACCOUNT_UNEXIST = 201, ACCOUNT_ERROR = 207;
	/** Link types of /account/upgrade: "2" GTArcade, then the providers; the account's type is one less. */
	static final String[] PROVIDERS = { "", "", "", "facebook", "twitter", "google" };

	static class Account {
		String uuid = UUID.randomUUID().toString(), userId, account, password, token;
		int type;
	}

	private final Map<String, Account> mByName = new HashMap<String, Account>();
	private final Map<String, Account> mByUuid = new HashMap<String, Account>();
	/** Each provider's user, by account type: the account created for it or last linked to it. */
	private final Map<Integer, Account> mByProvider = new HashMap<Integer, Account>();

	static AccountEndpoints register(final StandInServer server) {
		final AccountEndpoints a = new AccountEndpoints();
		server.add("/account/init", p -> {
			String appid = p.get("appid");
			return appid == null || appid.isEmpty() ? fail(PARAM_ERROR, "appid is empty")
					: new JSONObject().put("status", SUCCESS).put("protocol", server.base() + "/account/protocol").toString();
		});
		server.add("/account/support", p -> "<html><body><h1>Support</h1><p>Role " + p.get("role") + " on server "
				+ p.get("server") + "</p></body></html>");
		server.add("/account/linkstatus", a::linkStatus);
		server.add("/account/oauth", a::oauth);
		server.add("/account/guest", p -> a.guest());
		server.add("/account/login", a::login);
		server.add("/account/check", p -> a.check(p.get("account")));
		server.add("/account/register", p -> a.create(p.get("account"), p.get("password")));
		server.add("/account/upgrade", a::upgrade);
		server.add("/account/forgot", p -> a.forgot(p.get("account")));
		server.add("/account/logout", a::logout);
		server.add("/account/protocol", p -> "<html><body><h1>Terms of service</h1><p>Play fair.</p></body></html>");
		return a;
	}

	synchronized String guest() throws Exception {
		Account acc = add("guest_" + (mByName.size() + 1), UUID.randomUUID().toString().substring(0, 8), 0);
		return user(acc).put("password", acc.password).toString();
	}

	synchronized String login(Map<String, String> p) throws Exception {
		Account acc = mByName.get(p.get("account"));
		String token = p.get("token");
		if (acc == null) {
			return fail(ACCOUNT_UNEXIST, "account does not exist");
		}
		if (token != null && !token.isEmpty()) {
			if (!token.equals(acc.token)) {
				return fail(INVALID_TOKEN, "invalid token");
			}
		} else if (!acc.password.equals(p.get("password"))) {
			return fail(PASSWORD_ERROR, "wrong password");
		} else {
			acc.token = UUID.randomUUID().toString();
		}
		return user(acc).toString();
	}

	synchronized String check(String account) throws Exception {
		if (account == null || account.isEmpty()) {
			return fail(ACCOUNT_ILLEGAL, "account is empty");
		}
		return new JSONObject().put("status", SUCCESS).put("exist", mByName.containsKey(account)).toString();
	}

	synchronized String create(String account, String password) throws Exception {
		String refused = refuse(account, password);
		return refused != null ? refused : user(add(account, password, 1)).toString();
	}

	/** Why an account name and password may not be taken, or null when they may. */
	private String refuse(String account, String password) throws Exception {
		if (account == null || !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return fail(ACCOUNT_ILLEGAL, "account is not an e-mail address");
		}
		if (password == null || password.isEmpty()) {
			return fail(PARAM_ERROR, "password is empty");
		}
		return mByName.containsKey(account) ? fail(ACCOUNT_EXIST, "account already exists") : null;
	}

	synchronized String upgrade(Map<String, String> p) throws Exception {
		Account acc = session(p);
		if (acc == null) {
			return fail(INVALID_TOKEN, "invalid token");
		}
		if (acc.type != 0) {
			return fail(ACCOUNT_ERROR, "not a guest");
		}
		int type = Integer.parseInt(p.get("type"));
		if (type < 2 || type >= PROVIDERS.length) {
			return fail(PARAM_ERROR, "unknown type");
		}
		String account = p.get("account"), password = p.get("password");
		if (type > 2) {
			// The provider signs the player in and names the account.
			account = PROVIDERS[type] + "_" + acc.userId + "@" + PROVIDERS[type] + ".example";
			password = UUID.randomUUID().toString();
		}
		String refused = refuse(account, password);
		if (refused != null) {
			return refused;
		}
		mByName.remove(acc.account);
		acc.account = account;
		acc.password = password;
		acc.type = type - 1;
		acc.token = UUID.randomUUID().toString();
		mByName.put(account, acc);
		if (type > 2) {
			mByProvider.put(acc.type, acc);
		}
		return user(acc).toString();
	}

	/** The session's linked account types: none for a guest, else the account's own. */
	synchronized String linkStatus(Map<String, String> p) throws Exception {
		Account acc = session(p);
		if (acc == null) {
			return fail(INVALID_TOKEN, "invalid token");
		}
		JSONArray links = new JSONArray();
		if (acc.type != 0) {
			links.put(acc.type);
		}
		return new JSONObject().put("status", SUCCESS).put("links", links).toString();
	}

	/**
	 * The provider of type 2 Facebook, 3 Twitter, 4 Google signs its user in: the account created
	 * for it or linked to it, made the first time.
	 */
	synchronized String oauth(Map<String, String> p) throws Exception {
		int type = Integer.parseInt(p.get("type"));
		if (type < 2 || type + 1 >= PROVIDERS.length) {
			return fail(PARAM_ERROR, "unknown type");
		}
		Account acc = mByProvider.get(type);
		if (acc == null) {
			String provider = PROVIDERS[type + 1];
			acc = add(provider + "_" + (mByUuid.size() + 1) + "@" + provider + ".example", UUID.randomUUID().toString(), type);
			mByProvider.put(type, acc);
		}
		acc.token = UUID.randomUUID().toString();
		return user(acc).toString();
	}

	/** The account whose uuid and token the request carries, or null. */
	synchronized Account session(Map<String, String> p) {
		Account acc = mByUuid.get(p.get("uuid"));
		return acc == null || acc.token == null || !acc.token.equals(p.get("token")) ? null : acc;
	}

	synchronized String forgot(String account) throws Exception {
		if (!mByName.containsKey(account)) {
			return fail(ACCOUNT_UNEXIST, "account does not exist");
		}
		return new JSONObject().put("status", SUCCESS).put("desc", "mail sent to " + account).toString();
	}

	synchronized String logout(Map<String, String> p) throws Exception {
		Account acc = session(p);
		if (acc == null) {
			return fail(INVALID_TOKEN, "invalid token");
		}
		acc.token = null;
		return new JSONObject().put("status", SUCCESS).toString();
	}

	private Account add(String account, String password, int type) {
		Account acc = new Account();
		acc.userId = String.valueOf(mByUuid.size() + 1);
		acc.account = account;
		acc.password = password;
		acc.type = type;
		acc.token = UUID.randomUUID().toString();
		mByName.put(account, acc);
		mByUuid.put(acc.uuid, acc);
		return acc;
	}

	private static JSONObject user(Account acc) throws Exception {
		return new JSONObject().put("status", SUCCESS).put("uuid", acc.uuid).put("userId", acc.userId)
				.put("account", acc.account).put("token", acc.token).put("type", acc.type);
	}

	private static String fail(int status, String desc) throws Exception {
		return new JSONObject().put("status", status).put("desc", desc).toString();
	}
}

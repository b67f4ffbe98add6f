/*
 * Holds one signed-in user as the account service returns it; the constructor copies every field
 * out of the answer's JSON, and the getters only read them back.
 */
package com.elvano.sdk.gtarcade.module.base;

import org.json.JSONObject;

/**
 * 账号服务返回的已登录用户
 */
public class User {
	private String uuid;
	private String userId;
	private String account;
	private String password;
	private String token;
	/** 0 游客, 1 GTArcade 账号, 2 Facebook, 3 Twitter, 4 Google */
	private int type;

	/**
	 * optString gives an empty string and optInt gives 0 for a missing key, so an answer without
	 * "type" reads as a guest.
	 */
	public User(JSONObject json) {
		uuid = json.optString("uuid");
		userId = json.optString("userId");
		account = json.optString("account");
		password = json.optString("password");
		token = json.optString("token");
		type = json.optInt("type");
	}

	public String getUuid() {
		return uuid;
	}

	public String getUserId() {
		return userId;
	}

	public String getAccount() {
		return account;
	}

	/** Only a newly registered guest carries its password. */
	public String getPassword() {
		return password;
	}

	public String getToken() {
		return token;
	}

	public int getType() {
		return type;
	}
}

/*
 * Immutable record of a signed-in account, filled once through the constructor and read through
 * getters; a LoginCallback receives it on success.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 登录成功后的账号信息
 */
public class AuthInfo {
	/** 0 游客, 1 GTArcade 账号, 2 Facebook, 3 Twitter, 4 Google */
	private int accountType;
	private String uuid;
	private String token;
	private String userId;

	public AuthInfo(int accountType, String uuid, String token, String userId) {
		this.accountType = accountType;
		this.uuid = uuid;
		this.token = token;
		this.userId = userId;
	}

	public int getAccountType() {
		return accountType;
	}

	public String getUuid() {
		return uuid;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}
}

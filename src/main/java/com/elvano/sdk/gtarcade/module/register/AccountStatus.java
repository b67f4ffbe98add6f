/*
 * Reads from the check answer whether an account exists; a missing "exist" reads as false.
 */
package com.elvano.sdk.gtarcade.module.register;

import org.json.JSONObject;

/**
 * 账号检查结果
 */
public class AccountStatus {
	private boolean exist;

	public AccountStatus(JSONObject json) {
		exist = json.optBoolean("exist");
	}

	public boolean isExist() {
		return exist;
	}
}

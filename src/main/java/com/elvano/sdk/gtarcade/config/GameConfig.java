/*
 * Settings bean the game fills in before SdkManager.init, which keeps it. The app id goes with the
 * init request and the support page, where role and server names are also sent.
 */
package com.elvano.sdk.gtarcade.config;

import com.elvano.sdk.gtarcade.callback.GuestUpgradeCallback;

/**
 * 游戏的配置，由游戏填好交给 SdkManager.init
 */
public class GameConfig {
	private String appId;
	private String appKey;
	private boolean enableGuest;
	private int orientation;
	/**
	 * SdkManager.init hands it to UpgradeManager, which calls it after a finished guest upgrade.
	 */
	private GuestUpgradeCallback guestUpgradeCallback;
	/**
	 * Set it with the server name before SdkManager.support, which URL-encodes both into the
	 * page's query.
	 */
	private String roleName;
	private String serverName;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setEnableGuest(boolean enableGuest) {
		this.enableGuest = enableGuest;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public GuestUpgradeCallback getGuestUpgradeCallback() {
		return guestUpgradeCallback;
	}

	public void setGuestUpgradeCallback(GuestUpgradeCallback guestUpgradeCallback) {
		this.guestUpgradeCallback = guestUpgradeCallback;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}

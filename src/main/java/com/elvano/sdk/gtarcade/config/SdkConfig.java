package com.elvano.sdk.gtarcade.config;

import com.elvano.sdk.gtarcade.module.base.response.InitConfig;

/**
 * SDK 运行时配置，由初始化填入
 */
public class SdkConfig {
	private static SdkConfig sSdkConfig;
	private InitConfig mRegisterProtocolConfig;

	public static SdkConfig getInstance() {
		if (sSdkConfig == null) {
			sSdkConfig = new SdkConfig();
		}
		return sSdkConfig;
	}

	/** The register protocol's page, or null when the init config has none. */
	public InitConfig getRegisterProtocolConfig() {
		return mRegisterProtocolConfig;
	}

	public void setRegisterProtocolConfig(InitConfig config) {
		mRegisterProtocolConfig = config;
	}
}

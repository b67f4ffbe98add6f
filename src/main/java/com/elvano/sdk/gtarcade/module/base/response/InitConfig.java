package com.elvano.sdk.gtarcade.module.base.response;

/**
 * One setting of the SDK's init config, e.g. the register protocol's page address.
 */
public class InitConfig {
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

/*
 * Upload reply; code starts at -1, so only an explicitly set zero counts as success.
 */
package com.elvano.sdk.log;

/**
 * 上传接口的应答：code为0表示成功
 */
public class UploadResponse {
	private int code = -1;
	private String msg;

	public boolean isSuccess() {
		return code == 0;
	}
}

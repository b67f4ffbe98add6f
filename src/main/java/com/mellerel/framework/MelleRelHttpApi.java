/*
 * Tries each URL in turn with the same method and body parameters and returns the first reply that
 * parses as a JSON object, recording that URL in mLastUrl; an empty array or all failures give
 * null. The async send only wraps sendSync in a new named thread, so the callback runs off the
 * caller's thread.
 */
package com.mellerel.framework;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.mellerel.framework.util.MelleRelLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * 平台服务器请求：地址列表依次尝试，直到有一个应答json
 */
public class MelleRelHttpApi {
	private static String sLogTag = MelleRelHttpApi.class.getSimpleName();

	public enum MelleRelHttpMethod {
		GET, POST
	}

	/** 最近一次应答json的地址 */
	private String mLastUrl;

	public String getLastUrl() {
		return mLastUrl;
	}

	/** 异步请求，回调在请求线程中执行 */
	public void send(MelleRelHttpMethod method, String url, Map<String, String> params, IHttpRequestJsonCallBack callBack) {
		send(method, new String[] { url }, params, callBack);
	}

	public void send(final MelleRelHttpMethod method, final String[] urls, final Map<String, String> params,
			final IHttpRequestJsonCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				callBack.callBack(sendSync(method, urls, params));
			}
		}, "MelleRelHttpApi").start();
	}

	public JSONObject sendSync(MelleRelHttpMethod method, String url, Map<String, String> params) {
		return sendSync(method, new String[] { url }, params);
	}

	public JSONObject sendSync(MelleRelHttpMethod method, String[] urls, Map<String, String> params) {
		RequestParams requestParams = new RequestParams();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				requestParams.addBodyParameter(entry.getKey(), entry.getValue());
			}
		}
		HttpUtils httpUtils = new HttpUtils();
		for (String url : urls) {
			try {
				// valueOf on the enum name maps GET and POST onto the library's method enum, so
				// the names here must match it.
				String body = httpUtils.sendSync(HttpRequest.HttpMethod.valueOf(method.name()), url, requestParams, String.class);
				JSONObject json = new JSONObject(body);
				// Set only on success; a call where every URL fails keeps the previous value.
				mLastUrl = url;
				return json;
			} catch (Exception e) {
				MelleRelLog.e(sLogTag, url + ":" + e);
			}
		}
		return null;
	}
}

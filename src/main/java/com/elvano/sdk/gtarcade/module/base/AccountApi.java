package com.elvano.sdk.gtarcade.module.base;

import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

import org.json.JSONObject;

import java.io.IOException;

/**
 * 账号服务请求：后台线程发出，结果回到主线程。The service answers JSON with BaseResponse's
 * "status" and "desc"; on success the entity is built from the same object.
 */
public class AccountApi {
	/** 账号服务地址 */
	public static final String URL = "https://account.example/account/";

	/**
	 * Posts params to URL + path. type (JSONObject itself, or a class with a JSONObject constructor)
	 * may be null when the answer carries no entity.
	 */
	public static <T> void post(final String path, final RequestParams params, final Class<T> type,
			final OnRequestListener<T> listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Runnable result;
				try {
					JSONObject json = new JSONObject(new HttpUtils().sendSync(HttpRequest.HttpMethod.POST,
							URL + path, params, String.class));
					final int status = json.getInt("status");
					final String desc = json.optString("desc");
					if (status == BaseResponse.STATUS_SUCCESS) {
						final T entity = type == null ? null : type == JSONObject.class ? type.cast(json) : type.getConstructor(JSONObject.class).newInstance(json);
						result = () -> listener.onSuccess(entity);
					} else {
						result = () -> listener.onFailed(status, desc);
					}
				} catch (IOException e) {
					result = () -> listener.onFailed(BaseResponse.STATUS_NETWORK_ERROR, String.valueOf(e));
				} catch (Exception e) {
					result = () -> listener.onFailed(BaseResponse.STATUS_DATA_EXCEPTION, String.valueOf(e));
				}
				handler.post(result);
			}
		}).start();
	}
}

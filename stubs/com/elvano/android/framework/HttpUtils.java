/*
 * Stand-in for the maker's Android library (com.elvano.android.framework): a synchronous HTTP client
 * over HttpURLConnection. When the system property "stubs.http.base" is set (e.g.
 * http://127.0.0.1:8080), every request goes to that base instead of its own scheme, host and port,
 * keeping path and query.
 */
package com.elvano.android.framework;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
	public static final String BASE_PROPERTY = "stubs.http.base";
	private int mTimeout = 15000;

	public HttpUtils configTimeout(int timeout) {
		mTimeout = timeout;
		return this;
	}

	/** The request's URL, moved to the base that {@link #BASE_PROPERTY} names when it is set. */
	public static String redirect(String url) throws IOException {
		String base = System.getProperty(BASE_PROPERTY);
		if (base == null || base.isEmpty()) {
			return url;
		}
		URL u = new URL(url);
		return base + u.getFile();
	}

	/** Sends the request and returns the body as a String, or read from JSON into the asked class. */
	public <T> T sendSync(HttpRequest.HttpMethod method, String url, RequestParams params, Class<T> type)
					throws IOException {
		String body = params == null ? "" : params.toFormBody();
		String target = redirect(url);
		if (method == HttpRequest.HttpMethod.GET && !body.isEmpty()) {
			target += (target.contains("?") ? "&" : "?") + body;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		conn.setConnectTimeout(mTimeout);
		conn.setReadTimeout(mTimeout);
		conn.setRequestMethod(method.name());
		if (method == HttpRequest.HttpMethod.POST) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
		}
		int code = conn.getResponseCode();
		if (code >= 400) {
			conn.disconnect();
			throw new IOException("HTTP " + code + " for " + target);
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;) {
			buf.write(chunk, 0, n);
		}
		in.close();
		conn.disconnect();
		String text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
		if (type == String.class) {
			return type.cast(text);
		}
		return fromJson(text, type);
	}

	private static <T> T fromJson(String text, Class<T> type) throws IOException {
		try {
			JSONObject json = new JSONObject(text);
			T result = type.getDeclaredConstructor().newInstance();
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
					continue;
				}
				field.setAccessible(true);
				Class<?> t = field.getType();
				if (t == int.class) {
					field.setInt(result, json.getInt(field.getName()));
				} else if (t == long.class) {
					field.setLong(result, json.getLong(field.getName()));
				} else if (t == boolean.class) {
					field.setBoolean(result, json.getBoolean(field.getName()));
				} else {
					field.set(result, json.getString(field.getName()));
				}
			}
			return result;
		} catch (Exception e) {
			throw new IOException("not a " + type.getSimpleName() + ": " + text, e);
		}
	}
}

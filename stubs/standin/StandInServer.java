/*
 * Stand-in for every server the app talks to: one local, in-memory HTTP server on 127.0.0.1 (any free
 * port). Point the app at it with the system property "stubs.http.base" (see HttpUtils). Each group of
 * endpoints lives in its own class and is registered in start(); this one also keeps every request it
 * was sent, so a caller can see what arrived.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
	/** One request as it arrived: its path and its query and form parameters. */
	public static class Request {
		public final String path;
		public final Map<String, String> params;

		Request(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}
	}

	/** Answers one endpoint from the request's parameters. */
	public interface Endpoint {
		String answer(Map<String, String> params) throws Exception;
	}

	private final HttpServer mServer;
	private final List<Request> mRequests = new ArrayList<Request>();
	/** While true every endpoint answers HTTP 500. */
	public volatile boolean failing;

	private StandInServer(HttpServer server) {
		mServer = server;
	}

	/** Starts the server and points every HTTP request of this JVM at it. */
	public static StandInServer start() throws IOException {
		StandInServer s = new StandInServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
		LogEndpoints.register(s);
		PlatformEndpoints.register(s, AccountEndpoints.register(s));
		s.mServer.setExecutor(Executors.newCachedThreadPool());
		s.mServer.start();
		System.setProperty("stubs.http.base", s.base());
		return s;
	}

	public String base() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public void stop() {
		System.clearProperty("stubs.http.base");
		mServer.stop(0);
	}

	public synchronized List<Request> requests(String path) {
		List<Request> found = new ArrayList<Request>();
		for (Request r : mRequests) {
			if (r.path.equals(path)) {
				found.add(r);
			}
		}
		return found;
	}

	void add(final String path, final Endpoint endpoint) {
		mServer.createContext(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
				params.putAll(parse(read(exchange.getRequestBody())));
				synchronized (StandInServer.this) {
					mRequests.add(new Request(exchange.getRequestURI().getPath(), params));
				}
				int status = 200;
				String text;
				try {
					text = failing ? "failing" : endpoint.answer(params);
				} catch (Exception e) {
					text = String.valueOf(e);
				}
				if (failing) {
					status = 500;
				}
				byte[] body = text.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(status, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;) {
			buf.write(chunk, 0, n);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (form == null || form.isEmpty()) {
			return map;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return map;
	}
}

/* Stand-in for the maker's Android library (com.elvano.android.framework): the HTTP methods. */
package com.elvano.android.framework.http.client;

public class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}
}

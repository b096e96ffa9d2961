// Stand-in for the obfuscated OkHttp 2 Headers: wraps com.squareup.okhttp.Headers.
package com.squareup.a;

import com.squareup.okhttp.Headers;

public final class v {
	final Headers headers;

	v(Headers headers) {
		this.headers = headers;
	}

	public static v a(String... namesAndValues) {
		return new v(Headers.of(namesAndValues));
	}
}

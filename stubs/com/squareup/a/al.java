// Stand-in for the obfuscated OkHttp 2 Response: wraps com.squareup.okhttp.Response.
package com.squareup.a;

import com.squareup.okhttp.Response;

public final class al {
	private final Response response;

	al(Response response) {
		this.response = response;
	}

	public int c() {
		return response.code();
	}

	public am f() {
		return new am(response.body());
	}
}

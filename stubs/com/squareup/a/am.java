// Stand-in for the obfuscated OkHttp 2 ResponseBody: wraps com.squareup.okhttp.ResponseBody.
package com.squareup.a;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

public final class am {
	private final ResponseBody body;

	am(ResponseBody body) {
		this.body = body;
	}

	public String e() throws IOException {
		return body.string();
	}
}

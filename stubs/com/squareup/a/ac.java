// Stand-in for the obfuscated OkHttp 2 OkHttpClient: wraps com.squareup.okhttp.OkHttpClient and,
// when the system property api.server is set, sends every request to that server (path and query kept).
package com.squareup.a;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.concurrent.TimeUnit;

public final class ac {
	private final OkHttpClient client = new OkHttpClient();

	public void a(long timeout, TimeUnit unit) {
		client.setConnectTimeout(timeout, unit);
	}

	public void b(long timeout, TimeUnit unit) {
		client.setReadTimeout(timeout, unit);
	}

	public void c(long timeout, TimeUnit unit) {
		client.setWriteTimeout(timeout, unit);
	}

	public g a(af request) {
		return new g(client.newCall(redirect(request.request)));
	}

	private static Request redirect(Request request) {
		String server = System.getProperty("api.server");
		if (server == null) {
			return request;
		}
		HttpUrl target = HttpUrl.parse(server);
		HttpUrl url = request.httpUrl().newBuilder().scheme(target.scheme()).host(target.host())
				.port(target.port()).build();
		return request.newBuilder().url(url).build();
	}
}

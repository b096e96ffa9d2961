// Stand-in for the obfuscated OkHttp 2 Request and its Builder: wraps com.squareup.okhttp.Request.
package com.squareup.a;

import com.squareup.okhttp.Request;

public final class af {
	final Request request;

	af(Request request) {
		this.request = request;
	}

	public static class a_2 {
		private final Request.Builder builder = new Request.Builder();

		public a_2 a(String url) {
			builder.url(url);
			return this;
		}

		public a_2 b(String name, String value) {
			builder.addHeader(name, value);
			return this;
		}

		public a_2 a() {
			builder.get();
			return this;
		}

		public a_2 b() {
			builder.delete();
			return this;
		}

		public a_2 a(ah body) {
			builder.post(body.body);
			return this;
		}

		public a_2 c(ah body) {
			builder.put(body.body);
			return this;
		}

		public af c() {
			return new af(builder.build());
		}
	}
}

// Stand-in for the obfuscated OkHttp 2 FormEncodingBuilder: wraps com.squareup.okhttp.FormEncodingBuilder.
package com.squareup.a;

import com.squareup.okhttp.FormEncodingBuilder;

public final class t {
	private final FormEncodingBuilder builder = new FormEncodingBuilder();

	public t a(String name, String value) {
		builder.add(name, value);
		return this;
	}

	public ah a() {
		return new ah(builder.build());
	}
}

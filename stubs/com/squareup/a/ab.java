// Stand-in for the obfuscated OkHttp 2 MultipartBuilder: wraps com.squareup.okhttp.MultipartBuilder.
package com.squareup.a;

import com.squareup.okhttp.MultipartBuilder;

public final class ab {
	public static final aa e = new aa(MultipartBuilder.FORM);
	private final MultipartBuilder builder = new MultipartBuilder();

	public ab a(aa type) {
		builder.type(type.mediaType);
		return this;
	}

	public ab a(v headers, ah body) {
		builder.addPart(headers.headers, body.body);
		return this;
	}

	public ah a() {
		return new ah(builder.build());
	}
}

// Stand-in for the obfuscated OkHttp 2 RequestBody: wraps com.squareup.okhttp.RequestBody.
package com.squareup.a;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;

public final class ah {
	final RequestBody body;

	ah(RequestBody body) {
		this.body = body;
	}

	public static ah a(aa type, String content) {
		return new ah(RequestBody.create(mediaType(type), content));
	}

	public static ah a(aa type, File file) {
		return new ah(RequestBody.create(mediaType(type), file));
	}

	private static MediaType mediaType(aa type) {
		return type == null ? null : type.mediaType;
	}
}

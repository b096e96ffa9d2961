// Stand-in for the obfuscated OkHttp 2 MediaType: wraps com.squareup.okhttp.MediaType.
package com.squareup.a;

import com.squareup.okhttp.MediaType;

public final class aa {
	final MediaType mediaType;

	aa(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public static aa a(String contentType) {
		MediaType mediaType = MediaType.parse(contentType);
		return mediaType == null ? null : new aa(mediaType);
	}
}

/*
 * Captures RequestResultBean<Object> so Gson can parse a reply whose data part is left untyped.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class ObjectResultTypeToken extends
		TypeToken<RequestResultBean<Object>> {
	final CircleAlbumDetailHandler owner;

	ObjectResultTypeToken(CircleAlbumDetailHandler owner) {
		this.owner = owner;
	}
}

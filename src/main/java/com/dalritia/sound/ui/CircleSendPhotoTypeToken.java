/*
 * Gson type token for RequestResultBean<Object>; the album upload handler reads only the status
 * from it.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class CircleSendPhotoTypeToken extends
		TypeToken<RequestResultBean<Object>> {

	final CircleSendPhotoHandler handler;

	CircleSendPhotoTypeToken(CircleSendPhotoHandler handler) {
		this.handler = handler;
	}
}

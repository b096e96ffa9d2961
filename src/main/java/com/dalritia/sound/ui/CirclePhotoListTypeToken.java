/*
 * Gson type token that keeps the full RequestResultListBean<CircleAlbumBean> type, so fromJson can
 * build the album page.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.CircleAlbumBean;
import com.dalritia.sound.domain.RequestResultListBean;

class CirclePhotoListTypeToken extends
		TypeToken<RequestResultListBean<CircleAlbumBean>> {

	final CirclePhotoListHandler handler;
	
	CirclePhotoListTypeToken(CirclePhotoListHandler handler) {
		this.handler = handler;
	}
}

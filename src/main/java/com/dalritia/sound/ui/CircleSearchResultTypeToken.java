/*
 * Gson type token that keeps the full RequestResultListBean<CircleBean> type, so fromJson can
 * build a page of circles.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.domain.RequestResultListBean;

class CircleSearchResultTypeToken extends TypeToken<RequestResultListBean<CircleBean>> {

	final CircleSearchResultHandler handler;
	
	CircleSearchResultTypeToken(CircleSearchResultHandler handler) {
		this.handler = handler;
	}
}

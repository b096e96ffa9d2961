/*
 * Captures RequestResultBean<String> so Gson can parse a submit reply whose data is a string.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class SubmitStringResultToken extends TypeToken<RequestResultBean<String>> {
	final ShowGoodsSubmitActivity activity;

	SubmitStringResultToken(ShowGoodsSubmitActivity activity) {
		this.activity = activity;
	}
}

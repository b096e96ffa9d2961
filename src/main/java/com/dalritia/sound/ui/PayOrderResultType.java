/*
 * TypeToken subclass that keeps RequestResultBean<String>, so Gson's getType() parses a pay-order
 * reply with a string payload.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class PayOrderResultType extends TypeToken<RequestResultBean<String>> {

	final RaiseGoodsSubmitActivity activity;

	PayOrderResultType(RaiseGoodsSubmitActivity activity) {
		this.activity = activity;
	}

}

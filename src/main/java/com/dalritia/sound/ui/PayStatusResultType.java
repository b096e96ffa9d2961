/*
 * TypeToken subclass that keeps RequestResultBean<String>, so Gson's getType() parses a pay-status
 * reply with a string payload.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class PayStatusResultType extends TypeToken<RequestResultBean<String>> {
	
	final RaiseGoodsSubmitActivity activity;

	PayStatusResultType(RaiseGoodsSubmitActivity activity) {
		this.activity = activity;
	}

}

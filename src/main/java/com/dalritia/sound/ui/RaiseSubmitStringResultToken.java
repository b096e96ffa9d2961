/*
 * Captures RequestResultBean<String> as a runtime Type so Gson reads the data field as a string.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class RaiseSubmitStringResultToken extends
		TypeToken<RequestResultBean<String>> {
	
	final RaiseSubmitActivity activity;
	
	RaiseSubmitStringResultToken(RaiseSubmitActivity activity) {
	this.activity = activity;
	}
	}

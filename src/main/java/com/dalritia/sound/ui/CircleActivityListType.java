/*
 * Subclass of Gson's TypeToken that keeps the full generic type, so getType() can parse a list
 * reply of circle activity beans.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.CircleActivityBean;
import com.dalritia.sound.domain.RequestResultListBean;

class CircleActivityListType extends
		TypeToken<RequestResultListBean<CircleActivityBean>> {

	final CircleActivityHandler handler;

	CircleActivityListType(CircleActivityHandler handler) {
		this.handler = handler;
	}

}

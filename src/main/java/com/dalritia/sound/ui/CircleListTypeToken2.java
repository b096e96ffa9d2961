/*
 * Captures RequestResultListBean<CircleBean> in a subclass, so getType() gives Gson the full
 * generic type for parsing the circle list reply.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.domain.RequestResultListBean;

class CircleListTypeToken2 extends
		TypeToken<RequestResultListBean<CircleBean>> {
	final WelcomeCircleListHandler circleListHandler;

	CircleListTypeToken2(WelcomeCircleListHandler circleListHandler) {
		this.circleListHandler = circleListHandler;
	}
}

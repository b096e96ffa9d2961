/*
 * Keeps RequestResultListBean<CircleBean> as a runtime Type, so Gson can parse circle list
 * responses into CircleBean items.
 */
package com.dalritia.sound.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.domain.RequestResultListBean;

class UserCircleTypeToken extends TypeToken<RequestResultListBean<CircleBean>> {
	final UserCircleFragment fragment;
	UserCircleTypeToken(UserCircleFragment fragment){
		this.fragment=fragment;
	}
}

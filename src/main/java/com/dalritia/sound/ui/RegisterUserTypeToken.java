/*
 * Captures RequestResultBean<UserBean> as a runtime Type so Gson builds the user in the data
 * field.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.UserBean;

class RegisterUserTypeToken extends TypeToken<RequestResultBean<UserBean>> {
	final RegisterUserHandler handler;

	RegisterUserTypeToken(RegisterUserHandler handler) {
		this.handler = handler;
	}

	
}

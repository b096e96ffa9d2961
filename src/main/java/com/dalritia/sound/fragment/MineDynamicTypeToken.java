/*
 * Gives Gson the full generic type RequestResultListBean<MineDynamicMessageBean>, so each list
 * item parses into a MineDynamicMessageBean.
 */
package com.dalritia.sound.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.MineDynamicMessageBean;
import com.dalritia.sound.domain.RequestResultListBean;

class MineDynamicTypeToken extends TypeToken<RequestResultListBean<MineDynamicMessageBean>>{
final MineDynamicFragmentHandler handler;
MineDynamicTypeToken(MineDynamicFragmentHandler handler){
	this.handler=handler;
}
}

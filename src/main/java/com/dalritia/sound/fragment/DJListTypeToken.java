/*
 * Captures the generic type RequestResultListBean<DJBean>, so Gson can parse the DJ list response
 * into typed items.
 */
package com.dalritia.sound.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.DJBean;
import com.dalritia.sound.domain.RequestResultListBean;

class DJListTypeToken extends TypeToken<RequestResultListBean<DJBean>>{
final DJFragmentHandler handler;
DJListTypeToken(DJFragmentHandler handler){
	this.handler=handler;
}
}

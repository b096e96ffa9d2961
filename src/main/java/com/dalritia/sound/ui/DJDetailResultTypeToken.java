/*
 * Captures RequestResultBean<DJDetailBean> as a Gson type so DJDetailHandler can parse detail
 * replies with typed data.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.DJDetailBean;
import com.dalritia.sound.domain.RequestResultBean;

class DJDetailResultTypeToken extends TypeToken<RequestResultBean<DJDetailBean>> {
    final DJDetailHandler handler;
    DJDetailResultTypeToken(DJDetailHandler handler) {
        this.handler = handler;
    }
}

/*
 * Captures RequestResultBean<CircleBean> as a runtime Type for Gson; the handler field keeps the
 * CircleConversationHandler that created it.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.domain.RequestResultBean;

class CircleTypeToken extends TypeToken<RequestResultBean<CircleBean>> {
    final CircleConversationHandler handler;

    CircleTypeToken(CircleConversationHandler handler) {
        this.handler = handler;
    }
}

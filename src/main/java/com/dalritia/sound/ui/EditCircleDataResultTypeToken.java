/*
 * Gson type token for RequestResultBean<Object>, used by EditCircleDataHandler to read the update
 * reply's status.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class EditCircleDataResultTypeToken extends TypeToken<RequestResultBean<Object>> {
    final EditCircleDataHandler handler;
    EditCircleDataResultTypeToken(EditCircleDataHandler handler) {
        this.handler = handler;
    }
}

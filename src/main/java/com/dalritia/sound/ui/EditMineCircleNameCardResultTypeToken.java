/*
 * Gson type token for RequestResultBean<Object>, used by EditMineCircleNameCardHandler to read the
 * edit reply's status.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class EditMineCircleNameCardResultTypeToken extends TypeToken<RequestResultBean<Object>> {
    final EditMineCircleNameCardHandler handler;
    EditMineCircleNameCardResultTypeToken(
            EditMineCircleNameCardHandler handler) {
        this.handler = handler;
    }
}

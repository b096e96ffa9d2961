/*
 * Gson type token for RequestResultBean<Integer>, so the reply's data field parses as an Integer.
 */
package com.dalritia.sound.ui;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.domain.RequestResultBean;

class IntegerResultTypeToken extends TypeToken<RequestResultBean<Integer>> {
    final AddCircleNameHandler handler;
    IntegerResultTypeToken(AddCircleNameHandler handler) {
        this.handler = handler;
    }
}

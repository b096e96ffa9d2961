/*
 * Turns OkHttp callbacks into Handler messages. A network failure sends an empty message with what
 * 1001. Status 200 sends what 200 with the body string as obj. Any other status sends what 1000
 * without reading the body.
 */
package com.dalritia.sound.net;

import android.os.Handler;

import com.dalritia.sound.common.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class HttpCallback implements Callback {
    private final Handler handler;

    HttpCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Request request, IOException exception) {
        Logger.log("onErrorResponse" + exception);
        this.handler.sendEmptyMessage(1001);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        Logger.log("code====>>>" + response.code());
        // Only exactly 200 counts as success, so 201 or 204 yield 1000.
        if (200 == response.code()) {
            // string() reads the whole body into memory and closes it.
            String body = response.body().string();
            Logger.log("response===>>>>>>>>>>>>" + body);
            this.handler.obtainMessage(200, body).sendToTarget();
        }else {
            this.handler.obtainMessage(1000).sendToTarget();
        }
    }
}

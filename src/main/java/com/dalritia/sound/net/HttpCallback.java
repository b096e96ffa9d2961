package com.dalritia.sound.net;

import android.os.Handler;

import com.dalritia.sound.common.Logger;
import com.squareup.a.af;
import com.squareup.a.al;
import com.squareup.a.h;

import java.io.IOException;

class HttpCallback implements h {
    private final Handler handler;

    HttpCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void a(af request, IOException exception) {
        Logger.log("onErrorResponse" + exception);
        this.handler.sendEmptyMessage(1001);
    }

    @Override
    public void a(al response) throws IOException {
        Logger.log("code====>>>" + response.c());
        if (200 == response.c()) {
            String str = response.f().e();
            Logger.log("response===>>>>>>>>>>>>" + str);
            this.handler.obtainMessage(200, str).sendToTarget();
        }else {
            this.handler.obtainMessage(1000).sendToTarget();
        }
    }
}

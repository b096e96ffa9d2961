/*
 * Passes network outcomes for the settings screen to its activity. Code 200 hands the whole
 * message to handleVersionResponse, codes 1000 and 1001 show the request error, and other codes
 * are ignored.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

class SettingHandler extends Handler {
    private final SettingActivity activity;

    SettingHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                activity.showRequestError();
                break;
            case 1001:
                activity.showRequestError();
                break;
            case 200:
                activity.handleVersionResponse(msg);
                break;
        }
    }
}

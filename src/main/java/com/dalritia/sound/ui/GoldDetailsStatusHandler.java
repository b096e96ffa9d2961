/*
 * Routes the pay request outcome for GoldDetailsActivity: 200 goes to handlePayResponse, 1000 and
 * 1001 to showRequestError, and other codes are ignored.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

class GoldDetailsStatusHandler extends Handler {
    final GoldDetailsActivity activity;
    GoldDetailsStatusHandler(GoldDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        case 200:
            activity.handlePayResponse(msg);
            break;
        case 1000:
            activity.showRequestError();
            break;
        case 1001:
            activity.showRequestError();
            break;
        default:
            break;
        }

    }

};

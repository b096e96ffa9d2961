/*
 * Routes the gold detail request outcome for GoldDetailsActivity: 200 goes to
 * handleDetailResponse, 1000 and 1001 to showRequestError, and other codes are ignored.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

class GoldDetailsDataHandler extends Handler {
    final GoldDetailsActivity activity;

    GoldDetailsDataHandler(GoldDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        case 200:
            activity.handleDetailResponse(msg);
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

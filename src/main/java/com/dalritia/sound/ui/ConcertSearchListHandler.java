/*
 * Applies request outcomes to ConcertSearchListActivity on the thread that owns this Handler. A
 * 200 message goes to handleResult, while 1000 and 1001 step the page counter back and show the
 * request error.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ConcertSearchListHandler extends Handler {
    final ConcertSearchListActivity activity;

    ConcertSearchListHandler(ConcertSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
        case 200:
            activity.handleResult(msg);
            break;
        case 1000:
            // Steps page back by one, so a counter at 3 becomes 2 after this failed request.
            activity.page--;
            activity.showRequestError();
            break;
        case 1001:
            activity.page--;
            activity.showRequestError();
            break;
        default:
            break;
        }
        // Runs after every code, including unknown ones, so the list always leaves its refreshing
        // state.
        activity.progressBar.setVisibility(View.GONE);
        activity.listView.onRefreshComplete();
    }

};

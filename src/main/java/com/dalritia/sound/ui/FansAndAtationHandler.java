/*
 * Applies request outcomes to FansAndAtationActivity. A 200 message goes to handleResponse, while
 * 1000 and 1001 step the page counter back and show the request error.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FansAndAtationHandler extends Handler {
    final FansAndAtationActivity activity;

    FansAndAtationHandler(FansAndAtationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                activity.handleResponse(msg);
                break;
            case 1000:
                // Steps page back by one, so page 3 becomes 2 after this failure.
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
        // After the switch, so the progress bar hides and the refresh ends for every code.
        activity.progressBar.setVisibility(View.GONE);
        activity.listView.onRefreshComplete();
    }

}

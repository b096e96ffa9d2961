package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CrowdReservationListHandler extends Handler {
    final CrowdReservationListActivity activity;
    CrowdReservationListHandler(CrowdReservationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only 200 reaches handleResult; 1000 and 1001 both move the page counter back one and
        // show the network error. The refresh state is ended afterwards regardless of the code.
        switch (msg.what) {
        case 200:
            activity.handleResult(msg);
            break;
        case 1000:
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
        activity.progressBar.setVisibility(View.GONE);
        activity.listView.onRefreshComplete();
    }

};

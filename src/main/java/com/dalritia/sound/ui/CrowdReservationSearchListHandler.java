/*
 * Applies request outcomes to CrowdReservationSearchListActivity. A 200 message goes to
 * handleResult, while 1000 and 1001 step the page counter back and show the request error.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CrowdReservationSearchListHandler extends Handler {
    final CrowdReservationSearchListActivity activity;
    CrowdReservationSearchListHandler(CrowdReservationSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 200:
            activity.handleResult(msg);
            break;
        case 1000:
            // Steps page back by one, so page 2 becomes 1 after this failure.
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
        // This activity names its pull-to-refresh list refreshListView; the refresh is ended for
        // every code.
        activity.refreshListView.onRefreshComplete();
    }

};

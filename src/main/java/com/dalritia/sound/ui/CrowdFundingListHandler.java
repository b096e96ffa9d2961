/*
 * Applies request outcomes to CrowdFundingListActivity. A 200 message goes to handleResult, and
 * 1000 and 1001 both step the page counter back and show the request error.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CrowdFundingListHandler extends Handler {
    final CrowdFundingListActivity activity;
    CrowdFundingListHandler(CrowdFundingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 200:
            activity.handleResult(msg);
            break;
        case 1000:
            // Steps page back by one, so a value of 4 becomes 3 after this failure.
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
        // Placed after the switch so the progress bar hides and the refresh ends for every code.
        activity.progressBar.setVisibility(View.GONE);
        activity.listView.onRefreshComplete();
    }

};

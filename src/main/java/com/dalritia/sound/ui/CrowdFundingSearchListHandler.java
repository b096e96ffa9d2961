package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CrowdFundingSearchListHandler extends Handler {
    final CrowdFundingSearchListActivity activity;
    CrowdFundingSearchListHandler(CrowdFundingSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 1000 and 1001 take the same error path, which moves the page counter back one.
        // Progress hiding and refresh completion run after every code, including unknown ones.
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

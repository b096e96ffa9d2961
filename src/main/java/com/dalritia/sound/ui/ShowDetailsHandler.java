/*
 * Handles network results and share completion for the performance details screen. Code 200 goes
 * to handleFavoriteResult while requestInFlight is set, and to handleDetailsResult otherwise. Code
 * 2 reports the share and shows a success toast. Codes 1000 and 1001 hide the progress bar, and
 * only 1000 shows the request error.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.net.ApiClient;

class ShowDetailsHandler extends Handler {
    private final ShowDetailsActivity activity;

    ShowDetailsHandler(ShowDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                activity.progressBar.setVisibility(View.GONE);
                activity.showRequestError();
                break;
            case 1001:
                activity.progressBar.setVisibility(View.GONE);
                break;
            // The share report is posted with an empty body, and its reply goes to
            // activity.resultHandler. The success toast is shown without waiting for that reply.
            case 2:
                // report the finished share to the server
                ApiClient.postJson(String.format("http://api.app.example/performances/%d/share", activity.showId), "", activity.resultHandler);
                ToastUtil.showShortToast(activity.context, R.string.sound_share_success);
                break;
            case 200:
                if (activity.requestInFlight) {
                    activity.handleFavoriteResult(msg);
                } else {
                    activity.handleDetailsResult(msg);
                }
                break;
        }
        // This runs after every message, including codes no case handles.
        activity.collectionImage.setClickable(true);
    }
}

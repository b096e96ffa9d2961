/*
 * Routes network outcomes for the say-music search result list to its activity. Code 200 passes
 * the JSON body to handleResult, code 2 hides loading, and codes 1000 and 1001 show a network
 * error. Every message, whatever its code, ends the list's refresh indicator.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;

class SayMusicSearchResultHandler extends Handler {
    private final SayMusicSearchResultActivity activity;

    SayMusicSearchResultHandler(SayMusicSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // A failed load steps page back but never below 1. For example, 3 becomes 2, while
                // 1 stays 1.
                if (activity.page > 1) activity.page--;
                ToastUtil.showShortToast(activity, R.string.net_error);
                break;
            case 1001:
                if (activity.page > 1) activity.page--;
                ToastUtil.showShortToast(activity, R.string.net_error);
                break;
            case 2:
                activity.hideLoading();
                break;
            case 200: {
                String response = (String) msg.obj;
                activity.handleResult(response);
                break;
            }
        }
        activity.resultList.onRefreshComplete();
    }
}

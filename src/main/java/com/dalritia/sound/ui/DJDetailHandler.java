/*
 * Applies the DJ detail reply to DJDetailActivity and handles the share report. A 200 message
 * holds the JSON reply: status 0 stores and shows the DJ data, reveals the mood list and enables
 * sharing, while any other status shows the error view and disables sharing. Codes 1000 and 1001
 * toast a network error and show the error view. Code 2 sets shareReported, toasts share success
 * and posts to the DJ's share endpoint.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.DJDetailBean;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.net.ApiClient;

class DJDetailHandler extends Handler {
    final DJDetailActivity activity;

    DJDetailHandler(DJDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200: {
                String result = (String) msg.obj;
                // msg.obj must be the raw reply String; the TypeToken subclass keeps the
                // DJDetailBean argument so Gson builds a typed data object.
                RequestResultBean<DJDetailBean> resultBean = activity.gson
                        .fromJson(result, new DJDetailResultTypeToken(this).getType());
                // Only status 0 is success; a value such as 1 takes the error branch even though
                // msg.what was 200.
                if (resultBean.getStatus() == 0) {
                    // Once shareReported is set, a successful reply is dropped and the screen is left
                    // as it was. Case 2 sets the flag.
                    if (!activity.shareReported) {
                        activity.djDetail = resultBean.getData();
                        activity.moodList.setVisibility(View.VISIBLE);
                        activity.shareButton.setClickable(true);

                        // djDetail is stored first because DJDetailShareItemClickListener later
                        // reads the same field to build share links.
                        activity.showDj(activity.djDetail);
                        activity.errorView.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showShortToast(activity, R.string.net_error);
                    // Sharing is switched off together with the mood list, so no share starts
                    // without loaded data.
                    activity.shareButton.setClickable(false);
                    activity.moodList.setVisibility(View.GONE);
                    activity.errorView.setVisibility(View.VISIBLE);
                }

            }
                break;
            case 1000:
                ToastUtil.showShortToast(activity, R.string.net_error);
                activity.moodList.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                break;
            case 1001:
                ToastUtil.showShortToast(activity, R.string.net_error);
                activity.moodList.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.VISIBLE);
                break;
            case 2:
                // The share address is built from the activity's djId with %d, so djId must be an
                // integral type.
                String url = String.format("http://api.sound-app.example/djs/%d/share",
                        activity.djId);
                activity.shareReported = true;
                ToastUtil.showShortToast(activity, R.string.sound_share_success);
                // The reply goes to a fresh Handler that does not override handleMessage, so its
                // result is ignored, and the success toast above has already shown before the
                // request ends.
                ApiClient.postJson(url, "", new Handler());
                break;
            default:
                break;
        }
    }

}

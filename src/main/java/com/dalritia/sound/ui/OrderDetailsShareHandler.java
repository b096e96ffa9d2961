/*
 * Routes order-details messages: 200 passes the reply to handleResponse, and 1000 shows the
 * request error. Code 2 reports a finished share to the server and toasts success. Every path,
 * unknown codes included, then hides the progress bar.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.net.ApiClient;

class OrderDetailsShareHandler extends Handler {
    final RaiseOrderDetailsActivity activity;

    OrderDetailsShareHandler(RaiseOrderDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
	public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 200:
                this.activity.handleResponse(message);
                break;
            case 1000:
                this.activity.showRequestError();

                break;

            case 2:
                // The report posts an empty body, and its reply goes to a new Handler that does
                // nothing with it.
                ApiClient.postJson(
                        String.format("http://api.crowdmusic.example/reservations/%d/share", activity.reservationId),
                        "", new Handler());
                ToastUtil.showShortToast(activity.context,R.string.sound_share_success);

        }
        activity.progressBar.setVisibility(View.GONE);
    }
}

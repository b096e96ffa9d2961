/*
 * Shows a payment outcome for GoldDetailsActivity. A message with what 1 carries the raw result
 * String that PayResult parses. Status "9000" toasts that payment succeeded and leaves through
 * onBackPressed, "8000" toasts that the result is being confirmed, and any other status, null
 * included, toasts that payment failed.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalritia.sound.domain.PayResult;

class GoldDetailsPayHandler extends Handler {
    final GoldDetailsActivity activity;

    GoldDetailsPayHandler(GoldDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);
                // The return value is dropped; the branch depends only on getResultStatus.
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // TextUtils.equals handles a null status without throwing, so a missing status
                // falls through to the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity.self, "支付成功", Toast.LENGTH_SHORT)
                            .show();
                    activity.onBackPressed();
                } else {
                    // Unlike the success branch, this keeps the screen open.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity.self, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(activity.self, "支付失败",
                                Toast.LENGTH_SHORT).show();

                    }
                }
                break;

            default:
                break;
        }
    }
}

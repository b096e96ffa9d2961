/*
 * Handler for the order-details screen that ignores every message, since its switch has only an
 * empty default branch.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

class OrderDetailsNoopHandler extends Handler {
    final RaiseOrderDetailsActivity activity;

    OrderDetailsNoopHandler(RaiseOrderDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message message) {
    switch (message.what) {
            default:
                break;
            }
    }
}

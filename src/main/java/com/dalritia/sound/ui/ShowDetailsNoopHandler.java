/*
 * Handler bound to a details activity; its switch has no cases, so posting a message to it changes
 * no state.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Ignores every message.
 */
class ShowDetailsNoopHandler extends Handler {
    private final ShowDetailsActivity activity;

    ShowDetailsNoopHandler(ShowDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        }
    }
}

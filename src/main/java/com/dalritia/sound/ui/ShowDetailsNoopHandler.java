package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Ignores every message.
 */
class ShowDetailsNoopHandler extends Handler {
    private final ShowDetailsActivity handler;

    ShowDetailsNoopHandler(ShowDetailsActivity handler) {
        this.handler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        }
    }
}

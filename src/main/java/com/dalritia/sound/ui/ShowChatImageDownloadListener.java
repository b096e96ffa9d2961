/*
 * Listens to a PhotoFragment download and stores the file's Uri on the image activity as
 * thumbnailUri. A download error leaves that field as it was.
 */
package com.dalritia.sound.ui;

import android.net.Uri;

import io.rong.imkit.tools.PhotoFragment;

class ShowChatImageDownloadListener implements PhotoFragment.PhotoDownloadListener {
    private final ShowChatImageActivity activity;

    ShowChatImageDownloadListener(ShowChatImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadError() {
    }

    @Override
    public void onDownloaded(Uri fileUri) {
        activity.thumbnailUri = fileUri;
    }
}

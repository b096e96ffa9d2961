/*
 * Applies download events from DownloadRunnable to UpdateManager's dialog on the handler's thread.
 * Message 1 moves the progress bar. Message 2 closes the dialog and runs installApk, showing a
 * toast only if the user sent the download to the background.
 */
package com.dalritia.sound.common;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;

class DownloadHandler extends Handler {
	final UpdateManager manager;

	DownloadHandler(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
        case 1:
        	manager.progressBar.setProgress(manager.progress + 1);
            break;
        case 2:
            if (manager.downloadFinished) {
            	ToastUtil.showShortToast(manager.context, R.string.download_ok);
            }
            manager.progressDialog.dismiss();
            manager.installApk();
            break;
        }
	}
}

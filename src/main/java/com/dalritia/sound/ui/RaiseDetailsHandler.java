/*
 * Routes network and share callbacks for the raise details screen. A 200 reply goes to the collect
 * or the detail parser, depending on activity.collecting. 1000 and 1001 show the request error,
 * and message 2 reports a finished share with collectHandler as the reply target.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.net.ApiClient;

class RaiseDetailsHandler extends Handler {

	final RaiseDetailsActivity activity;

	RaiseDetailsHandler(RaiseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200: // request succeeded
			if (activity.collecting) {
				activity.handleCollectMessage(msg);
			}else {
				activity.handleDetailMessage(msg);
			}
			
			break;
		case 1000:
			activity.showRequestError();
			break;
		case 1001:
			activity.showRequestError();
			break;
		case 2: // share succeeded, report it to the server
			String url = String.format("http://api.musicapp.example/concerts/%d/share",activity.concertId);
			ApiClient.postJson(url, "", activity.collectHandler);
			ToastUtil.showShortToast(activity.context,
					R.string.sound_share_success);
			break;

		default:
			break;
		}

		// Runs after every message, even ones the switch ignores, re-enabling the collect image
		// and hiding the progress bar.
		activity.collectionImage.setClickable(true);
		activity.progressBar.setVisibility(View.GONE);
	}

}

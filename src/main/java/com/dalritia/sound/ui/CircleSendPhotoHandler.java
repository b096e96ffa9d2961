package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;

/**
 * Handles the album upload response; success posts ALBUM_ISSUED on the app bus before
 * finishWithTransition.
 */
class CircleSendPhotoHandler extends Handler {

	final CircleSendPhotoActivity activity;

	CircleSendPhotoHandler(CircleSendPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 200:
			String result = (String) message.obj;
			RequestResultBean<Object> bean = activity.gson.fromJson(result,
					new CircleSendPhotoTypeToken(this).getType());
			// A non-zero status shows the failure toast, while codes 1000 and 1001 go to showRequestError
			// instead.
			if (bean.getStatus() == 0) {
				ToastUtil.showShortToast(activity, R.string.issue_album_ok);
				SoundApplication.bus.post(Marker.ALBUM_ISSUED);
				activity.finishWithTransition();
			} else {
				ToastUtil.showShortToast(activity, R.string.issue_album_fail);
			}
			break;
		case 1000:
			activity.showRequestError();
			break;
		case 1001:
			activity.showRequestError();
			break;
		default:
			break;
		}
	}
}

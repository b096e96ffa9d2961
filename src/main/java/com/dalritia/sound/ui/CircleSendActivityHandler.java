package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;

/**
 * Handles the publish-activity response; success posts ACTIVITY_ISSUED on the app bus before
 * finishWithTransition.
 */
class CircleSendActivityHandler extends Handler {

	final CircleSendActivityActivity activity;
	
	CircleSendActivityHandler(CircleSendActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 200:
			String result = (String) message.obj;
			RequestResultBean<Object> bean = activity.gson.fromJson(result, new CircleSendActivityTypeToken(this).getType());
			// Only status 0 counts as success; any other status shows the failure toast without
			// calling finishWithTransition.
			if (bean.getStatus() == 0) {
				ToastUtil.showShortToast(activity, R.string.issue_activity_ok);
				SoundApplication.bus.post(Marker.ACTIVITY_ISSUED);
				activity.finishWithTransition();
			} else {
				ToastUtil.showShortToast(activity, R.string.issue_activity_fail);
			}
			break;
		case 1000:
			// Both failure codes show the same network error toast.
			ToastUtil.showShortToast(activity.context, R.string.net_error);
			break;
		case 1001:
			ToastUtil.showShortToast(activity.context, R.string.net_error);
			break;
		default:
			break;
		}
	}
}

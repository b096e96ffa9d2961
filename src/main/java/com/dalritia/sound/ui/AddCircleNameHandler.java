/*
 * Handles the reply to a circle-creation request on the activity's thread. On success it posts
 * CIRCLE_CREATED on the app bus, opens CircleDetailActivity for the new circle and closes the
 * creation screen; otherwise it only shows a toast. Every message hides the progress bar first and
 * makes finishView clickable again last.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;

import java.io.Serializable;

class AddCircleNameHandler extends Handler {

	final AddCircleNameActivity activity;
	
	AddCircleNameHandler(AddCircleNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.progressBar.setVisibility(View.GONE);
		switch (message.what) {
		case 200:
			String result = message.obj.toString();
			// Only status 0 counts as success. The parsed data is passed on as the circleID extra
			// after a cast to Serializable, so the cast throws if that data is not Serializable.
			RequestResultBean bean = activity.gson.fromJson(result, new IntegerResultTypeToken(this).getType());
			if (bean.getStatus() == 0) {
				SoundApplication.bus.post(Marker.CIRCLE_CREATED);
				ToastUtil.showShortToast(activity, R.string.create_circle_success);
				Intent intent = new Intent(activity, CircleDetailActivity.class);
				intent.putExtra("circleID", (Serializable) bean.getData());
				intent.putExtra("isFromCreateCircle", true);
				intent.putExtra("coverUri", activity.picturePath);
				activity.startActivityWithTransition(intent);
				activity.finishWithTransition();
			} else {
				ToastUtil.showShortToast(activity, R.string.create_circle_fail);
			}
			break;
		case 1000:
			ToastUtil.showShortToast(activity, R.string.create_circle_fail);
			break;
		case 1001:
			ToastUtil.showShortToast(activity, R.string.net_error);
			break;
		default:
			break;
		}
		// This runs for every code, including unknown ones, so the button is usable again whether
		// creation succeeded or failed.
		activity.finishView.setClickable(true);
	}
}

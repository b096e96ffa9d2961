/*
 * Handles the reply to a circle disband request. Status 0 confirms with a toast, removes the group
 * conversation and its messages from the chat client, announces CIRCLE_CLOSED with the circle id
 * and closes the screen. Any other status, and codes 1000 and 1001, show the request error and
 * leave the screen open.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Type;

class CircleDisbandHandler extends Handler {
	final CircleDetailActivity activity;

	CircleDisbandHandler(CircleDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			String content = msg.obj.toString();
			Type objectType = new DisbandResultTypeToken(this).getType();
			RequestResultBean<Object> disbandResult = activity.gson.fromJson(
					content, objectType);

			if (disbandResult.getStatus() == 0) {
				ToastUtil
						.showShortToast(activity, R.string.disband_circle_ok);

				RongIM.getInstance()
						.getRongIMClient()
						.removeConversation(
								Conversation.ConversationType.GROUP,
								activity.circleId + "");
				RongIM.getInstance()
						.getRongIMClient()
						.clearMessages(Conversation.ConversationType.GROUP,
								activity.circleId + "");

				// The payload is set on the shared marker before posting, so subscribers read this
				// circle's id.
				Marker.CIRCLE_CLOSED.payload = activity.circleId;
				SoundApplication.bus.post(Marker.CIRCLE_CLOSED);
				activity.finishWithTransition();
			} else {
				activity.showRequestError();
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

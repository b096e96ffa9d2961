/*
 * Handles the reply to a join or leave request for the circle. One handler serves both, and the
 * circle's current join flag tells which request was sent. A successful join opens the group chat
 * and closes the screen. A successful leave updates the local circle, announces CIRCLE_CLOSED,
 * clears the group chat and rebinds the view.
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

class CircleQuitHandler extends Handler {
	final CircleDetailActivity activity;

	CircleQuitHandler(CircleDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			String content = msg.obj.toString();
			Type objectType = new QuitResultTypeToken(this).getType();
			RequestResultBean<Object> result = activity.gson.fromJson(
					content, objectType);

			if (result.getStatus() == 0) {
				// The flag still holds its value from before the request, so 0 means the user was
				// joining.
				if (activity.circle.getIsJoin() == 0) {
					ToastUtil.showShortToast(activity, R.string.join_circle_ok);
					RongIM.getInstance().startGroupChat(activity, activity.circle.getId() + "", activity.circle.getName());
					
					activity.finishWithTransition();
				} else {
					ToastUtil.showShortToast(activity, R.string.quit_circle_ok);
					activity.circle.setIsJoin(0);

					// The member count is adjusted locally instead of reloading, so 12 members
					// become 11.
					int memberCount = activity.circle.getCircleSummary()
							.getMemberCount() - 1;
					activity.circle.getCircleSummary().setMemberCount(
							memberCount);

					Marker.CIRCLE_CLOSED.payload = activity.circleId;
					SoundApplication.bus.post(Marker.CIRCLE_CLOSED);
					
					RongIM.getInstance()
							.getRongIMClient()
							.removeConversation(
									Conversation.ConversationType.GROUP,
									activity.circleId + "");
					RongIM.getInstance()
							.getRongIMClient()
							.clearMessages(Conversation.ConversationType.GROUP,
									activity.circleId + "");

					activity.bindCircle(activity.circle);
				}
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

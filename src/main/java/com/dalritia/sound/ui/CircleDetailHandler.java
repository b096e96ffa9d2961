/*
 * Turns the circle detail reply into screen state. A 200 message carries the JSON body, which is
 * parsed into a RequestResultBean<CircleBean>. Status 0 fills and binds the circle and registers
 * it as a chat group, status 1003 tears down the circle's chat and closes the screen, and any
 * other status shows an error and closes. Codes 1000 and 1001 only show the error and leave the
 * screen open.
 */
package com.dalritia.sound.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.app.AppState;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.domain.RequestResultBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.lang.reflect.Type;

class CircleDetailHandler extends Handler {
	final CircleDetailActivity activity;

	CircleDetailHandler(CircleDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			String content = (String) msg.obj;
			Type objectType = new CircleResultTypeToken(this).getType();
			RequestResultBean<CircleBean> circleResult = activity.gson
					.fromJson(content, objectType);

			if (circleResult.getStatus() == 0) {
				activity.circle = circleResult.getData();
				activity.showViews();

				// Without a login the join and owner flags are zeroed before binding, so the bound
				// view treats the user as neither member nor owner.
				if (!activity.preferences.getBoolean("login", false)) {
					activity.circle.setIsJoin(0);
					activity.circle.setIsOwner(0);
				}
				activity.bindCircle(activity.circle);

				// The group id is the circle id as text, for example 42 becomes "42", and the
				// cover URI is appended to the fixed upload prefix.
				Group group = new Group(activity.circle.getId() + "",
						activity.circle.getName(), Uri.parse("http://api.app-server.example/upload"
								+ activity.circle.getCoverUri()));
				// The shared group map is updated only when both the app state and its map exist;
				// otherwise the group is not registered.
				if (AppState.getInstance() != null
						&& AppState.getInstance().getGroupMap() != null) {
					AppState.getInstance().getGroupMap()
							.put(activity.circle.getId() + "", group);
				}
			} else if (circleResult.getStatus() == 1003) {
				ToastUtil.showShortToast(activity, R.string.circle_not_exsits);
				RongIM.getInstance()
						.getRongIMClient()
						.removeConversation(
								Conversation.ConversationType.GROUP,
								activity.circleId + "");
				RongIM.getInstance()
						.getRongIMClient()
						.clearMessages(Conversation.ConversationType.GROUP,
								activity.circleId + "");

				activity.hideViews();
				// The payload must be set before posting because subscribers read it from the one
				// shared marker object.
				Marker.CIRCLE_CLOSED.payload = activity.circleId;
				SoundApplication.bus.post(Marker.CIRCLE_CLOSED);
				activity.finishWithTransition();

			} else {
				activity.showRequestError();
				activity.finishWithTransition();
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

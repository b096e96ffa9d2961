/*
 * Handles taps in RongIM chat screens: a portrait tap opens that user's profile, and a tap on an
 * image message opens the image viewer activity. Returning true tells RongIM the event was
 * handled. The long-press and link handlers return false, which leaves those events to RongIM.
 */
package com.dalritia.sound.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalritia.sound.R;
import com.dalritia.sound.ui.ShowChatImageActivity;
import com.dalritia.sound.ui.UserInfoActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

class SoundConversationListener implements RongIM.ConversationBehaviorListener {
	final SoundApplication app;

	SoundConversationListener(SoundApplication application) {
		this.app = application;
	}

	// 消息中的用户头像的点击事件
	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
		// RongIM user ids must be decimal integers here, or parseInt throws NumberFormatException.
		int userId = Integer.parseInt(user.getUserId());
		Intent intent = new Intent();
		// The new-task flag is needed because the activity is started from the application context
		// rather than from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, UserInfoActivity.class);
		intent.putExtra("userId", userId);
		((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		app.startActivity(intent);
		return true;
	}

	// 消息中用户头像的长按事件
	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
		return false;
	}

	// 消息气泡上的监听事件
	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		boolean hasClick = false;
		if (message.getContent() instanceof ImageMessage) {
			ImageMessage imageMessage = (ImageMessage) message.getContent();
			Intent intent = new Intent(context, ShowChatImageActivity.class);
			// A local copy of the image is preferred; the remote URI is used only when there is no
			// local URI.
			intent.putExtra("photo", imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage
					.getLocalUri());
			if (imageMessage.getThumUri() != null)
				intent.putExtra("thumbnail", imageMessage.getThumUri());
			context.startActivity(intent);
			hasClick = true;
		}
		// Messages that aren't images return false so RongIM handles them.
		return hasClick;
	}

	// 消息中链接的监听事件
	@Override
	public boolean onMessageLinkClick(Context context, String link) {
		return false;
	}

	// 消息的长按事件
	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		return false;
	}

}

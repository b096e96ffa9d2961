package com.dalritia.sound.app;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalritia.sound.R;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

class SoundMessageListener implements RongIMClient.OnReceiveMessageListener {
	final SoundApplication app;

	SoundMessageListener(SoundApplication application) {
		this.app = application;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onReceived(Message message, int left) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		message.getConversationType();
		intent.setData(Uri.parse("rong://" + RongContext.getInstance().getPackageName()).buildUpon()
				.appendPath("conversationlist").build());
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
		// contents.
		PendingIntent pIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		MessageContent content = message.getContent();
		// Stays empty for content that is neither text nor image, so the notification text ends
		// with the colon.
		String event = "";
		if (content instanceof TextMessage) {
			event = ((TextMessage) content).getContent();
		} else if (content instanceof ImageMessage) {
			event = "[图片]";
		}
		// The user info the message carries supplies both the title and the text prefix; without
		// it, the app's name does.
		String name = content.getUserInfo() != null ? content.getUserInfo().getName() : app.getString(R.string.app_name);
		Notification notification = new Notification.Builder(RongContext.getInstance())
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle(name)
				.setContentText(name + ":" + event)
				.setContentIntent(pIntent).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build();
		NotificationManager notificationManager = (NotificationManager) RongContext.getInstance().getSystemService(
				Context.NOTIFICATION_SERVICE);
		// Notification id 0 is reused, so a new message replaces the previous notification instead
		// of stacking; the push listener uses the same id.
		if (SoundApplication.isAppInBackground(SoundApplication.appContext)) {
			// 仅在应用不在前台时弹出通知
			notificationManager.notify(0, notification);
		}
		return true;
	}
}

/*
 * Shows a notification for each push message, titled with the target user name and reading
 * sender:content, that opens the conversation list. Unlike the message listener, it posts without
 * checking whether the app is in the background. It then reconnects to RongCloud with the stored
 * preferences and returns true.
 */
package com.dalritia.sound.app;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalritia.sound.R;
import com.dalritia.sound.common.PreferenceHelper;
import com.dalritia.sound.common.RongCloudHelper;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.notification.PushNotificationMessage;

class SoundPushListener implements RongIMClient.OnReceivePushMessageListener {
	final SoundApplication app;

	SoundPushListener(SoundApplication application) {
		this.app = application;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onReceivePushMessage(PushNotificationMessage message) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		message.getConversationType();
		intent.setData(Uri.parse("rong://" + RongContext.getInstance().getPackageName()).buildUpon()
				.appendPath("conversationlist").build());
		// The same intent, request code and flag as in the message listener mean both share and
		// update one pending intent.
		PendingIntent pIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(RongContext.getInstance())
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle(message.getTargetUserName())
				.setContentText(message.getSenderName() + ":" + message.getPushContent())
				.setContentIntent(pIntent).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build();

		NotificationManager notificationManager = (NotificationManager) RongContext.getInstance().getSystemService(
				Context.NOTIFICATION_SERVICE);
		// Id 0 is shared with SoundMessageListener, so either kind of notification replaces the
		// other.
		notificationManager.notify(0, notification);
		// 给自己报备上线
		RongCloudHelper.connect(PreferenceHelper.getInstance(SoundApplication.appContext));
		return true;
	}
}

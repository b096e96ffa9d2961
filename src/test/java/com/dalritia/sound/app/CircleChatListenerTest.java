/*
 * Tests SoundConversationListener and SoundMessageListener, built directly on the test's
 * SoundApplication and fed io.rong model objects, with no chat screen running. The first test
 * checks that a portrait tap starts UserInfoActivity with the numeric user id, that an image
 * message opens ShowChatImageActivity with both picture URIs, and that a text message is not
 * handled. The second lists the app's process at background importance and checks the notification
 * raised for a message with no sender info.
 */
package com.dalritia.sound.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalritia.sound.AppTestCase;
import com.dalritia.sound.ui.ShowChatImageActivity;
import com.dalritia.sound.ui.UserInfoActivity;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** What the app does when the chat screen reports a tap on a sender's portrait or on a message, and when a message comes in. */
public class CircleChatListenerTest extends AppTestCase {

	@Test
	public void portraitOpensTheSendersPageAndAPictureOpensInFull() {
		// Any Activity serves as the context the listener is called with.
		Activity chat = launch(Activity.class, null);
		SoundConversationListener listener = new SoundConversationListener((SoundApplication) RuntimeEnvironment.getApplication());
		// The user id arrives as the string "12" and must reach the intent as the int extra
		// userId, read with a default of 0.
		assertTrue(listener.onUserPortraitClick(chat, Conversation.ConversationType.GROUP, new UserInfo("12", "Amy", null)));
		// Read from the application's shadow, while the picture's intent below is read from the
		// chat activity's.
		Intent user = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
		assertEquals(12, user.getIntExtra("userId", 0));
		Uri photo = Uri.parse("http://127.0.0.1/upload/photo.jpg");
		Uri thumbnail = Uri.parse("http://127.0.0.1/upload/thumbnail.jpg");
		// This ImageMessage takes the thumbnail URI first and the full photo last; the extras must
		// carry each under its own name.
		assertTrue(listener.onMessageClick(chat, null, new Message(Conversation.ConversationType.GROUP, new ImageMessage(thumbnail, null, photo))));
		Intent picture = shadowOf(chat).getNextStartedActivity();
		assertEquals(ShowChatImageActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals(photo, picture.getParcelableExtra("photo"));
		assertEquals(thumbnail, picture.getParcelableExtra("thumbnail"));
		// A text message is asserted to return false, so only image messages are taken as handled.
		assertFalse(listener.onMessageClick(chat, null, new Message(Conversation.ConversationType.GROUP, new TextMessage("hi"))));
	}

	@Test
	public void aMessageWithoutItsSendersInfoIsNotifiedUnderTheAppsName() {
		SoundApplication app = (SoundApplication) RuntimeEnvironment.getApplication();
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		// The only running process listed is the app's own package at background importance, the
		// state in which the message is expected to raise a notification.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
		// The message carries no sender user info; the notification is then looked up by id 0.
		assertTrue(new SoundMessageListener(app).onReceived(new Message(Conversation.ConversationType.GROUP, new TextMessage("hi")), 0));
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		// The title is the app's name, and the text is that name, a colon and the message's text.
		assertEquals("声音", shadowOf(notification).getContentTitle());
		assertEquals("声音:hi", shadowOf(notification).getContentText());
	}
}

// Stand-in for the RongCloud push notification message.
package io.rong.notification;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {
	private final Conversation.ConversationType conversationType;
	private final String targetUserName;
	private final String senderName;
	private final String pushContent;

	public PushNotificationMessage(Conversation.ConversationType conversationType, String targetUserName,
			String senderName, String pushContent) {
		this.conversationType = conversationType;
		this.targetUserName = targetUserName;
		this.senderName = senderName;
		this.pushContent = pushContent;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetUserName() {
		return targetUserName;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getPushContent() {
		return pushContent;
	}
}

// Stand-in for the RongCloud conversation model: its type and notification status.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

	public enum ConversationType {
		/**
		 * Only four of the SDK's types; CHATROOM and the others are absent.
		 */
		PRIVATE, DISCUSSION, GROUP, SYSTEM;

		public String getName() {
			return name().toLowerCase(Locale.US);
		}
	}

	public enum ConversationNotificationStatus {
		DO_NOT_DISTURB, NOTIFY
	}
}

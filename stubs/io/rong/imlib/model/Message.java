// Stand-in for the RongCloud message model.
package io.rong.imlib.model;

/**
 * Only the type and content; none of the SDK's sender, target or time fields.
 */
public class Message {
	private final Conversation.ConversationType conversationType;
	private final MessageContent content;

	public Message(Conversation.ConversationType conversationType, MessageContent content) {
		this.conversationType = conversationType;
		this.content = content;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public MessageContent getContent() {
		return content;
	}
}

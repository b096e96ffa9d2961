// Stand-in for the RongCloud IM client: answers notification-status changes on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

public class RongIMClient {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public enum ErrorCode {
		UNKNOWN;

		public String getMessage() {
			return name();
		}
	}

	public interface OnReceiveMessageListener {
		boolean onReceived(Message message, int left);
	}

	public interface OnReceivePushMessageListener {
		boolean onReceivePushMessage(PushNotificationMessage message);
	}

	public abstract static class ResultCallback<T> {
		public abstract void onSuccess(T value);

		public abstract void onError(ErrorCode errorCode);
	}

	// Object, not String: the app overrides onSuccess(Object).
	public abstract static class ConnectCallback extends ResultCallback<Object> {
		public abstract void onTokenIncorrect();
	}

	/**
	 * Does nothing, like clearMessages below, where the SDK deletes the local conversation or its
	 * messages.
	 */
	public void removeConversation(Conversation.ConversationType type, String targetId) {
	}

	public void clearMessages(Conversation.ConversationType type, String targetId) {
	}

	/**
	 * Always succeeds with the status passed in and never calls onError, while the SDK asks the
	 * RongCloud server first.
	 */
	public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
			final Conversation.ConversationNotificationStatus status,
			final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(status);
			}
		});
	}

	public void recordNotificationEvent(String pushId) {
	}
}

// Stand-in for the RongCloud IM SDK: keeps what the app registers, answers connect and opens group chats.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.EnumMap;
import java.util.Map;

public class RongIM {
	private static final RongIM instance = new RongIM();
	private static GroupInfoProvider groupInfoProvider;
	private static RongIMClient.OnReceivePushMessageListener pushMessageListener;
	private static RongIMClient.OnReceiveMessageListener messageListener;
	private static ConversationBehaviorListener conversationBehaviorListener;
	private final RongIMClient client = new RongIMClient();
	private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> inputExtensionProviders =
			new EnumMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>(Conversation.ConversationType.class);

	public interface ConversationBehaviorListener {
		boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

		boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

		boolean onMessageClick(Context context, View view, Message message);

		boolean onMessageLinkClick(Context context, String link);

		boolean onMessageLongClick(Context context, View view, Message message);
	}

	public interface GroupInfoProvider {
		Group getGroupInfo(String groupId);
	}

	public static void init(Context context) {
		RongContext.init(context);
	}

	public static RongIM getInstance() {
		return instance;
	}

	public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
		// isCacheGroupInfo is ignored here.
		groupInfoProvider = provider;
	}

	public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
		pushMessageListener = listener;
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		messageListener = listener;
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		conversationBehaviorListener = listener;
	}

	// With no IM server here, the token itself names the connected user.
	public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Any non-empty token succeeds here with no server check, unlike RongCloud.
				if (TextUtils.isEmpty(token)) {
					callback.onTokenIncorrect();
				} else {
					callback.onSuccess(token);
				}
			}
		});
	}

	public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
		inputExtensionProviders.put(type, providers);
	}

	public RongIMClient getRongIMClient() {
		return client;
	}

	/**
	 * Disconnect and logout do nothing here; RongIM closes its server connection on them.
	 */
	public void disconnect() {
	}

	public void logout() {
	}

	public void setCurrentUserInfo(UserInfo userInfo) {
	}

	public void setMessageAttachedUserInfo(boolean attached) {
	}

	public void startGroupChat(Context context, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
				.appendPath(Conversation.ConversationType.GROUP.getName()).appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}

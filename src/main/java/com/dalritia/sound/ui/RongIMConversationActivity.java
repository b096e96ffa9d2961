package com.dalritia.sound.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.common.PreferenceHelper;
import com.dalritia.sound.common.RongCloudHelper;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class RongIMConversationActivity extends FragmentActivity implements
		View.OnClickListener {

	private ImageView leftImage;
	private ImageView rightImage;
	TextView titleView;
	String title;
	String targetId;
	private Conversation.ConversationType conversationType;
	public PreferenceHelper preferences = PreferenceHelper
			.getInstance(RongIMConversationActivity.this);
	Gson gson = new Gson();
	/**
	 * Passed to ApiClient.get in loadCircle to receive the circle response; the handler is built
	 * with this activity.
	 */
	private Handler handler = new CircleConversationHandler(this);

	/**
	 * 打开会话通信
	 */
	private void openConversation(Conversation.ConversationType type, String targetId) {
		// Looks up the fragment declared under R.id.conversation, so setContentView must have run
		// first or the cast object is null.
		FragmentManager fragmentManager = getSupportFragmentManager();
		ConversationFragment conversationFragment = (ConversationFragment) fragmentManager
				.findFragmentById(R.id.conversation);
		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
				.buildUpon().appendPath("conversation")
				.appendPath(type.getName().toLowerCase())
				.appendQueryParameter("targetId", targetId).build();
		conversationFragment.setUri(uri);

	}

	private void initViews() {
		leftImage = (ImageView) findViewById(R.id.left_Image);
		leftImage.setBackgroundResource(R.drawable.main_back_style);
		leftImage.setVisibility(View.VISIBLE);
		leftImage.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);
		rightImage = (ImageView) findViewById(R.id.right_Image);
		rightImage.setBackgroundResource(R.drawable.circle_detail_style);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setOnClickListener(this);

	}

	private void handleIntent(Intent intent) {
		// getData() must be non-null here and below; an intent without a data URI fails with a
		// NullPointerException.
		if (intent.getData().getScheme().equals("rong")) {
			String pushId = intent.getData().getQueryParameter("pushId");
			if (intent.getData().getQueryParameter("push") != null
					&& intent.getData().getQueryParameter("push")
							.equals("true")) {
				// Push launch: records the notification event for pushId, starts MainActivity,
				// clears the is_mainactivity_finish flag and reconnects with the stored
				// preferences. Clearing the flag first means the branch at the flag check below
				// does not also fire for the same intent.
				RongIM.getInstance().getRongIMClient()
						.recordNotificationEvent(pushId);
				Intent mainIntent = new Intent(RongIMConversationActivity.this,
						MainActivity.class);
				startActivity(mainIntent);
				preferences.putBoolean("is_mainactivity_finish", false);
				RongCloudHelper.connect(preferences);

			}
		}

		targetId = intent.getData().getQueryParameter("targetId");

		title = intent.getData().getQueryParameter("title");
		// The last path segment, uppercased, must equal a ConversationType constant name,
		// otherwise valueOf throws IllegalArgumentException.
		conversationType = Conversation.ConversationType.valueOf(intent
				.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
		// When the flag is set, also starts MainActivity carrying the same conversation URI as its
		// data.
		if (preferences.getBoolean("is_mainactivity_finish", false)) {
			Intent mainIntent = new Intent(RongIMConversationActivity.this,
					MainActivity.class);
			Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
					.buildUpon().appendPath("conversation")
					.appendPath(conversationType.getName().toLowerCase())
					.appendQueryParameter("targetId", targetId).build();
			mainIntent.setData(uri);
			startActivity(mainIntent);

		}
		openConversation(conversationType, targetId);
	}

	private void loadCircle() {
		// Integer.valueOf throws NumberFormatException when targetId is null or not numeric.
		String url = String.format("http://api.service.example/circles/%d",
				Integer.valueOf(targetId));
		ApiClient.get(url, handler);
	}

	public void finishWithTransition() {
		super.finish();
		// Must follow finish() so the left-to-right slide replaces the default close animation.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	public void startActivityWithTransition(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void onBackPressed() {
		// Runs the default back handling, then finishes again through finishWithTransition to
		// apply the slide-out animation.
		super.onBackPressed();
		finishWithTransition();
	}

	@Subscribe
	public void onBusEvent(Marker marker) {
		if (marker == Marker.CIRCLE_CLOSED) {
			// The CIRCLE_CLOSED payload is cast to Integer and compared with the parsed targetId,
			// so only the matching circle closes this screen.
			if (((Integer) marker.payload).compareTo(Integer.valueOf(targetId)) == 0) {
				this.finishWithTransition();
			}
		}
		if (marker == Marker.CLOSE_CONVERSATION) {
			finishWithTransition();
		}
		if (marker == Marker.EXIT_APP) {
			finishWithTransition();
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_Image:
			onBackPressed();
			break;
		case R.id.right_Image:
			Intent intent = new Intent(RongIMConversationActivity.this,
					CircleDetailActivity.class);
			// Passed as an Integer extra under circleID.
			intent.putExtra("circleID", Integer.valueOf(targetId));
			startActivityWithTransition(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rongim_conversation_activity);
		// Registered here and unregistered in onDestroy, so bus events are received for the whole
		// lifetime of the activity.
		SoundApplication.bus.register(this);
		// handleIntent must precede initViews and loadCircle, which read the title and targetId it
		// fills in.
		handleIntent(getIntent());
		initViews();
		loadCircle();

	}

	@Override
	protected void onDestroy() {
		SoundApplication.bus.unregister(this);
		super.onDestroy();

	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Analytics session tracking is paired with onResume below.
		MobclickAgent.onPause(RongIMConversationActivity.this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(RongIMConversationActivity.this);
	}

}

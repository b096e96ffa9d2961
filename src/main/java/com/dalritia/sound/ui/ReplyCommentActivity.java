/*
 * Posts a reply to an existing comment. The target (mood, circle topic or album) and the
 * referenced comment and user ids are read once from the launching intent in readIntent. The
 * right-hand "finish" text first requires the "login" preference, opening LoginActivity instead
 * when it is false. It then picks the endpoint from replyType, rejects empty content, and sends
 * the body with the fixed type "1" to replyHandler.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReplyCommentActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView leftImage;
	private TextView titleText;
	private TextView rightText;
	/**
	 * Filled from the "refCommnetId" extra, spelled that way, and sent back under the same key.
	 */
	private int refCommentId;
	private int refUserId;
	private int sayMusicId;
	/**
	 * 1 selects the mood endpoint, 2 the circle topic endpoint and 3 the album endpoint; each
	 * missing extra defaults to 0.
	 */
	private int replyType;
	private int topicId;
	private int albumId;

	private Handler replyHandler = new ReplyCommentHandler(ReplyCommentActivity.this);

	EditText contentEdit;

	private void initViews() {

		leftImage = (ImageView) findViewById(R.id.left_Image);
		leftImage.setBackgroundResource(R.drawable.main_back_style);
		leftImage.setVisibility(View.VISIBLE);
		leftImage.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.replycomment);
		rightText = (TextView) findViewById(R.id.right_text);
		rightText.setText(R.string.finish);
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);

		contentEdit = (EditText) findViewById(R.id.reply_content);
	}

	private void readIntent() {
		Intent intent = getIntent();
		refCommentId = intent.getIntExtra("refCommnetId", 0);
		refUserId = intent.getIntExtra("refCommentUserId", 0);
		sayMusicId = intent.getIntExtra("sayMusicId", 0);
		replyType = intent.getIntExtra("replyType", 0);
		topicId = intent.getIntExtra("topicID", 0);
		albumId = intent.getIntExtra("albumID", 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		case R.id.right_text:
			// Only this preference flag decides whether the user counts as logged in; with false,
			// nothing is posted and the login screen opens.
			boolean isLogin = preferences.getBoolean("login", false);
			if (!isLogin) {
				ToastUtil.showShortToast(ReplyCommentActivity.this,
						R.string.not_login);
				startActivityWithTransition(new Intent(ReplyCommentActivity.this, LoginActivity.class));
				break;
			}
			// Any replyType other than 1, 2 or 3 leaves url as this empty string.
			String url = "";
			switch (replyType) {
			case 1:// 说唱
				url = String.format("http://api.backend.example/moods/%d/comments",
						sayMusicId);
				break;
			case 2:// 圈子
				url = String
						.format("http://api.backend.example/circles/topics/%d/comments",
								topicId);
				break;
			case 3:// 专辑
				url = String.format(
						"http://api.backend.example/circles/album/%d/comments",
						albumId);
				break;
			}

			// The empty-content check comes after url is chosen but before any request, so a blank
			// reply never reaches ApiClient.
			if (TextUtils.isEmpty(contentEdit.getText())) {
				ToastUtil.showShortToast(this, R.string.please_fill_comment);
				break;
			}

			Map<String, String> params = new HashMap<String, String>();
			params.put("type", "1");
			// Ids are sent as decimal strings because the map holds only String values, e.g. 42
			// becomes "42".
			params.put("refCommnetId", refCommentId+"");
			params.put("refCommentUserId", refUserId+"");
			params.put("content", contentEdit.getText().toString());
			JSONObject jo = new JSONObject(params);
			ApiClient.postJson(url, jo.toString(), replyHandler);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_replycomment);

		readIntent();
		initViews();
	}
}

/*
 * Shows one circle topic with its author, cover, favor and comment counts, and its comment list,
 * and lets the user favor the topic and post comments. Every request goes to the single handler,
 * and the shared requestType field is set just before each one: 1 loads the topic, 2 toggles the
 * favor, 3 posts a comment, 4 fetches a comment page. onCreate reads the topicID and circleID
 * extras, builds the views and loads the topic; the handler is expected to call showTopic with the
 * result. The activity stays registered on the app bus until onDestroy, so a REFRESH_COMMENTS
 * marker reloads comments from page 1.
 */
package com.dalritia.sound.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.CircleTopicCommentAdapter;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.CircleTopicBean;
import com.dalritia.sound.domain.CircleTopicCommentBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.CircularImage;
import com.dalritia.sound.view.ListViewToScrollView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 二级界面：圈子话题详情
 */
public class CircleTopicDetailActiviy extends BaseActivity implements
		OnClickListener {
	private ImageView backButton;
	private TextView titleText;
	private CircularImage userIcon;
	private TextView usernameText;
	private TextView timeText;
	private TextView topicTitleText;
	private TextView contentText;
	private ImageView coverImage;
	private TextView commentNumText;
	private ListViewToScrollView commentListView;
	private Button submitButton;
	PullToRefreshScrollView scrollView;
	CircleTopicCommentAdapter commentAdapter;

	ImageView praiseImage;
	TextView praiseNumView;

	EditText commentEdit;
	private Handler handler = new CircleTopicDetailHandler(this);

	private int circleId;
	// tells the handler which request the response belongs to
	int requestType;

	private int topicId;
	/**
	 * A praise tap sends nothing while this is null; its isFavor value decides between adding and
	 * removing the favor.
	 */
	CircleTopicBean topic;
	/**
	 * Comment page counter; loadComments increments it before building the URL, so it always holds
	 * the last page requested.
	 */
	int page = 1;
	/**
	 * The same list is given to the adapter in showTopic; it is cleared and refilled there and
	 * cleared again on REFRESH_COMMENTS.
	 */
	ArrayList<CircleTopicCommentBean> comments = new ArrayList<CircleTopicCommentBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_topic_detail);
		// Keeps the keyboard hidden on entry even though the comment box is an editable field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Paired with the unregister in onDestroy.
		SoundApplication.bus.register(this);

		topicId = getIntent().getIntExtra("topicID", 0);
		circleId = getIntent().getIntExtra("circleID", 0);

		initViews();
		loadTopic();
	}

	private void initViews() {
		scrollView = (PullToRefreshScrollView) findViewById(R.id.circle_topic_detail_scrollview);
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setImageResource(R.drawable.main_back_style);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.activity_circle_topic_detail_title);
		praiseNumView = (TextView) findViewById(R.id.circle_topic_detail_praise_num);
		praiseNumView.setOnClickListener(this);
		praiseImage = (ImageView) findViewById(R.id.circle_topic_detail_praise_img);
		praiseImage.setOnClickListener(this);

		userIcon = (CircularImage) findViewById(R.id.circle_topic_detail_user_icon);
		usernameText = (TextView) findViewById(R.id.circle_topic_detail_username);
		timeText = (TextView) findViewById(R.id.circle_topic_detail_time);
		topicTitleText = (TextView) findViewById(R.id.circle_topic_detail_title);
		contentText = (TextView) findViewById(R.id.circle_topic_detail_content);
		coverImage = (ImageView) findViewById(R.id.circle_topic_detail_image);
		commentNumText = (TextView) findViewById(R.id.circle_topic_detail_comment_num);
		commentListView = (ListViewToScrollView) findViewById(R.id.circle_topic_detail_comment_listview);
		commentAdapter = new CircleTopicCommentAdapter(this, imageLoader);
		commentListView.setAdapter(commentAdapter);

		commentEdit = (EditText) findViewById(R.id.circle_topic_detail_comment_edit);
		submitButton = (Button) findViewById(R.id.circle_topic_detail_comment_submit);
		submitButton.setOnClickListener(this);

		// Only pull-up is enabled, so there is no pull-down reload of the topic itself.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		scrollView.setOnRefreshListener(new CircleTopicRefreshListener(this));
	}

	private void loadTopic() {
		String url = String.format("http://api.audioapp.example/circles/%d/topics/%d", circleId, topicId);
		// requestType is overwritten just before each request, so the handler reads it as the type
		// of the reply that arrives.
		requestType = 1;
		ApiClient.get(url, handler);
	}

	/**
	 * Shows the topic and its first page of comments; pulling up loads the following pages.
	 */
	final void showTopic(CircleTopicBean topic) {
		// The adapter gets the id from the loaded bean, not from the topicID extra.
		commentAdapter.setTopicId(topic.getId());

		// Portrait and cover paths come back relative and are appended to the upload base.
		String headImg = "http://api.audioapp.example/upload" + topic.getUser().getPortraitUri();
		imageLoader.displayImage(headImg, userIcon, ImageOptions.buildOptions(R.drawable.default_ic));
		// An empty or null cover path hides the image view instead of showing the error drawable.
		if (TextUtils.isEmpty(topic.getCoverUri())) {
			coverImage.setVisibility(View.GONE);
		} else {
			String img = "http://api.audioapp.example/upload" + topic.getCoverUri();
			imageLoader.displayImage(img, coverImage, ImageOptions.buildOptions(R.drawable.img_err_rectangle));
			coverImage.setVisibility(View.VISIBLE);
		}

		usernameText.setText(topic.getUser().getNickname());
		timeText.setText(topic.getFormatDate());
		topicTitleText.setText(topic.getTitle());
		contentText.setText(topic.getContent());
		// Adding "" turns the count into text; a bare int passed to setText would be taken as a
		// string resource id.
		praiseNumView.setText(topic.getFavorCount() + "");
		commentNumText.setText(topic.getCommentCount() + "");
		// The list is emptied before the topic's embedded comments are added, so showing the topic
		// again does not duplicate them.
		comments.clear();
		comments.addAll(topic.getComments());
		commentAdapter.setItems(comments);
		// Only the favoured state changes the icon here; any other value leaves the image as the
		// layout set it.
		if (topic.getIsFavor() == 1) {
			praiseImage.setImageResource(R.drawable.praise_check);
		}
	}

	/**
	 * A reply sent from ReplyCommentActivity reloads the comments from the first page.
	 */
	@Subscribe
	public void onBusEvent(Marker event) {
		if (event == Marker.REFRESH_COMMENTS) {
			// Set to 0 because loadComments increments first, so the reload requests page 1.
			page = 0;
			comments.clear();
			loadComments();
		}
	}

	final void loadComments() {
		// Example: page starts at 1 and the topic reply carries the first comments, so the first
		// pull-up requests page 2, the next page 3.
		page++;
		String url = String.format("http://api.audioapp.example/circles/topics/%d/comments?page=%d&size=10",
				topicId, page);
		requestType = 4;
		ApiClient.get(url, handler);
	}

	private void postComment(String comment) {
		String url = String.format("http://api.audioapp.example/circles/topics/%d/comments", topicId);
		Map<String, String> params = new HashMap<String, String>();
		// Both values are strings in the map, so type goes out as the JSON string "0".
		params.put("type", "0");
		params.put("content", comment);
		requestType = 3;
		// The map becomes a JSON body such as {"type":"0","content":"hi"}; the key order is not
		// fixed because the map is a HashMap.
		ApiClient.postJson(url, new JSONObject(params).toString(), handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Image:
			onBackPressed();
			break;
		case R.id.circle_topic_detail_praise_num:
		case R.id.circle_topic_detail_praise_img:
			// Until the topic reply has arrived there is nothing to toggle, so the tap only shows
			// an error toast.
			if (topic == null) {
				ToastUtil.showShortToast(this, R.string.click_err);
				break;
			}
			String favorUrl = String.format("http://api.audioapp.example/circles/%d/topics/%d/favor",
					circleId, topicId);
			requestType = 2;
			// isFavor 0 adds the favor with an empty-body POST; any other value removes it with a
			// DELETE on the same URL.
			if (topic.getIsFavor() == 0) {
				ApiClient.postJson(favorUrl, "", handler);
			} else {
				ApiClient.delete(favorUrl, handler);
			}
			break;
		case R.id.circle_topic_detail_comment_submit:
			// isEmpty is true only for zero length, so a comment made only of spaces is still
			// posted.
			if (TextUtils.isEmpty(commentEdit.getText())) {
				ToastUtil.showShortToast(this, R.string.topic_please_fill_comment);
			} else {
				postComment(commentEdit.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		SoundApplication.bus.unregister(this);
		super.onDestroy();
	}
}

/*
 * Shows the topics of one circle as a paged pull-to-refresh list. Pulling down reloads page 1 and
 * pulling up asks for the next page; both go through loadTopics, which reads isLoadMore to pick
 * the page, and responseHandler receives the reply. Tapping a row opens that topic's detail, and
 * the issue button opens the send screen for the same circle. The activity is registered on the
 * app bus for its whole life, so a TOPIC_ISSUED marker from elsewhere can trigger a reload.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.CircleTopicAdapter;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.domain.CircleTopicBean;
import com.dalritia.sound.net.ApiClient;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级界面：圈子话题列表
 */
public class CircleTalkThemeListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView listView;
	private TextView titleView;
	private ImageView backButton;
	private TextView issueButton;
	CircleTopicAdapter topicAdapter;

	/**
	 * The same list instance is handed to the adapter once in initViews rather than copied, so it
	 * must stay this instance for the adapter to see later changes.
	 */
	List<CircleTopicBean> topics = new ArrayList<CircleTopicBean>();

	/**
	 * 是否加载下一页
	 */
	boolean isLoadMore = false;
	/**
	 * The page last requested; loadTopics sets it before every request.
	 */
	int page = 1;
	private int circleId;

	/**
	 * Receives the replies to loadTopics and also the message 2 that onBusEvent sends.
	 */
	private Handler responseHandler = new CircleTalkThemeListHandler(this);

	/**
	 * Example: the first load requests page 1; two pull-ups then request pages 2 and 3; a
	 * pull-down goes back to page 1. The page moves on when the request is sent, before any reply
	 * arrives.
	 */
	final void loadTopics() {
		if (isLoadMore) {
			page++;
		} else {
			page = 1;
		}
		String url = String.format("http://api.app-server.example/circles/%d/topics?page=%d&size=10",
				circleId, page);
		ApiClient.get(url, responseHandler);
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.circle_talk_theme_listview);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.activity_circle_talk_theme_list_title);
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_style);
		backButton.setOnClickListener(this);
		issueButton = (TextView) findViewById(R.id.right_text);
		issueButton.setVisibility(View.VISIBLE);
		issueButton.setText(R.string.issue);
		issueButton.setOnClickListener(this);

		topicAdapter = new CircleTopicAdapter(this, imageLoader);
		topicAdapter.setItems(topics);
		listView.setAdapter(topicAdapter);
		listView.setOnRefreshListener(this);
		// BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(this);
	}

	/**
	 * A topic issued from this circle reloads the list through the handler's message 2.
	 */
	@Subscribe
	public void onBusEvent(Marker marker) {
		// Marker constants are compared by reference, which is enough for enum values.
		if (marker == Marker.TOPIC_ISSUED) {
			responseHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_Image:
				onBackPressed();
				break;
			case R.id.right_text:
				// The circle id is passed on so the new topic is posted to this same circle.
				Intent intent = new Intent(this, CircleSendTalkThemeActivity.class);
				intent.putExtra("circleID", circleId);
				startActivityWithTransition(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_talk_theme_list);
		circleId = getIntent().getIntExtra("circleID", 0);
		// Registered here and unregistered in onDestroy, so bus events reach this screen only
		// while it exists.
		SoundApplication.bus.register(this);
		initViews();
		loadTopics();
	}

	@Override
	protected void onDestroy() {
		SoundApplication.bus.unregister(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The bean is read through the parent view rather than from topics, so the position is
		// mapped past any header rows the list adds.
		CircleTopicBean topic = (CircleTopicBean) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, CircleTopicDetailActiviy.class);
		intent.putExtra("topicID", topic.getId());
		intent.putExtra("circleID", circleId);
		startActivityWithTransition(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The flag has to be set before loadTopics, which reads it to choose the page.
		isLoadMore = false;
		loadTopics();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		isLoadMore = true;
		loadTopics();
	}
}

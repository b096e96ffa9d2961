/*
 * Lists one circle's activities, ten per page, with pull-down to reload and pull-up for the next
 * page. Both gestures go through loadActivities, and CircleActivityHandler receives the responses.
 * The screen is registered on the app's event bus for its whole life, so an activity issued from
 * the send screen triggers a reload.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.CircleActivityAdapter;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.domain.CircleActivityBean;
import com.dalritia.sound.net.ApiClient;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级界面：圈子活动列表
 */
public class CircleActivityActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView listView;
	private TextView titleView;
	private ImageView backButton;
	private TextView issueButton;
	CircleActivityAdapter adapter;

	/**
	 * Passed to the adapter once in initViews and never replaced in this class.
	 */
	List<CircleActivityBean> activities = new ArrayList<CircleActivityBean>();

	/**
	 * 是否加载下一页
	 */
	boolean loadingMore = false;
	int page = 1;
	private int circleId;

	private Handler responseHandler = new CircleActivityHandler(this);

	final void loadActivities() {
		// page changes only when a request is sent. After pages 1 and 2 have loaded, a pull-down
		// resets to page 1 and a pull-up asks for page 3.
		if (loadingMore) {
			page++;
		} else {
			page = 1;
		}
		// For example, circle 7 and page 2 give a request for page=2&size=10 of circle 7.
		String url = String.format("http://api.app-server.example/circles/%d/activity?page=%d&size=10",
				circleId, page);
		ApiClient.get(url, responseHandler);
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.circle_activity_listview);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.activity_circle_activity_title);
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_style);
		backButton.setOnClickListener(this);
		issueButton = (TextView) findViewById(R.id.right_text);
		issueButton.setVisibility(View.VISIBLE);
		issueButton.setText(R.string.issue);
		issueButton.setOnClickListener(this);

		// The adapter needs circleId, which is why onCreate reads the extra before calling
		// initViews.
		adapter = new CircleActivityAdapter(this, imageLoader, circleId);
		adapter.setItems(activities);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		// BOTH enables pull-down and pull-up, which call the two refresh callbacks below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	/**
	 * An activity issued from this circle reloads the list through the handler's message 2.
	 */
	@Subscribe
	public void onBusEvent(Marker marker) {
		if (marker == Marker.ACTIVITY_ISSUED) {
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
				Intent intent = new Intent(this, CircleSendActivityActivity.class);
				// The send screen receives the same circle under the same "circleID" key.
				intent.putExtra("circleID", circleId);
				startActivityWithTransition(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_activity);
		circleId = getIntent().getIntExtra("circleID", 0);
		// This must be matched by the unregister in onDestroy, or the bus keeps a reference to the
		// finished activity.
		SoundApplication.bus.register(this);
		initViews();
		loadActivities();
	}

	@Override
	protected void onDestroy() {
		SoundApplication.bus.unregister(this);
		super.onDestroy();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadingMore = false;
		loadActivities();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadingMore = true;
		loadActivities();
	}
}

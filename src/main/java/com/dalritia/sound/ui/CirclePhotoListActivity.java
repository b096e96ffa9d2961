/*
 * Lists a circle's photo albums ten at a time, with pull down to reload from page 1 and pull up to
 * fetch the next page. loadingMore, set by the pull callbacks and the bus event, decides in
 * loadAlbums whether page advances or resets, and replies go to responseHandler. The activity is
 * registered on the application bus between onCreate and onDestroy so an ALBUM_ISSUED event
 * reloads the list. The issue button opens the photo sending screen and a tapped album opens its
 * detail screen, each passing the circle id.
 */
package com.dalritia.sound.ui;

import android.content.Context;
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
import com.dalritia.sound.adapter.CircleAlbumAdapter;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.domain.CircleAlbumBean;
import com.dalritia.sound.net.ApiClient;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CirclePhotoListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private Context context;
	PullToRefreshListView photoListView;
	private TextView titleView;
	private ImageView backButton;
	private TextView issueButton;
	CircleAlbumAdapter photoAdapter;

	/**
	 * Handed to the adapter in initViews as the rows it shows.
	 */
	List<CircleAlbumBean> albums = new ArrayList<CircleAlbumBean>();

	/**
	 * 是否加载下一页
	 */
	boolean loadingMore = false;
	/**
	 * 请求的页码
	 */
	int page = 1;
	private int circleId;

	private Handler responseHandler = new CirclePhotoListHandler(this);

	private void loadAlbums() {
		// Chooses the page from loadingMore: repeated pull ups go 1, 2, 3, while any refresh goes
		// back to 1; each request asks for 10 albums.
		if (loadingMore) {
			page++;
		} else {
			page = 1;
		}
		String url = String.format("http://api.app-server.example/circles/%d/albums?page=%d&size=10",
				circleId, page);
		ApiClient.get(url, responseHandler);
	}

	private void initViews() {
		photoListView = (PullToRefreshListView) findViewById(R.id.circle_photo_listview);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.circle_detail_thum);
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_style);
		backButton.setOnClickListener(this);
		issueButton = (TextView) findViewById(R.id.right_text);
		issueButton.setVisibility(View.VISIBLE);
		issueButton.setText(R.string.issue);
		issueButton.setOnClickListener(this);

		photoAdapter = new CircleAlbumAdapter(context, imageLoader);
		photoAdapter.setItems(albums);
		photoListView.setAdapter(photoAdapter);
		photoListView.setOnRefreshListener(this);
		// BOTH turns on pull down for refresh and pull up for the next page.
		photoListView.setMode(PullToRefreshBase.Mode.BOTH);
		photoListView.setOnItemClickListener(this);
	}

	/**
	 * Reloads from page 1 whenever ALBUM_ISSUED is posted on the application bus; other
	 * markers are ignored.
	 */
	@Subscribe
	public void onBusEvent(Marker marker) {
		if (marker == Marker.ALBUM_ISSUED) {
			loadingMore = false;
			loadAlbums();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.left_Image:
				this.onBackPressed();
				break;
			case R.id.right_text: {
				// The issue button opens the photo sending screen for this circle under the same
				// circleID extra.
				intent.setClass(context, CircleSendPhotoActivity.class);
				intent.putExtra("circleID", circleId);
				this.startActivityWithTransition(intent);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_photo_list);
		context = this;
		circleId = getIntent().getIntExtra("circleID", 0);
		// Registered before the first load so ALBUM_ISSUED can be received; it is paired with the
		// unregister in onDestroy.
		SoundApplication.bus.register(this);
		initViews();
		loadAlbums();
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops the bus from delivering events to a destroyed activity.
		SoundApplication.bus.unregister(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The album detail screen gets both the album id and the circle id.
		CircleAlbumBean albumBean = (CircleAlbumBean) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.setClass(this, CircleAlbumDetailActiviy.class);
		intent.putExtra("albumID", albumBean.getId());
		intent.putExtra("circleID", circleId);
		this.startActivityWithTransition(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadingMore = false;
		loadAlbums();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadingMore = true;
		loadAlbums();
	}
}

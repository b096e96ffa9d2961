/*
 * Shows a paged, sortable list of circles that refreshes at both ends. loadCircles builds the
 * request from page and sortType, and loadMore decides whether the page advances or resets to 1.
 * Pull-down, a sort choice and onRestart all reset to page 1, while pull-up asks for the next
 * page. Tapping a circle opens its detail screen if the user has not joined, otherwise a group
 * chat.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.CircleListAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.net.ApiClient;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

public class HotCircleListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, OnItemClickListener,
		OnClickListener {
	private Context context;
	PullToRefreshListView listView;
	CircleListAdapter adapter;
	/**
	 * The same instance is handed to the adapter in initViews.
	 */
	ArrayList<CircleBean> circles = new ArrayList<CircleBean>();
	private PopupWindow sortPopup;
	/**
	 * True only after a pull-up; every other path sets it false before calling loadCircles.
	 */
	boolean loadMore = false;
	/**
	 * Page numbers start at 1.
	 */
	int page = 1;
	/**
	 * 0 sorts by time and 1 by hotness; it is set from the popup.
	 */
	private int sortType = 0;

	private ImageView backButton;

	private TextView titleView;

	private ImageView sortButton;

	/**
	 * 显示排序弹出框
	 */
	private void showSortPopup(View view) {
		// A new popup is built on each tap, and sortPopup keeps the latest one so onClick can
		// dismiss it.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.item_popup_crowd, null);
		TextView timeSort = (TextView) contentView.findViewById(R.id.tv_one);
		TextView hotSort = (TextView) contentView.findViewById(R.id.tv_two);
		timeSort.setText(R.string.sort_by_time);
		hotSort.setText(R.string.sort_by_hot);
		// The shared popup layout has four rows; only the first two are used here.
		contentView.findViewById(R.id.tv_three).setVisibility(View.GONE);
		contentView.findViewById(R.id.tv_four).setVisibility(View.GONE);
		sortPopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		sortPopup.setTouchable(true);
		timeSort.setOnClickListener(this);
		hotSort.setOnClickListener(this);
		sortPopup.setBackgroundDrawable(getResources().getDrawable(
				R.color.black_30));
		sortPopup.showAsDropDown(view, 0, 15);

	}

	/**
	 * Page size is fixed at 10. For example, page 3 with loadMore true requests page 4 with size
	 * 10, and any reload resets to page 1.
	 */
	private void loadCircles() {
		if (loadMore) {
			page++;
		} else {
			page = 1;
		}
		String url = String.format("http://api.backend.example/circles?page=%d&size=10&sort=%d",
				page, sortType);
		ApiClient.get(url, requestHandler);
	}

	private Handler requestHandler = new HotCircleListHandler(this);
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setBackgroundResource(R.drawable.main_back_style);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.hot_circle);
		sortButton = (ImageView) findViewById(R.id.right_Image);
		sortButton.setBackgroundResource(R.drawable.raise_sort_select);
		sortButton.setVisibility(View.VISIBLE);
		sortButton.setOnClickListener(this);
		listView =  (PullToRefreshListView) findViewById(R.id.hot_circle_list);
		listView.setMode(Mode.BOTH);
		// context is assigned in onCreate before initViews runs, so the adapter gets a non-null
		// Context.
		adapter = new CircleListAdapter(context, imageLoader, preferences);
		adapter.setItems(circles);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		case R.id.right_Image:
			showSortPopup(view);
			break;
		// Both sort rows come from the popup. They set the sort, restart from page 1, and close
		// the popup.
		case R.id.tv_one:
			sortType = 0;
			loadMore = false;
			loadCircles();
			sortPopup.dismiss();
			break;
		case R.id.tv_two:
			sortType = 1;
			loadMore = false;
			loadCircles();
			sortPopup.dismiss();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_circle_list);
		context = this;
		initViews();
		loadCircles();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CircleBean circle = (CircleBean) parent.getItemAtPosition(position);
		// isJoin 0 means not joined; other values go straight to the group chat keyed by the
		// circle id as a string.
		if (circle.getIsJoin() == 0) {
			Intent intent = new Intent(this, CircleDetailActivity.class);
			intent.putExtra("circleID", circle.getId());
			startActivityWithTransition(intent);
		} else {
			RongIM.getInstance().startGroupChat(this,
					String.valueOf(circle.getId()), circle.getName());
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore = false;
		loadCircles();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore = true;
		loadCircles();
	}

	/**
	 * Reloads from page 1 whenever the screen comes back from the background.
	 */
	@Override
	protected void onRestart() {
		loadMore = false;
		loadCircles();
		super.onRestart();
	}

}

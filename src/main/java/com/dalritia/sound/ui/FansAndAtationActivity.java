/*
 * Shows a paged, pull-to-refresh list of either the user's fans or the users they follow, chosen
 * by the "flag" extra. onCreate requests page 1 before initViews creates the matching adapter, so
 * it relies on the reply arriving after onCreate returns. FansAndAtationHandler passes each reply
 * to handleResponse, which parses a MineFocusResultsBean, appends its users to the shared users
 * list and hands that list to the adapter. Pulling down resets to page 1 and clears the list;
 * pulling up asks for the next page. page and users are state shared by requests and replies.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.FansAdapter;
import com.dalritia.sound.adapter.FansAdapter2;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.MineFocusResultsBean;
import com.dalritia.sound.domain.UserBean;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;

public class FansAndAtationActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private ImageView backImage;

	private TextView titleView;

	PullToRefreshListView listView;
	private FansAdapter followAdapter;
	private FansAdapter2 fansAdapter;
	private Intent intent;
	// 1 lists fans, 2 lists followed users
	private int listType;
	private MineFocusResultsBean results;
	private ArrayList<UserBean> users = new ArrayList<UserBean>();
	ProgressBar progressBar;
	/**
	 * The request URLs carry their own size=10 and do not read this field.
	 */
	private int pageSize = 10;
	/**
	 * Number of the last page requested.
	 */
	int page = 1;

	private Handler responseHandler = new FansAndAtationHandler(this);

	/**
	 * Only types 1 and 2 send a request; any other type sends nothing.
	 */
	private void requestPage(int page) {
		switch (listType) {
		case 1:
			ApiClient.get((String.format("http://api.service.example/users/my/fans?page=%d&size=10", page)),
					responseHandler);
			break;
		case 2:
			ApiClient.get((String.format("http://api.service.example/users/my/follow?page=%d&size=10", page)),
					responseHandler);
			break;
		}

	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setBackgroundResource(R.drawable.main_back_style);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		if (listType == 1) {
			titleView.setText("全部粉丝");
		} else if (listType == 2) {
			titleView.setText("全部关注");
		}

		progressBar = (ProgressBar) findViewById(R.id.mine_book_list_progress);
		listView = (PullToRefreshListView) findViewById(R.id.fans_atation_list);
		listView.setOnRefreshListener(this);
		// BOTH enables pulling down to reload and pulling up to load more.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (listType == 1) {
			fansAdapter = new FansAdapter2(this);
			listView.setAdapter(fansAdapter);
		} else if (listType == 2) {
			followAdapter = new FansAdapter(this);
			listView.setAdapter(followAdapter);
		}
	}

	/**
	 * Replies are appended to users, never swapped in, so a reload only starts from scratch
	 * because onPullDownToRefresh clears the list first. A non-zero status shows an error toast
	 * and leaves the list unchanged.
	 */
	protected void handleResponse(Message msg) {
		String jsonStr = msg.obj.toString();
		switch (listType) {
		case 1:
			results = gson.fromJson(jsonStr, MineFocusResultsBean.class);
			if (results.getStatus() == 0) {
				users.addAll(results.getData());
				fansAdapter.setItems(users);
			} else {
				ToastUtil.showShortToast(FansAndAtationActivity.this,
						R.string.click_err);
			}
			break;
		case 2:
			results = gson.fromJson(jsonStr, MineFocusResultsBean.class);
			if (results.getStatus() == 0) {
				users.addAll(results.getData());
				followAdapter.setItems(users);
			} else {
				ToastUtil.showShortToast(FansAndAtationActivity.this,
						R.string.click_err);
			}
			listView.onRefreshComplete();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithTransition();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Image:
			this.finish();
			this.onBackPressed();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans_atation);
		intent = getIntent();
		// A missing "flag" gives 0, which means no request, no title and no adapter.
		listType = intent.getIntExtra("flag", 0);
		requestPage(page);
		initViews();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The list is emptied and the adapter is given the empty list before the request, so the
		// page 1 reply refills it from nothing.
		page = 1;
		switch (listType) {
		case 1:
			users.clear();
			fansAdapter.setItems(users);
			requestPage(page);
			break;
		case 2:
			users.clear();
			followAdapter.setItems(users);
			requestPage(page);
			break;
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The counter goes up before the request: after the first load page is 1, so the first
		// pull-up asks for page 2.
		page++;
		switch (listType) {
		case 1:
			requestPage(page);

			break;
		case 2:
			requestPage(page);
			break;
		}
	}

}

/*
 * Shows circles matching a search keyword, ten per page, and lets the user search again, refresh
 * or load more. The keyword comes from the launch intent or the search box; requestCircles encodes
 * it into the query and sends the request to responseHandler. The page is chosen by loadingMore,
 * which the pull callbacks, the search button and onRestart set. Tapping a result opens either the
 * circle's detail screen or its group chat, depending on whether the user has joined.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.CircleListAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.net.ApiClient;

import io.rong.imkit.RongIM;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CircleSearchResultActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private ImageView backButton;
	private TextView titleView;
	private Context context;
	private EditText searchEdit;
	private Button searchButton;
	PullToRefreshListView resultListView;
	CircleListAdapter resultAdapter;
	/**
	 * Comes from the content extra and is replaced on each search button press; every page request
	 * uses the current value.
	 */
	private String keyword;
	ArrayList<CircleBean> circles = new ArrayList<CircleBean>();

	/**
	 * 请求的页码
	 */
	int page = 1;
	/**
	 * 是否加载下一页
	 */
	boolean loadingMore = false;
	private Handler responseHandler = new CircleSearchResultHandler(this);

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setBackgroundResource(R.drawable.main_back_style);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.search_result);
		searchEdit = (EditText) findViewById(R.id.circle_search_result_edit);
		searchEdit.setText(keyword);
		searchButton = (Button) findViewById(R.id.circle_search_result_btn);
		searchButton.setOnClickListener(this);
		resultListView = (PullToRefreshListView) findViewById(R.id.circle_search_result_list);
		resultAdapter = new CircleListAdapter(context, imageLoader, preferences);
		resultAdapter.setItems(circles);
		resultListView.setAdapter(resultAdapter);
		resultListView.setMode(PullToRefreshBase.Mode.BOTH);
		resultListView.setOnRefreshListener(this);
		resultListView.setOnItemClickListener(this);
	}

	private void requestCircles() {
		// A pull up advances the page, while search, refresh and restart reset it to 1; size 10
		// and sort=1 are fixed in the query.
		if (loadingMore) {
			page++;
		} else {
			page = 1;
		}
		String url = String.format(
				"http://api.app-server.example/circles?page=%d&size=10&q=%s&sort=1", page,
				encodeQueryValue(keyword));
		ApiClient.get(url, responseHandler);
	}

	/**
	 * Form-encodes a query value, e.g. a b becomes a+b; null returns null, which String.format
	 * then writes as the text null.
	 */
	private static String encodeQueryValue(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this only turns the checked exception
			// into an unchecked one.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_Image:
				this.onBackPressed();
				break;

			case R.id.circle_search_result_btn:
				// An empty box keeps the previous keyword and results and only shows a toast.
				if (TextUtils.isEmpty(searchEdit.getText())) {
					ToastUtil.showShortToast(this, R.string.please_fillmessage);
				} else {
					keyword = searchEdit.getText().toString();
					// A new keyword always starts again from page 1.
					loadingMore = false;
					requestCircles();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_search_result);
		keyword = getIntent().getStringExtra("content");
		context = this;
		// The first search is sent before initViews puts the same keyword into the box.
		requestCircles();
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CircleBean bean = (CircleBean) parent.getItemAtPosition(position);
		// Circles not yet joined open the detail screen; joined ones go straight to the group
		// chat, with the circle id as the chat target id.
		if (bean.getIsJoin() == 0) {
			Intent i = new Intent(this, CircleDetailActivity.class);
			i.putExtra("circleID", bean.getId());
			startActivityWithTransition(i);
		} else {
			RongIM.getInstance().startGroupChat(this, bean.getId() + "", bean.getName());
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadingMore = false;
		requestCircles();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadingMore = true;
		requestCircles();
	}

	@Override
	protected void onRestart() {
		// Each return to the foreground reloads page 1 for the current keyword.
		loadingMore = false;
		requestCircles();
		super.onRestart();
	}
}

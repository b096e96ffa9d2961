/*
 * Shows paged search results for performances, using the keyword passed in the starting intent's
 * "content" extra and a fixed sort of 1. onCreate reads the keyword, sends the page-1 request and
 * then wires the views. Replies come through the handler field, and handleResult appends them to
 * the shared performances list. Pull-down clears the list and restarts at page 1, and pull-up
 * requests the next page.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.net.Uri;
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
import com.dalritia.sound.adapter.ConcertListAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.PerformancesBean;
import com.dalritia.sound.domain.PerformancesResultBean;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索演出列表
 * @see {@link ConcertListAdapter} 
 */
public class ConcertSearchListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView listView;
	private TextView titleView;
	private ImageView backImage;

	private ConcertListAdapter adapter;

	Context context;

	ProgressBar progressBar;

	/** 存储所有演出列表 */
	private List<PerformancesBean> performances = new ArrayList<PerformancesBean>();

	/** 分页加载页码 上拉下拉使用，每次进入时默认为1 */
	int page = 1;

	/** 搜索的关键字，在第一次初始化页面时，记录搜索内容 取得 */
	private String query;

	/**
	 * Passed to ApiClient.get by loadSearchPage, so every page of this search reports through this
	 * one object.
	 */
	Handler handler = new ConcertSearchListHandler(this);

	private void loadSearchPage(int pageNo) {
		// Uri.encode percent-escapes the keyword so spaces and symbols stay inside the q
		// parameter; e.g. query "jazz live" and pageNo 2 give q=jazz%20live&page=2&size=10.
		String url = String.format(
				"http://api.service.example/performances?sort=1&q=%s&page=%d&size=10",
				Uri.encode(query), pageNo);
		ApiClient.get(url, handler);
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.concert_listview);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.show_concert_list);
		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.main_back_style);
		backImage.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.concert_list_progress);
		// Made visible at once because onCreate has already sent the first request by the time the
		// views are set up.
		progressBar.setVisibility(View.VISIBLE);
		adapter = new ConcertListAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(new ConcertSearchListItemClickListener(this));
	}

	/**
	 * Appends each reply to performances rather than replacing it, which is why pull-down clears
	 * the list first. An empty list with status 0 shows the no-data toast; anything else shows the
	 * error toast.
	 */
	protected void handleResult(Message msg) {
		String response = msg.obj.toString();
		// 加载搜索回来的数据
		PerformancesResultBean resultBean = gson.fromJson(response,
				PerformancesResultBean.class);

		if (resultBean.getStatus() == 0 && resultBean.getData() != null) {
			performances.addAll(resultBean.getData());
			adapter.setItems(performances);
			if (resultBean.getData().size() < 1) {
				ToastUtil.showShortToast(context, R.string.data_no);
			}
		} else {
			ToastUtil.showShortToast(context, R.string.click_err);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Image:
			onBackPressed();
			break;
		}
	}

	/**
	 * query must be set before loadSearchPage runs, since the URL is built from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_concert_list);
		context = this;
		// 获取搜索关键字
		query = getIntent().getStringExtra("content");
		// 加载第一页数据
		loadSearchPage(1);
		// 初始化视图
		initViews();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing the list and handing the empty list to the adapter before the request makes the
		// old results disappear at once, not when the reply comes.
		page = 1;
		// 每次刷新要清空集合中的元素
		performances.clear();
		adapter.setItems(performances);
		loadSearchPage(page);
	}

	// 上拉动作，分页加载数据
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The counter advances before the request; the handler rolls it back if that fails.
		page++;
		loadSearchPage(page);
	}

}

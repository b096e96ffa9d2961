/*
 * Shows paged crowdfunding search results for the keyword in the starting intent's "content"
 * extra, always with sort=1. onCreate reads the keyword, requests page 1 and then wires the views.
 * Replies arrive through the handler field, and handleResult appends them to the shared concerts
 * list. Pull-down empties the list and restarts at page 1, and pull-up requests the following
 * page.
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
import com.dalritia.sound.adapter.CrowdFundingListAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.ConcertBean;
import com.dalritia.sound.domain.RaiseResutleBean;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索众筹列表
 */
public class CrowdFundingSearchListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView listView;
	private TextView titleView;
	private ImageView backImage;

	private CrowdFundingListAdapter adapter;

	Context context;

	ProgressBar progressBar;

	/** 存储所有众筹列表 */
	private List<ConcertBean> concerts = new ArrayList<ConcertBean>();

	/** 分页加载页码 上拉下拉使用，每次进入时默认为1 */
	int page = 1;

	/** 搜索的关键字，在第一次初始化页面时，记录搜索内容 取得 */
	private String query;

	/**
	 * Passed to ApiClient.get on every page request, so all replies for this search come through
	 * this one object.
	 */
	private Handler handler = new CrowdFundingSearchListHandler(this);
	/**
	 * 网络加载列表
	 * @param pageNo 第几页
	 */
	private void loadSearchPage(int pageNo) {
		// Uri.encode percent-escapes the keyword so it stays inside q; e.g. query "folk" and
		// pageNo 3 give q=folk&page=3&size=10.
		String url = String
				.format("http://api.service.example/concerts?sort=1&q=%s&page=%d&size=10",
						Uri.encode(query), pageNo);
		ApiClient.get(url, handler);
	}
	/**
	 * Runs after the first request is already out, so the progress bar is made visible at once.
	 */
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.crowd_funding_listview);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.crowd_list_title);
		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.main_back_style);
		backImage.setOnClickListener(this);
		adapter = new CrowdFundingListAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		progressBar = (ProgressBar) findViewById(R.id.crowd_list_progress);
		progressBar.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(new CrowdFundingSearchListItemClickListener(this));
	}

	/**
	 * Appends rather than replaces, so a restart must clear concerts first, as pull-down does.
	 * Status 0 with an empty list gives the no-data toast; other replies give the error toast.
	 */
	protected void handleResult(Message msg) {
		String response = msg.obj.toString();
		// 加载搜索回来的数据
		RaiseResutleBean resultBean = gson.fromJson(response,
				RaiseResutleBean.class);

		if ( resultBean.getStatus() == 0 && resultBean.getData() != null ) {
			concerts.addAll(resultBean.getData());
			adapter.setItems(concerts);
			if ( resultBean.getData().size() < 1 ) {
				ToastUtil.showShortToast(context , R.string.data_no);
			}
		} else {
			ToastUtil.showShortToast(context , R.string.click_err);
		}
	} 


	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.left_Image:
			finishWithTransition();
			break;
		} 
	}

	/**
	 * query is read before loadSearchPage because the URL is built from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crowd_funding_list);
		context = this;
		// 获取搜索关键字
		query = getIntent().getStringExtra("content");
		// 加载第一页数据
		page = 1;
		loadSearchPage(page);
		
		// 初始化视图
		initViews();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Old results are removed from the adapter immediately, before the page-1 reply comes
		// back.
		page = 1;
		// 每次刷新要清空集合中的元素
		concerts.clear();
		adapter.setItems(concerts);
		loadSearchPage(page);
	}

	// 上拉动作，分页加载数据
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page counter advances before the request; the handler moves it back if that fails.
		page++;
		loadSearchPage(page);
	}

}

/*
 * Searches reservations by the keyword passed in the "content" extra and shows the results in a
 * paged pull-to-refresh list. onCreate requests page 1; pulling down goes back to page 1 and
 * pulling up moves to the next page, and each time loadSearchPage sends the request. The handler
 * passes the reply to handleResult, which replaces the list for page 1 and appends for later
 * pages.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.content.Intent;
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
import com.dalritia.sound.adapter.CrowdFundingOrderAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.ReservationBean;
import com.dalritia.sound.domain.ReservationResultBean;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索订飞列表，关键字由 "content" 传入
 */
public class CrowdReservationSearchListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView refreshListView;
	ProgressBar progressBar;
	/**
	 * Set to this in onCreate before initViews, because the adapter and the toasts use it.
	 */
	Context context;
	Intent resultIntent = new Intent();
	private CrowdFundingOrderAdapter adapter;
	private List<ReservationBean> reservations = new ArrayList<ReservationBean>();
	/**
	 * The page last requested; handleResult reads it to choose between replacing and appending.
	 */
	int page = 1;
	private String query;
	private Handler handler = new CrowdReservationSearchListHandler(this);

	private void loadSearchPage(int pageNo) {
		// Uri.encode escapes the keyword so spaces and reserved characters can go into the query
		// string; pages start at 1.
		String url = String.format("http://api.service.example/reservations?q=%s&page=%d&size=10",
				Uri.encode(query), pageNo);
		ApiClient.get(url, handler);
	}

	private void initViews() {
		ImageView backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.main_back_style);
		backImage.setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.activity_crowd_reservation_search_list_title);
		progressBar = (ProgressBar) findViewById(R.id.crowd_reservation_search_progress);
		refreshListView = (PullToRefreshListView) findViewById(R.id.crowd_reservation_search_listview);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new CrowdFundingOrderAdapter(context);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnItemClickListener(new CrowdReservationSearchListItemClickListener(this));
	}

	protected void handleResult(Message msg) {
		// msg.obj is parsed whole as a ReservationResultBean; only status 0 with non-null data
		// counts as success.
		ReservationResultBean resultBean = gson.fromJson(msg.obj.toString(), ReservationResultBean.class);
		if (resultBean.getStatus() == 0 && resultBean.getData() != null) {
			// 第一页替换列表，之后的页追加
			if (page == 1) {
				reservations.clear();
			}
			// Example: page 1 brings 10 rows and replaces the list; a pull-up sets page to 2, and
			// its 10 rows are appended for 20 in all.
			reservations.addAll(resultBean.getData());
			adapter.setItems(reservations);
			// An empty page still counts as success, so on a later page the earlier rows stay and
			// only the no-data toast shows.
			if (resultBean.getData().size() < 1) {
				ToastUtil.showShortToast(context, R.string.data_no);
			}
		} else {
			ToastUtil.showShortToast(context, R.string.click_err);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_Image) {
			finishWithTransition();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crowd_reservation_search_list);
		// Must come before initViews, which passes context to the adapter.
		context = this;
		query = getIntent().getStringExtra("content");
		initViews();
		loadSearchPage(page);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		loadSearchPage(page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page moves on before the request, so it already names the page being fetched when
		// handleResult runs.
		page++;
		loadSearchPage(page);
	}

}

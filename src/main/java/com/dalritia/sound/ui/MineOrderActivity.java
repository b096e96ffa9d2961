/*
 * Shows an order list that loads ten rows per request, addressed by page number. onCreate builds
 * the views and requests page 1. Pulling down resets page to 1 and pulling up advances it, and
 * each pull passes handler to ApiClient.get. handleMessage parses a JSON reply and uses the shared
 * page field to decide whether to replace or extend orders before giving the list to the adapter.
 * The back image finishes the activity with its transition.
 */
package com.dalritia.sound.ui;

import android.content.Context;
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
import com.dalritia.sound.adapter.MineOrderAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.MineOrderBean;
import com.dalritia.sound.domain.MineOrderResultBean;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单，每页10条。下拉重新加载第一页，上拉加载下一页
 */
public class MineOrderActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	PullToRefreshListView orderListView;
	ProgressBar progressBar;
	/**
	 * The activity itself, captured when the field is initialised and used for the adapter and for
	 * toasts.
	 */
	Context context = MineOrderActivity.this;
	private MineOrderAdapter orderAdapter;
	/**
	 * Holds every page loaded since the last page-1 reply; the adapter receives this same list
	 * after each reply.
	 */
	private List<MineOrderBean> orders = new ArrayList<MineOrderBean>();
	/**
	 * The page most recently requested. handleMessage reads it when a reply arrives, not when the
	 * request is sent.
	 */
	int page = 1;

	private Handler handler = new MineOrderHandler(this);

	private void loadOrders(int page) {
		// page fills the %d in the query, and size is always 10.
		ApiClient.get(String.format("http://api.service.example/users/my/order?page=%d&size=10", page), handler);
	}

	private void initViews() {
		ImageView backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_style);
		backButton.setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.activity_mine_order_title);
		progressBar = (ProgressBar) findViewById(R.id.mine_order_progress);
		orderListView = (PullToRefreshListView) findViewById(R.id.mine_order_listview);
		orderListView.setOnRefreshListener(this);
		// BOTH enables both pull directions, so both OnRefreshListener2 callbacks below can fire.
		orderListView.setMode(PullToRefreshBase.Mode.BOTH);
		orderAdapter = new MineOrderAdapter(context);
		orderListView.setAdapter(orderAdapter);
	}

	protected void handleMessage(Message msg) {
		// gson is not declared here and comes from BaseActivity; msg.obj must hold the reply text.
		MineOrderResultBean resultBean = gson.fromJson(msg.obj.toString(), MineOrderResultBean.class);
		// Only status 0 with non-null data counts as success. Anything else shows the click_err
		// toast and leaves the list as it was.
		if (resultBean.getStatus() == 0 && resultBean.getData() != null) {
			// 第一页替换列表，之后的页追加
			if (page == 1) {
				orders.clear();
			}
			orders.addAll(resultBean.getData());
			// For example, a page-1 reply with 10 orders leaves 10 rows; a later page-2 reply with
			// 4 orders brings the list to 14.
			orderAdapter.setItems(orders);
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
		setContentView(R.layout.activity_mine_order);
		initViews();
		loadOrders(page);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting page before the request makes the reply clear the list instead of appending to
		// it.
		page = 1;
		loadOrders(page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request, so the first pull-up after the initial load asks for
		// page 2.
		page++;
		loadOrders(page);
	}

}

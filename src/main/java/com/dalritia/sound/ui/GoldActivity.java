/*
 * Shows the user's gold balance, taken from the "gold" intent extra, above a pull-to-refresh list
 * of gold exchange items fetched from the gold_exchange endpoint. onCreate builds the views before
 * making the request, so the adapter exists when GoldHandler passes the reply to handleResponse.
 * The reply is parsed into a RequestResultListBean, and its data list replaces goldItems. Pulling
 * down clears the list and fetches it again. The right title button opens GetGoldActivity.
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
import com.dalritia.sound.adapter.GoldExchangeAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.GoldBean;
import com.dalritia.sound.domain.RequestResultListBean;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class GoldActivity extends BaseActivity implements View.OnClickListener,
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	private TextView titleView;
	private TextView getGoldText;
	private TextView goldNumView;
	private ImageView backImage;
	
	ProgressBar progressBar;
	PullToRefreshListView listView;
	private GoldExchangeAdapter goldAdapter;
	private int goldAmount;
	GoldActivity activity=this;


	private List<GoldBean> goldItems = new ArrayList<GoldBean>();
	

	/**
	 * On status 0 the field is pointed at the response's own list, so a later clear in
	 * onPullDownToRefresh empties that list. Any other status shows an error toast and keeps the
	 * current items.
	 */
	void handleResponse(Message msg) {
		String jsonStr = msg.obj.toString();
		RequestResultListBean results = gson.fromJson(jsonStr,
				new GoldResultListTypeToken(GoldActivity.this).getType());
		if (results.getStatus() == 0) {
			goldItems = results.getData();
			goldAdapter.setItems(goldItems);
		} else {
			ToastUtil.showShortToast(activity,
					R.string.click_err);
		}

	}

	private Handler responseHandler = new GoldHandler(this);
	private void requestGoldExchange() {
		ApiClient.get("http://api.service.example/gold_exchange",
				responseHandler);
	}

	private void initViews() {
		// A missing "gold" extra shows 0.
		goldAmount = getIntent().getIntExtra("gold", 0);
		goldNumView = (TextView) findViewById(R.id.gold_num);
		goldNumView.setText(String.valueOf(goldAmount));

		titleView = (TextView) findViewById(R.id.title);

		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setOnClickListener(this);
		titleView.setText(R.string.pc_gold);
		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setImageResource(R.drawable.main_back_white_style);

		getGoldText = (TextView) findViewById(R.id.right_text);
		getGoldText.setText(R.string.pc_get_gold);
		getGoldText.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.pc_gold_list_progress);
		listView = (PullToRefreshListView) findViewById(R.id.pc_gold_listview);
		listView.setOnRefreshListener(this);
		// Only pulling from the start is enabled, so onPullUpToRefresh is never triggered.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		goldAdapter = new GoldExchangeAdapter(activity);
		listView.setAdapter(goldAdapter);
		
		// Item taps are handled in GoldItemClickListener.
		listView.setOnItemClickListener(new GoldItemClickListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithTransition();
	}

	@Override
	public void onClick(View v) {
		Intent intent ;
		switch (v.getId()) {
		case R.id.left_Image:
			onBackPressed();
			break;
		case R.id.right_text:
			intent = new Intent(activity, GetGoldActivity.class);
			startActivityWithTransition(intent);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold);
		initViews();
		requestGoldExchange();
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The request goes out first, then the list is cleared and shown empty at once. The reply
		// later replaces goldItems with the new data.
		requestGoldExchange();
		goldItems.clear();
		goldAdapter.setItems(goldItems);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
	}
}

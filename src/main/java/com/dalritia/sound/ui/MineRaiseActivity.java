/*
 * Shows joined crowdfunding entries ten per request, in a list that pulls in both directions.
 * onCreate sets up the views and requests page 1. Pull-down sets page back to 1 and pull-up moves
 * to the next page, and both send the request with handler. handleMessage parses each JSON reply
 * and, depending on page at that moment, restarts or extends raises before passing it to the
 * adapter. Item taps are routed to MineRaiseItemClickListener, and the back image finishes the
 * activity.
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
import com.dalritia.sound.adapter.MineRaiseAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.MineRaiseBean;
import com.dalritia.sound.domain.MineRaiseResultsBean;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与的众筹，每页10条。下拉重新加载第一页，上拉加载下一页
 */
public class MineRaiseActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	PullToRefreshListView raiseListView;
	ProgressBar progressBar;
	/**
	 * This activity, held as a Context for the adapter and for error toasts.
	 */
	Context context = MineRaiseActivity.this;
	private MineRaiseAdapter raiseAdapter;
	/**
	 * Accumulates every loaded page; the same list instance is handed to the adapter on each
	 * reply.
	 */
	private List<MineRaiseBean> raises = new ArrayList<MineRaiseBean>();
	/**
	 * The last page requested. The reply handler checks it to tell a fresh first page from a
	 * continuation.
	 */
	int page = 1;

	private Handler handler = new MineRaiseHandler(this);

	private void loadRaises(int page) {
		// size is fixed at 10, and only the page number in the query changes between calls.
		ApiClient.get(String.format("http://api.service.example/users/my/join_concert?page=%d&size=10", page), handler);
	}

	private void initViews() {
		ImageView backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_style);
		backButton.setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.activity_mine_raise_title);
		progressBar = (ProgressBar) findViewById(R.id.mine_raise_progress);
		raiseListView = (PullToRefreshListView) findViewById(R.id.mine_raise_listview);
		raiseListView.setOnRefreshListener(this);
		raiseListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The listener is constructed with this activity, so it can reach the activity's state.
		raiseListView.setOnItemClickListener(new MineRaiseItemClickListener(this));
		raiseAdapter = new MineRaiseAdapter(context);
		raiseListView.setAdapter(raiseAdapter);
	}

	protected void handleMessage(Message msg) {
		// Relies on the gson field inherited from BaseActivity; msg.obj is read as the JSON reply
		// string.
		MineRaiseResultsBean resultBean = gson.fromJson(msg.obj.toString(), MineRaiseResultsBean.class);
		// A reply counts as success only with status 0 and a data list present. Otherwise a toast
		// appears and raises keeps its previous rows.
		if (resultBean.getStatus() == 0 && resultBean.getData() != null) {
			// 第一页替换列表，之后的页追加
			if (page == 1) {
				raises.clear();
			}
			raises.addAll(resultBean.getData());
			// For example, 10 entries from page 1 followed by 10 from page 2 leave 20 rows.
			raiseAdapter.setItems(raises);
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
		setContentView(R.layout.activity_mine_raise);
		initViews();
		loadRaises(page);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 1 again, so the arriving reply clears the old entries.
		page = 1;
		loadRaises(page);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances to the next page before requesting, so replies append.
		page++;
		loadRaises(page);
	}

}

/*
 * Shows the performance home screen as two grids, hot and new recommendations, both filled from
 * one home request for the current city. onCreateView reads the saved city code, starts the
 * request, then builds the views and two square-cell adapters. The reply comes back through
 * ShowFragmentHandler, which calls handleHomeResult, handleFailure or the base showLoadFailed.
 * setCityCode switches city and reloads. Pull-to-refresh and the retry text are handed to listener
 * objects built with this fragment.
 */
package com.dalritia.sound.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.ConcertItemAdapter;
import com.dalritia.sound.base.BaseFragment;
import com.dalritia.sound.domain.PerformancesBean;
import com.dalritia.sound.domain.PerformancesHomeResultBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.ui.ConcertListActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.view.GridViewToScrollView;

import java.util.ArrayList;
import java.util.List;

public class ShowFragment extends BaseFragment {
	private GridViewToScrollView newGrid;
	private GridViewToScrollView hotGrid;
	TextView wifiView;

	private TextView hotAllView;
	private TextView newAllView;
	PullToRefreshScrollView refreshScrollView;
	ProgressBar progressBar;
	private LinearLayout newLayout, hotLayout;
	
	public List<PerformancesBean> hotList = new ArrayList<PerformancesBean>();
	public List<PerformancesBean> newList= new ArrayList<PerformancesBean>();
	private PerformancesHomeResultBean homeResult;
	public final int defaultPage=1;
	private int screenWidth;
	private ConcertItemAdapter hotAdapter;
	private ConcertItemAdapter newAdapter;
	private String cityCode;
	/**
	 * Shared by both grid item listeners, which overwrite its "id" extra and class on each tap.
	 */
	Intent detailIntent=new Intent();
	boolean  viewCreated=false;
	/**
	 * Created when the fragment is constructed, so replies are handled on that thread's looper.
	 */
	Handler handler=new ShowFragmentHandler(this);
	/**
	 * Both sections stay hidden and the progress bar shows until a reply arrives. The scroll view
	 * only allows pulling down from the top.
	 */
	private void initViews(View rootView) {
		wifiView = (TextView) rootView.findViewById(R.id.show_wifi);

		newGrid = (GridViewToScrollView) rootView.findViewById(R.id.newrecommendgrid_More);
		hotGrid = (GridViewToScrollView) rootView.findViewById(R.id.hotrecommendgrid_More);

		hotAllView = (TextView) rootView.findViewById(R.id.hotrecommend_all);
		newAllView = (TextView) rootView.findViewById(R.id.newrecommend_all);

		hotAllView.setOnClickListener(this);
		newAllView.setOnClickListener(this);

		refreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.show_Scroll);
		refreshScrollView.setMode(Mode.PULL_FROM_START);
		refreshScrollView.setOnRefreshListener(new ShowFragmentRefreshListener(this));

		progressBar = (ProgressBar) rootView.findViewById(R.id.show_progress);
		progressBar.setVisibility(View.VISIBLE);
		newLayout = (LinearLayout) rootView.findViewById(R.id.ll_new);
		hotLayout = (LinearLayout) rootView.findViewById(R.id.ll_hot);
		newLayout.setVisibility(View.GONE);
		hotLayout.setVisibility(View.GONE);
	}
	
	/**
	 * The response comes back through handler, which routes it to handleHomeResult or
	 * handleFailure, or shows the load failure itself on a timeout.
	 */
	final void loadHomeData() {
		// Without a stored city the default city code is requested
		if (cityCode.isEmpty()) {
			ApiClient.get(String.format("http://api.concerts.example/performances/home?city_code=%s","131"), handler);
		} else {
			// The saved code is placed into the query as it is.
			ApiClient.get(String.format("http://api.concerts.example/performances/home?city_code=%s", cityCode),handler);
		}
	}
	/**
	 * Hides the retry text and progress. A non-zero status or missing data only shows a toast and
	 * leaves the grids as they were. The refresh is completed in both cases and pull-down mode is
	 * set again.
	 */
	protected void handleHomeResult(Message msg) {
		wifiView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		String resp = msg.obj.toString();
		homeResult = gson.fromJson(resp, PerformancesHomeResultBean.class);
		if (homeResult.getStatus() != 0 || homeResult.getData() == null) {
			ToastUtil.showShortToast(activity, R.string.data_no);
		} else {
			showHomeData(homeResult);
		}
		refreshScrollView.onRefreshComplete();
		refreshScrollView.setMode(Mode.PULL_FROM_START);
	}

	/**
	 * Both lists are replaced by the reply's lists, not merged, and the same list objects are
	 * handed to the adapters.
	 */
	public void showHomeData(PerformancesHomeResultBean homeResult) {
		hotList = homeResult.getData().getHotList();
		hotAdapter.setItems(hotList);
		newList = homeResult.getData().getNewList();
		newAdapter.setItems(newList);
		newLayout.setVisibility(View.VISIBLE);
		hotLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Saves the new city and reloads at once.
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
		loadHomeData();
	}
	/**
	 * Clears the current lists in place, which are the same objects the adapters hold. It hides
	 * both sections and shows the retry text with a retry listener, then stops the progress bar
	 * and the refresh.
	 */
	protected void handleFailure(Message msg) {
		hotList.clear();
		hotAdapter.setItems(hotList);
		newList.clear();
		newAdapter.setItems(newList);
		newLayout.setVisibility(View.GONE);
		hotLayout.setVisibility(View.GONE);
		wifiView.setVisibility(View.VISIBLE);
		wifiView.setOnClickListener(new ShowFragmentRetryClickListener(this));
		progressBar.setVisibility(View.GONE);
		refreshScrollView.onRefreshComplete();
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		// Both "all" links open ConcertListActivity without extras.
		switch (view.getId()) {
		case R.id.hotrecommend_all:
			intent.setClass(activity, ConcertListActivity.class);
			break;
		case R.id.newrecommend_all:
			intent.setClass(activity, ConcertListActivity.class);
			break;
		default:
			break;
		}
		startActivityWithTransition(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen width in pixels, used later to size the grid columns.
		screenWidth = dm.widthPixels;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_show, null);
		viewCreated=true;
		this.cityCode=preferences.getString("cityCode");
		// The request starts before initViews and before the adapters exist. Handling the reply
		// touches both, so the reply must come back as a later handler message, after this method
		// returns.
		loadHomeData();
		initViews(rootView);
		// three columns with a gap on each side of every column
		int spaceCount = 3+1, space=getResources().getDimensionPixelSize(R.dimen.space_vertical);
		// The division is already integer division, so floor changes nothing. Example: a width of
		// 1080 with a space of 12 gives (1080 − 4×12) / 3 = 344.
		int w = (int) Math.floor((screenWidth - spaceCount * space) / 3);
		hotGrid.setColumnWidth(w);
		newGrid.setColumnWidth(w);
		
		hotAdapter = new ConcertItemAdapter(getActivity());
		// Cells are square, w by w, to match the column width.
		hotAdapter.setLayoutSize(w, w);
		hotGrid.setAdapter(hotAdapter);
		hotGrid.setOnItemClickListener(new HotRecommendItemClickListener(this));

		
		newAdapter= new ConcertItemAdapter(getActivity());
		newAdapter.setLayoutSize(w, w);
		newGrid.setAdapter(newAdapter);
		newGrid.setOnItemClickListener(new NewRecommendItemClickListener(this));
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}

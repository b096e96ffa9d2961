/*
 * Lists the user's performances from the users/my/performance endpoint in a pull-to-refresh list,
 * with row taps handled by MineShowItemClickListener. Callers pass the page number to
 * requestShows, and replies go to handler. handleMessage parses each reply into a
 * PerformancesResultBean and appends its rows to shows, which is the list given to the adapter in
 * initViews. Pulling down resets page to 1 and empties shows, and pulling up increments page.
 */
package com.dalritia.sound.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.ShowCollectionAdapter;
import com.dalritia.sound.base.BaseFragment;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.PerformancesBean;
import com.dalritia.sound.domain.PerformancesResultBean;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class MineShowFragment extends BaseFragment implements
		OnRefreshListener2<ListView> {

	PullToRefreshListView listView;
	private ShowCollectionAdapter adapter;	
	private PerformancesResultBean result;
	private List<PerformancesBean> shows = new ArrayList<PerformancesBean>();
	ProgressBar progressBar;
	int page = 1;

	@Override
	public void onClick(View v) {

	}

	/**
	 * Only builds the URL and sends it; the callers keep track of the page.
	 */
	private void requestShows(int pageNumber) {
		String url = String.format("http://api.app.example/users/my/performance?page=%d&size=10", pageNumber);
		ApiClient.get(url, handler);
	}

	private void initViews(View v) {
		listView = (PullToRefreshListView) v.findViewById(R.id.mine_collection_listview);
		listView.setOnRefreshListener(this);
		listView.setMode(Mode.BOTH);
		listView.setOnItemClickListener(new MineShowItemClickListener(this));	
		progressBar = (ProgressBar) v.findViewById(R.id.mine_show_fragment_list_progress);
		adapter = new ShowCollectionAdapter(activity);
		// The adapter gets the shows list itself, which handleMessage later appends to and
		// onPullDownToRefresh clears.
		adapter.setItems(shows);
		listView.setAdapter(adapter);
	}

	/**
	 * Status 0 with data appends the rows. Status 0 without data shows a "no data" toast. Any
	 * other status goes to showLoadFailed. The refresh indicator is stopped on every path.
	 */
	protected void handleMessage(Message msg) {
		// Hides the spinner from the first load as soon as any reply arrives.
		progressBar.setVisibility(View.GONE);
		String data = msg.obj.toString();
		result = gson.fromJson(data, PerformancesResultBean.class);
		if (result.getStatus() == 0) {
			if (result.getData() != null) {
				// Example: after pages 1 and 2, shows holds up to 20 rows because each reply
				// appends.
				shows.addAll(result.getData());
				adapter.setItems(shows);
			} else {
				ToastUtil.showShortToast(activity, R.string.data_no);
			}

		} else {
			showLoadFailed();
		}
		listView.onRefreshComplete();
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_mine_tab, null);
		requestShows(page);
		initViews(v);
		return v;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets page and empties shows so the next reply begins a fresh list.
		page = 1;
		requestShows(page);
		shows.clear();
		adapter.setItems(shows);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: page 1 becomes 2, and that reply is added after the existing rows.
		page++;		
		requestShows(page);
	}
	 
	private Handler handler = new MineShowFragmentHandler(this);
}

/*
 * Lists the user's concerts from the users/my/concert endpoint in a pull-to-refresh list and opens
 * RaiseDetailsActivity for a tapped row. Callers pass the page number straight to requestConcerts
 * instead of using a flag. handleMessage parses each JSON reply into a RaiseResutleBean and
 * appends its data to concerts. Pulling down clears concerts and starts again at page 1, and
 * pulling up increments page and appends the result.
 */
package com.dalritia.sound.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.RaiseCollectionAdapter;
import com.dalritia.sound.base.BaseFragment;
import com.dalritia.sound.domain.ConcertBean;
import com.dalritia.sound.domain.RaiseResutleBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.ui.RaiseDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class MineJoinFragment extends BaseFragment implements OnItemClickListener,
		OnRefreshListener2<ListView> {
	PullToRefreshListView listView;
	private RaiseCollectionAdapter adapter;
	private RaiseResutleBean result;
	private List<ConcertBean> concerts = new ArrayList<ConcertBean>();
	ProgressBar progressBar;
	int page = 1;
	private boolean loadMore = false;

	@Override
	public void onClick(View v) {

	}

	/**
	 * Only builds the URL and sends it; the callers keep track of the page.
	 */
	private void requestConcerts(int pageNumber) {
		String url = String.format("http://api.app.example/users/my/concert?page=%d&size=10", pageNumber);
		ApiClient.get(url, handler);
	}

	private void initViews(View v) {
		listView = (PullToRefreshListView) v.findViewById(R.id.mine_collection_listview);
		progressBar = (ProgressBar) v.findViewById(R.id.mine_show_fragment_list_progress);
		adapter = new RaiseCollectionAdapter(activity);
		listView.setAdapter(adapter);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	protected void handleMessage(Message msg) {
		// Hidden on every reply, whatever its status.
		progressBar.setVisibility(View.GONE);
		String data = msg.obj.toString();
		result = gson.fromJson(data, RaiseResutleBean.class);
		// Only status 0 with non-null data changes the list; other replies just end the refresh.
		if (result.getStatus() == 0) {
			if (result.getData() != null) {
				// Appends rather than replaces, so onPullDownToRefresh must clear concerts first.
				// Example: after pages 1 and 2 the list holds up to 20 rows.
				concerts.addAll(result.getData());
				adapter.setItems(concerts);
			}
		}
		// Runs on every path so the pull indicator stops.
		listView.onRefreshComplete();
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_mine_tab, null);
		requestConcerts(page);
		initViews(v);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ConcertBean concertBean = (ConcertBean) parent
				.getItemAtPosition(position);
		Intent intent = new Intent();
		// The detail screen receives the concert's id under the key "id".
		intent.putExtra("id", concertBean.getId());
		intent.setClass(activity, RaiseDetailsActivity.class);
		startActivityWithTransition(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		// Cleared so the page 1 reply fills an empty list instead of being added after the old
		// rows.
		concerts.clear();
		adapter.setItems(concerts);
		requestConcerts(page);
		loadMore = false;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore = true;
		// Example: after page 2, a pull up requests page 3.
		page++;
		requestConcerts(page);
	}

	private Handler handler = new MineJoinFragmentHandler(this);
}

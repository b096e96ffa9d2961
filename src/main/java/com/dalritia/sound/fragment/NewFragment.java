/*
 * Shows a pull-to-refresh list of moods from the moods endpoint, ten per page, with the sort value
 * fixed at 0. onCreateView joins the app bus, wires the views and sends the first request. Pulling
 * down, retrying from the error text and a REFRESH_MOODS event reload page 1, and pulling up asks
 * for the next page. Every request goes through requestMoods, which turns the loadMore flag into a
 * page number and sends the reply to handler. Other bus events patch one mood's favor or comment
 * count in the shared moods list.
 */
package com.dalritia.sound.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.MoodListAdapter;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseFragment;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.ui.EffectActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NewFragment extends BaseFragment implements
		OnRefreshListener2<ListView>{
	 
	private final String TAG = NewFragment.class.getSimpleName();
	PullToRefreshListView listView;
	MoodListAdapter adapter;
	/**
	 * Handed to the adapter in initViews, so onBusEvent edits the same list object the adapter was
	 * given.
	 */
	List<MoodBean> moods = new ArrayList<MoodBean>();
	LinearLayout loadingView;
	TextView netErrorView;
	/**
	 * Each caller sets this just before requestMoods: true moves page forward, false resets it to
	 * 1.
	 */
	boolean loadMore = false;
	int page = 1;
	/**
	 * True for the opening load and error retries, where requestMoods shows the full loading view.
	 * Pulls set it false and rely on the list's own refresh indicator.
	 */
	private boolean firstLoad = true;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Retry: swap the error text for the loading view and start over at page 1.
		case R.id.net_error:
			loadingView.setVisibility(View.VISIBLE);
			netErrorView.setVisibility(View.GONE);
			loadMore = false;
			firstLoad = true;
			requestMoods(firstLoad);
			break;
		case R.id.fragment_new_music_eq:
			startActivityWithTransition(new Intent(getActivity(),EffectActivity.class));
			break;
		default:
			break;
		}
	}

	private void initViews(View v) {
		v.findViewById(R.id.fragment_new_music_eq).setOnClickListener(this);
		loadingView = (LinearLayout) v.findViewById(R.id.loading);
		netErrorView = (TextView) v.findViewById(R.id.net_error);
		netErrorView.setVisibility(View.GONE);
		netErrorView.setOnClickListener(this);
		listView = (PullToRefreshListView) v
				.findViewById(R.id.fragment_new_Listview);
		adapter = new MoodListAdapter(getActivity(), getActivity(),imageLoader);
		adapter.setItems(moods);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NewFragmentItemClickListener(this));
		listView.setOnRefreshListener(this);
		listView.setMode(Mode.BOTH);
	}

	private void requestMoods(boolean loading) {
		if (loading) {
			loadingView.setVisibility(View.VISIBLE);
		}
		// Example: page 3 becomes 4 on a pull up; any other request goes back to 1.
		if (loadMore) {
			page++;
		} else {
			page = 1;
		}

		String url = String.format("http://api.app.example/moods?sort=%d&page=%d&size=10", 0, page);

		ApiClient.get(url, handler);
	}

	@Subscribe
	public void onBusEvent(Marker marker) {
		if (marker == Marker.REFRESH_MOODS) {
			loadMore = false;
			requestMoods(true);
		}
		// Payload index 0 is the mood id and index 1 is the new count. The loop stops at the first
		// match. If no mood has that id, the list is unchanged but is still passed to the adapter
		// again.
		if (marker == Marker.FAVOR_COUNT_CHANGED) {
			// 更新心情的点赞数
			ArrayList<Integer> payload = (ArrayList<Integer>) marker.payload;
			int moodId = payload.get(0);
			int favorCount = payload.get(1);
			for(int i=0;i<moods.size();i++){
				if(moods.get(i).getId() == moodId){
					moods.get(i).getMoodSummary().setFavorCount(favorCount);
					break;
				}
			}
			adapter.setItems(moods);
		}
		if (marker == Marker.COMMENT_COUNT_CHANGED) {
			// 更新心情的评论数
			ArrayList<Integer> payload = (ArrayList<Integer>) marker.payload;
			int moodId = payload.get(0);
			int commentCount = payload.get(1);
			for(int i=0;i<moods.size();i++){
				if(moods.get(i).getId() == moodId){
					moods.get(i).getMoodSummary().setCommentCount(commentCount);
					break;
				}
			}
			adapter.setItems(moods);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_new, null);
		// Registered here and unregistered in onDestroy, so onBusEvent only receives events in
		// between.
		SoundApplication.bus.register(this);
		initViews(v);
		requestMoods(firstLoad);
		return v;
	}

	@Override
	public void onDestroy() {
		// Null if onCreateView never ran, so nothing was registered.
		if (adapter != null) {
			adapter.unregisterReceiver();
		}
		SoundApplication.bus.unregister(this);
		super.onDestroy();
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadingView.setVisibility(View.GONE);
		netErrorView.setVisibility(View.GONE);
		loadMore = false;
		firstLoad = false;
		requestMoods(firstLoad);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadingView.setVisibility(View.GONE);
		netErrorView.setVisibility(View.GONE);
		loadMore = true;
		firstLoad = false;
		requestMoods(firstLoad);
	}

	/**
	 * Instance initializers run at construction, so this is set before onCreateView first calls
	 * requestMoods.
	 */
	private Handler handler = new NewFragmentHandler(this);

}

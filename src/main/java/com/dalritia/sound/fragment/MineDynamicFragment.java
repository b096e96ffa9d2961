/*
 * Lists received comments from the users/my/receive/comments endpoint, ten per page, in a
 * pull-to-refresh list. Pulling down and a REFRESH_COMMENTS bus event reload page 1, and pulling
 * up asks for the next page. All three go through requestComments, which maps the loadMore flag to
 * a page number and sends the reply to handler. The fragment stays on the app bus from
 * onCreateView until onDestroy.
 */
package com.dalritia.sound.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.DynamicMessageAdapter;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseFragment;
import com.dalritia.sound.domain.MineDynamicMessageBean;
import com.dalritia.sound.net.ApiClient;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MineDynamicFragment extends BaseFragment implements OnRefreshListener2<ListView>{

	PullToRefreshListView listView;	
	
	DynamicMessageAdapter adapter;
	List<MineDynamicMessageBean> comments = new ArrayList<MineDynamicMessageBean>();
	int page = 1;
	boolean loadMore = false;
	
	@Override
	public void onClick(View v) {
		
	}

	private void initViews(View view){
		listView = (PullToRefreshListView) view.findViewById(R.id.mine_collection_listview);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(this);
		adapter = new DynamicMessageAdapter(getActivity(),imageLoader);
		listView.setAdapter(adapter);
	}
	
	private void requestComments(){
		// Example: with page 2, a pull up requests page 3, while a pull down or a bus refresh
		// requests page 1.
		if(loadMore){
			page++;
		}
		else{
			page = 1;
		}
		String url = String.format("http://api.app.example/users/my/receive/comments?page=%d&size=10", page);
		ApiClient.get(url, handler);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine_tab, null);
		SoundApplication.bus.register(this);
		// The request needs only handler, which is set at construction, so it can go out before
		// initViews finds the list.
		requestComments();
		initViews(view);
		return view;
	}
	
	@Override
	public void onDestroy() {
		SoundApplication.bus.unregister(this);
		super.onDestroy();
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore = false;
		requestComments();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore = true;
		requestComments();
	}
	
	/**
	 * A field initializer, so it is assigned when the fragment is constructed, before any request.
	 */
	private Handler handler = new MineDynamicFragmentHandler(this);

	@Subscribe	public void onBusEvent(Marker marker) {
		if(marker == Marker.REFRESH_COMMENTS){
			loadMore = false;
			requestComments();
		}
	}
}

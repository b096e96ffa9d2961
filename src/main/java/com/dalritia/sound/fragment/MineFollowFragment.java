/*
 * Lists moods from the users/my/follow/mood endpoint, ten per page, in a pull-to-refresh list. Row
 * taps go to MineFollowItemClickListener. Pulling down resets to page 1 and pulling up moves to
 * the next page. Both go through requestMoods, which posts the reply to handler. onDestroy
 * releases the adapter's registration if the view was built.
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
import com.dalritia.sound.adapter.MineFollowAdapter;
import com.dalritia.sound.base.BaseFragment;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class MineFollowFragment extends BaseFragment implements OnRefreshListener2<ListView>{

	PullToRefreshListView listView;	
	
	MineFollowAdapter adapter;
	List<MoodBean> moods = new ArrayList<MoodBean>();
	int page = 1;
	boolean loadMore = false;
	
	@Override
	public void onClick(View v) {
		
	}

	private void initViews(View view){
		listView = (PullToRefreshListView) view.findViewById(R.id.mine_collection_listview);
		adapter = new MineFollowAdapter(getActivity(),imageLoader);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MineFollowItemClickListener(this));
		listView.setOnRefreshListener(this);
		listView.setMode(Mode.BOTH);
	}
	
	private void requestMoods(){
		// Example: page 2 becomes 3 on a pull up; a pull down always goes back to 1.
		if(loadMore){
			page++;
		}
		else{
			page = 1;
		}
		String url = String.format("http://api.app.example/users/my/follow/mood?page=%d&size=10", page);
		ApiClient.get(url, handler);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine_tab, null);
		// Runs before initViews; only handler is needed here, and it is set at construction.
		requestMoods();
		initViews(view);
		return view;
	}
	
	@Override
	public void onDestroy() {
		// Null if onCreateView never ran.
		if (adapter != null) {
			adapter.unregister();
		}
		super.onDestroy();
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore = false;
		requestMoods();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore = true;
		requestMoods();
	}
	
	private Handler handler = new MineFollowFragmentHandler(this);
}

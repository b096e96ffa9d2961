/*
 * Lists the user's own moods from the users/my/mood endpoint, ten per page, in a pull-to-refresh
 * list. Row taps go to MineReleaseItemClickListener. Pulling down resets to page 1 and pulling up
 * moves to the next page. Both go through requestMoods, which sends the reply to handler.
 * onDestroy unregisters the adapter's receiver if the view was built.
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
import com.dalritia.sound.adapter.MineReleaseAdapter;
import com.dalritia.sound.base.BaseFragment;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class MineReleaseFragment extends BaseFragment implements OnRefreshListener2<ListView>{

	PullToRefreshListView listView;	
	
	MineReleaseAdapter adapter;
	List<MoodBean> moods = new ArrayList<MoodBean>();
	int page = 1;
	boolean loadMore = false;
	
	@Override
	public void onClick(View v) {
		
	}

	private void initViews(View view){
		listView = (PullToRefreshListView) view.findViewById(R.id.mine_collection_listview);
		adapter = new MineReleaseAdapter(getActivity(),imageLoader);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MineReleaseItemClickListener(this));
		listView.setOnRefreshListener(this);
		listView.setMode(Mode.BOTH);
	}
	
	private void requestMoods(){
		// Example: page 2 becomes 3 on a pull up; a pull down always resets to 1.
		if(loadMore){
			page++;
		}
		else{
			page = 1;
		}
		String url = String.format("http://api.app.example/users/my/mood?page=%d&size=10", page);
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
			adapter.unregisterReceiver();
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
	
	private Handler handler = new MineReleaseFragmentHandler(this);
}

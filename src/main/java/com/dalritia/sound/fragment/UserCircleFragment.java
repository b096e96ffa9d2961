/*
 * Lists one user's circles in a pull-to-refresh list, ten per page. onCreateView takes the user id
 * from UserInfoActivity and requests page 1 before building the views. Replies go to a
 * UserCircleFragmentHandler built with this fragment; handleResult appends each good page. Pulling
 * down starts over from page 1 with an empty list, and pulling up requests the next page.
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
import com.dalritia.sound.adapter.PersonalCircleAdapter;
import com.dalritia.sound.base.BaseFragment;
import com.dalritia.sound.domain.CircleBean;
import com.dalritia.sound.domain.RequestResultListBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.ui.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人圈 界面
 */
public class UserCircleFragment extends BaseFragment implements OnRefreshListener2<ListView>{
	ProgressBar progressBar;
	PullToRefreshListView listView;
	private PersonalCircleAdapter adapter;
	private int userId;
	/**
	 * Pages are added to this list; only a pull-down empties it.
	 */
	private List<CircleBean> circleList = new ArrayList<CircleBean>();
	/**
	 * This is the last requested page and starts at 1; a failed request moves it back one.
	 */
	int page = 1;
	/**
	 * Created when the fragment is constructed, so replies run on that thread's looper.
	 */
	private Handler handler=new UserCircleFragmentHandler(this);
	
	private void loadCircles (int pageNum) {
		// Example: userId 7 and page 2 request /users/7/circle?page=2&size=10.
		ApiClient.get(String.format("http://api.concerts.example/users/%d/circle?page=%d&size=10",userId,pageNum), handler);
	}
	private void initViews(View contentView) {
		progressBar = (ProgressBar)contentView.findViewById(R.id.user_circle_progress);
		listView = (PullToRefreshListView)contentView.findViewById(R.id.personal_info_circle_listview);
		this.adapter = new PersonalCircleAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		// Mode.BOTH turns on both pull-down refresh and pull-up paging.
		listView.setMode(Mode.BOTH);
	}
	/**
	 * A page with status 0 and data is appended. Any other reply leaves the list as it is. The
	 * progress bar is hidden and the refresh ends in both cases. If the same page arrived twice,
	 * its items would be listed twice.
	 */
	protected void handleResult(Message msg) {
		progressBar.setVisibility(View.GONE);
		String resp = msg.obj.toString();

		RequestResultListBean<CircleBean> result= gson.fromJson(resp,new UserCircleTypeToken(this).getType());
		if (result.getStatus() == 0 && result.getData() != null) {
			circleList.addAll(result.getData());
			adapter.setItems(circleList);
		}
		listView.onRefreshComplete();
	}
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_user_info_circle, null);
		new UserInfoActivity();
		// The id is read from UserInfoActivity's static userId, so it is whatever that field holds
		// when this view is created.
		userId = UserInfoActivity.userId;
		// The first request goes out before initViews. Handling the reply uses the progress bar,
		// list and adapter, so it must come later through the handler.
		loadCircles(page);
		initViews(view);
		
		return view;

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		loadCircles(page);
		// Clearing right after the request empties the screen while waiting, and the new page 1 is
		// then appended to the empty list.
		circleList.clear();
		adapter.setItems(circleList);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page moves forward before the request, for example from 3 to 4.
		page++;
		loadCircles(page);
	}
	
}

/*
 * Lists the concerts a user has joined in a pull-to-refresh list, ten per page. Tapping one opens
 * RaiseDetailsActivity. onCreateView takes the user id from UserInfoActivity and requests page 1
 * before building the views. Replies go to a UserRaiseFragmentHandler built with this fragment;
 * handleResult appends each good page. Pulling down starts over from page 1 with an empty list,
 * and pulling up requests the next page.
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
import com.dalritia.sound.adapter.MineRaiseAdapter;
import com.dalritia.sound.base.BaseFragment;
import com.dalritia.sound.domain.MineRaiseBean;
import com.dalritia.sound.domain.MineRaiseResultsBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.ui.RaiseDetailsActivity;
import com.dalritia.sound.ui.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人众筹 界面
 */
public class UserRaiseFragment extends BaseFragment implements OnItemClickListener,OnRefreshListener2<ListView> {
	PullToRefreshListView listView;
    private int userId;
	private MineRaiseAdapter adapter;
	ProgressBar progressBar;
	/**
	 * Keeps the most recently parsed reply, which is replaced on each handleResult.
	 */
	private MineRaiseResultsBean raiseResult;
	/**
	 * Pages are added to this list; only a pull-down empties it.
	 */
	private List<MineRaiseBean> raiseList = new ArrayList<MineRaiseBean>();
	/**
	 * This is the last requested page and starts at 1; a failed request moves it back one.
	 */
	int page = 1;
	/**
	 * Created when the fragment is constructed, so replies run on that thread's looper.
	 */
	private Handler handler = new UserRaiseFragmentHandler(this);
	private void loadRaises(int pagenum) {
		// Example: userId 7 and page 3 request /users/7/join_concert?page=3&size=10.
		ApiClient.get(String.format("http://api.concerts.example/users/%d/join_concert?page=%d&size=10",userId,pagenum), handler);
	}
	private void initViews(View view) {
		listView= (PullToRefreshListView) view.findViewById(R.id.personal_info_raise_listview);
		progressBar = (ProgressBar) view.findViewById(R.id.user_raise_progress);
		this.adapter = new MineRaiseAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		// Mode.BOTH turns on both pull-down refresh and pull-up paging.
		listView.setMode(Mode.BOTH);
		listView.setOnItemClickListener(this);
	}
	
	protected void handleResult(Message msg) {
		progressBar.setVisibility(View.GONE);
		String resp = msg.obj.toString();
		// Parsed into a concrete result class, so no TypeToken is needed here.
		raiseResult = gson.fromJson(resp, MineRaiseResultsBean.class);
		// Only status 0 with data appends. Any other reply leaves the list unchanged, and the
		// progress bar and refresh still end.
		if (raiseResult.getStatus() == 0 && raiseResult.getData()!=null) {
			raiseList.addAll(raiseResult.getData());
			adapter.setItems(raiseList);
		}
		listView.onRefreshComplete();
	}
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_user_info_raise, null);
		new UserInfoActivity();
		// The id is read from UserInfoActivity's static userId, so it is whatever that field holds
		// when this view is created.
		userId = UserInfoActivity.userId;
		// The first request goes out before initViews. Handling the reply uses the views and the
		// adapter, so it must come later through the handler.
		loadRaises(page);
		initViews(view);
		return view;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		MineRaiseBean raise = (MineRaiseBean) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		// The id passed on is the id of the joined concert, not of the raise entry.
		intent.putExtra("id", raise.getConcertBean().getId());
		intent.setClass(activity, RaiseDetailsActivity.class);
		startActivityWithTransition(intent);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		loadRaises(page);
		// Clearing right after the request empties the screen while waiting, and the new page 1 is
		// then appended to the empty list.
		raiseList.clear();
		adapter.setItems(raiseList);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page moves forward before the request, for example from 1 to 2.
		page++;
		loadRaises(page);
	}
}

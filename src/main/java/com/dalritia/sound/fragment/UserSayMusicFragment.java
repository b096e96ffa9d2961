/*
 * Lists one user's moods in a pull-to-refresh list, ten per page. Tapping one opens
 * MusicDetailActivity. onCreateView takes the user id from UserInfoActivity and requests page 1
 * before building the views. Replies go to a UserSayMusicFragmentHandler built with this fragment;
 * handleResult parses each good page with a TypeToken and appends it. Pulling down starts over
 * from page 1 with an empty list, and pulling up requests the next page.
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
import com.dalritia.sound.adapter.PersonalSayMusicAdapter;
import com.dalritia.sound.base.BaseFragment;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.domain.RequestResultListBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.ui.MusicDetailActivity;
import com.dalritia.sound.ui.UserInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人说声 界面
 */
public class UserSayMusicFragment extends BaseFragment implements OnItemClickListener,OnRefreshListener2<ListView> {
	PullToRefreshListView listView;
	private PersonalSayMusicAdapter adapter;
	private int userId;
	ProgressBar progressBar;
	/**
	 * Pages are added to this list; only a pull-down empties it.
	 */
	private List<MoodBean> moodList = new ArrayList<MoodBean>();
	/**
	 * This is the last requested page and starts at 1; a failed request moves it back one.
	 */
	int page = 1;
	/**
	 * Created when the fragment is constructed, so replies run on that thread's looper.
	 */
	private Handler handler = new UserSayMusicFragmentHandler(this);

	private void loadMoods(int pageNum) {
		// Example: userId 7 and page 2 request /users/7/mood?page=2&size=10.
		ApiClient.get(String.format("http://api.concerts.example/users/%d/mood?page=%d&size=10",userId,pageNum), handler);
	}
	
	private void initViews(View contentView) {
		progressBar = (ProgressBar)contentView.findViewById(R.id.user_info_progress);
		listView = (PullToRefreshListView) contentView.findViewById(R.id.personal_info_music_listview);
		this.adapter = new PersonalSayMusicAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		// Mode.BOTH turns on both pull-down refresh and pull-up paging.
		listView.setMode(Mode.BOTH);
		listView.setOnItemClickListener(this);
	}
	protected void handleResult(Message msg) {
		progressBar.setVisibility(View.GONE);
		String resp = msg.obj.toString();
		// The TypeToken keeps the generic type, so Gson builds MoodBean elements.
		RequestResultListBean<MoodBean> result= gson.fromJson(resp,new UserSayMusicMoodTypeToken(this).getType());
		// Only status 0 with data appends. Any other reply leaves the list unchanged, and the
		// progress bar and refresh still end.
		if (result.getStatus() == 0 && result.getData() != null) {
			moodList.addAll(result.getData());
			adapter.setItems(moodList);
		}
		listView.onRefreshComplete();
	}
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_info_say_music, null);
		new UserInfoActivity();
		// The id is read from UserInfoActivity's static userId, so it is whatever that field holds
		// when this view is created.
		userId=UserInfoActivity.userId;
		// The first request goes out before initViews. Handling the reply uses the views and the
		// adapter, so it must come later through the handler.
		loadMoods(page);
		initViews(view);
		return view;

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		// The cast requires that the adapter returns MoodBean items.
		MoodBean moodBean = (MoodBean) parent.getItemAtPosition(position);
		
		Intent intent = new Intent();
		
		// Uses the same extra keys as NewFragment's item listener, so MusicDetailActivity receives
		// the same data from either list.
		intent.putExtra("sayMusicID", moodBean.getId());
    	intent.putExtra("musicURL",moodBean.getMusicUrl());
        intent.setClass(activity, MusicDetailActivity.class);
        startActivityWithTransition(intent);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		loadMoods(page);
		// Clearing right after the request empties the screen while waiting, and the new page 1 is
		// then appended to the empty list.
		moodList.clear();
		adapter.setItems(moodList);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page moves forward before the request, for example from 2 to 3.
		page++;
		loadMoods(page);
	}
}

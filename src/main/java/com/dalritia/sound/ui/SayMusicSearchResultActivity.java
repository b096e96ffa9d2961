/*
 * Shows paged search results for a keyword in a pull-to-refresh list. requestData builds a request
 * from keyword and page and hands the response to handler, and handleResult parses a response
 * string and fills dataList, which the SimpleAdapter reads directly. The loadMore flag is set by
 * the pull gestures or the search button before each request. It decides both the page number and
 * whether handleResult appends rows or replaces them. isDetail is read once in onCreate and picks
 * which of two response shapes handleResult parses.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.domain.RequestResultListBean;
import com.dalritia.sound.domain.SayMusicSearchBean;
import com.dalritia.sound.net.ApiClient;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索结果
 */
public class SayMusicSearchResultActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private ImageView backImage;

	private TextView titleView;

	private EditText searchEdit;

	private Button searchButton;

	private final String tag = "SayMusicSearchResultActivity";

	PullToRefreshListView resultList;

	private SimpleAdapter adapter;

	/**
	 * Row maps backing the adapter. handleResult changes this same list and then calls
	 * notifyDataSetChanged, so the adapter sees every change as long as the list object is kept.
	 */
	private ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

	private String keyword;

	/**
	 * Page of the last request. It starts at 1, is reset to 1 for a fresh search and is
	 * incremented before each load-more request.
	 */
	int page = 1;

	/**
	 * True for a pull-up request: requestData advances the page and handleResult appends rows
	 * instead of clearing the list first.
	 */
	private boolean loadMore = false;

	/**
	 * Chooses the response shape parsed in handleResult: a MoodBean list when true, a
	 * SayMusicSearchBean list otherwise.
	 */
	private boolean isDetail;

	private Handler handler = new SayMusicSearchResultHandler(this);

	/**
	 * The back button and title are looked up in the included title view and the other widgets in
	 * the activity layout; keyword must already be read so the edit box can show it.
	 */
	private void initViews(View view) {

		backImage = (ImageView) view.findViewById(R.id.left_Image);
		backImage.setBackgroundResource(R.drawable.main_back_style);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(this);

		titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(R.string.minetalk_music);

		searchEdit = (EditText) findViewById(R.id.say_music_search_result_edit);
		searchEdit.setText(keyword);

		searchButton = (Button) findViewById(R.id.say_music_search_result_btn);
		searchButton.setOnClickListener(this);

		resultList = (PullToRefreshListView) findViewById(R.id.say_music_search_result_list);

		// Each row shows the musicName, orderNum and singer entries of its map; other entries such
		// as musicID ride along for onItemClick.
		adapter = new SimpleAdapter(this, dataList, R.layout.item_say_music_search_list, new String[] { "musicName",
				"orderNum", "singer" }, new int[] { R.id.item_say_music_search_result_music_name,
				R.id.item_say_music_search_result_order_num, R.id.item_say_music_search_result_singer });

		resultList.setAdapter(adapter);
		resultList.setOnRefreshListener(this);
		// BOTH enables pull-down, handled by onPullDownToRefresh, and pull-up, handled by
		// onPullUpToRefresh.
		resultList.setMode(PullToRefreshBase.Mode.BOTH);
		resultList.setOnItemClickListener(this);

	}

	/**
	 * Parses a JSON response with the shared gson into a RequestResultListBean; only status 0 with
	 * non-null data is used.
	 */
	void handleResult(String result) {

		if (isDetail) {
			RequestResultListBean<MoodBean> bean = gson.fromJson(result, new SayMusicSearchResultMoodType()
					.getType());
			if (bean.getStatus() == 0 && bean.getData() != null) {

				// An empty page shows a no-data toast and returns before the list is cleared, so
				// the rows already shown stay.
				if (bean.getData() == null || bean.getData().size() == 0) {
					ToastUtil.showShortToast(this, R.string.data_no);
					return;
				}

				if (!loadMore) {
					dataList.clear();

				}
				for (int i = 0; i < bean.getData().size(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					// The number is taken before the add, so numbering continues across pages:
					// with 10 rows already shown, the first row of the next page gets "11".
					map.put("orderNum", dataList.size() + 1 + "");
					map.put("musicName", bean.getData().get(i).getTitle());
					map.put("singer", bean.getData().get(i).getUser().getNickname());
					// musicID and sayMusicID both hold the same id in this branch.
					map.put("musicID", bean.getData().get(i).getId());
					map.put("musicURL", bean.getData().get(i).getMusicUrl());
					map.put("sayMusicID", bean.getData().get(i).getId());

					dataList.add(map);
				}

				adapter.notifyDataSetChanged();

			} else {
				ToastUtil.showShortToast(this, R.string.net_error);
			}

		} else {
			RequestResultListBean<SayMusicSearchBean> bean = gson.fromJson(result, new SayMusicSearchResultBeanType(
					).getType());
			// In this branch a non-zero status or null data leaves the list as it is and shows no
			// toast.
			if (bean.getStatus() == 0 && bean.getData() != null) {

				if (bean.getData() == null || bean.getData().size() == 0) {
					ToastUtil.showShortToast(this, R.string.data_no);
					return;
				}

				if (!loadMore) {
					dataList.clear();

				}
				for (int i = 0; i < bean.getData().size(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("musicName", bean.getData().get(i).getName());
					map.put("orderNum", dataList.size() + 1 + "");
					map.put("singer", bean.getData().get(i).getSinger().getName());
					map.put("musicID", bean.getData().get(i).getId());

					dataList.add(map);
				}

				adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Asks for 10 results per page with the keyword URI-encoded; the response is delivered to
	 * handler.
	 */
	private void requestData() {
		if (loadMore) {
			page++;
		} else {
			page = 1;
		}
		ApiClient.get(String.format("http://api.music.example/musics?q=%s&page=%d&size=10", Uri.encode(keyword), page), handler);
	}

	/**
	 * Otto delivers posted Marker events here while the activity is registered; only marker6 sends
	 * empty message 2 to handler.
	 */
	@Subscribe
	public void onBusEvent(Marker marker) {
		if (marker == Marker.marker6) {
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		case R.id.say_music_search_result_btn:
			// A new keyword starts again at page 1 and replaces the current rows.
			if (!TextUtils.isEmpty(searchEdit.getText())) {
				keyword = searchEdit.getText().toString();
				loadMore = false;
				requestData();
			} else {
				ToastUtil.showShortToast(this, R.string.please_fillmessage);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_say_music_search_result);

		// The keyword comes from the "context" extra and the mode from the "isDeatail" extra,
		// which defaults to false.
		keyword = getIntent().getStringExtra("context");

		isDetail = getIntent().getBooleanExtra("isDeatail", false);

		View view = findViewById(R.id.say_music_search_result_include_title);

		// Registered here and unregistered in onDestroy, so bus events arrive only between these
		// two calls.
		SoundApplication.bus.register(this);

		initViews(view);

		// The first page is requested as soon as the views exist, with loadMore still false.
		requestData();
	}

	@Override
	public void onDestroy() {
		SoundApplication.bus.unregister(this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The cast holds because handleResult puts HashMap instances in dataList.
		HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);

		Intent intent = new Intent();
		intent.setClass(this, SayMusicAddTagActivity.class);
		intent.putExtra("musicName", (String) map.get("musicName"));
		// musicID is unboxed as an Integer for the extra; the next screen receives it together
		// with the music name.
		intent.putExtra("musicID", (Integer) map.get("musicID"));
		startActivityWithTransition(intent);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore = false;
		requestData();
	}

	/**
	 * Requests the next page and appends it below the current rows.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore = true;
		requestData();
	}

}

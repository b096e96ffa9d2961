/*
 * Shows a paged list of performances loaded from a web endpoint, in one of three sort orders
 * picked from a popup under the title bar's right icon. onCreate sends the page-1 request in hot
 * order before initViews wires the list, adapter and buttons. Replies come through the handler
 * field and are parsed in handleResult, which appends them to the shared performances list and
 * hands that list to the adapter. Picking a sort order or pulling down clears the list and
 * restarts at page 1. Pulling up asks for the next page in the current sortType, so page and
 * sortType together describe what the list holds.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.ConcertListAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.PerformancesBean;
import com.dalritia.sound.domain.PerformancesResultBean;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 演出列表
 * @see {@link ConcertListAdapter} 
 */
public class ConcertListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView listView;
	private TextView titleView;
	private ImageView backImage;
	private ImageView sortImage;

	private ConcertListAdapter adapter;

	Context context;

	ProgressBar progressBar;

	/** 排序方式弹出框 */
	private PopupWindow sortPopup;
	/** 存储所有演出列表 */
	private List<PerformancesBean> performances = new ArrayList<PerformancesBean>();

	/** 最热排序 */
	private final int SORT_HOT = 1;
	/** 最新排序 */
	private final int SORT_UPDATE = 2;
	/** 演出时间排序 */
	private final int SORT_SHOW = 3;

	/** 当前排序类型，默认是为1 SORT_HOT */
	private int sortType = SORT_HOT;
	/** 分页加载页码 上拉下拉使用，每次进入时默认为1 */
	int page = 1;
	/** 是否是上拉 true 是在底部 false 不在底部 */
	private boolean isLoadingMore = false;

	/**
	 * ConcertListHandler is built with this activity and passed to ApiClient.get on every request,
	 * so all three sort orders and both pull directions report through this one object.
	 */
	Handler handler = new ConcertListHandler(this);

	/**
	 * 加载演出列表
	 * 
	 * @param sortType
	 *            排序类型
	 * @param pageNo
	 *            获取第几页
	 */
	private void loadPerformances(int sortType, int pageNo) {
		// Each request asks for 10 items; e.g. sortType 3 and pageNo 2 give sort=3&page=2&size=10.
		String url = String.format(
				"http://api.service.example/performances?sort=%d&page=%d&size=10",
				sortType, pageNo);
		ApiClient.get(url, handler);
	}
	
	/**
	 * 点击右上角显示排序PopupWindow
	 * @param v
	 */
	private void showSortPopup(View v) {
		// A new content view and PopupWindow are built on every tap of the sort icon and replace
		// sortPopup, so the dismiss in onClick acts on the latest popup.
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.item_popup_crowd, null);
		
		TextView tv_one = (TextView) contentView.findViewById(R.id.tv_one);
		TextView tv_two = (TextView) contentView.findViewById(R.id.tv_two);
		TextView tv_three = (TextView) contentView.findViewById(R.id.tv_three);
		TextView tv_four = (TextView) contentView.findViewById(R.id.tv_four);
		tv_one.setText(R.string.raise_sort_hot);
		tv_two.setText(R.string.raise_sort_update);
		tv_three.setText(R.string.raise_sort_show);
		// The shared popup layout has four entries, but this screen has three sort orders, so the
		// fourth is hidden and gets no click listener.
		tv_four.setVisibility(View.GONE);
		
		// The last argument makes the popup focusable, so it takes focus while shown.
		sortPopup = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		sortPopup.setTouchable(true);
		
		// Entry clicks go to onClick, where tv_one, tv_two and tv_three map to SORT_HOT,
		// SORT_UPDATE and SORT_SHOW.
		tv_one.setOnClickListener(this);
		tv_two.setOnClickListener(this);
		tv_three.setOnClickListener(this);
		sortPopup.setTouchInterceptor(new ConcertListTouchListener(this));
		// 设置PopupWindow的背景
		sortPopup.setBackgroundDrawable(getResources().getDrawable(R.color.black_30));
		sortPopup.showAsDropDown(v,0,15);

	}

	/**
	 * Runs after the first request has been sent from onCreate. Mode.BOTH enables pulling in both
	 * directions, which reaches onPullDownToRefresh and onPullUpToRefresh.
	 */
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.concert_listview);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.show_concert_list);
		
		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.main_back_style);
		backImage.setOnClickListener(this);
		
		sortImage = (ImageView) findViewById(R.id.right_Image);
		sortImage.setVisibility(View.VISIBLE);
		sortImage.setImageResource(R.drawable.raise_sort_select);
		sortImage.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.concert_list_progress);

		adapter = new ConcertListAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setOnItemClickListener(new ConcertListItemClickListener(this));
	}
	
	/**
	 * Reads msg.obj as the JSON body. Data is appended and never replaced, so any path that starts
	 * over must clear performances first, as sort changes and pull-down do. A status-0 reply with
	 * an empty list keeps the current items and shows the no-data toast; any other status or a
	 * null list shows the error toast.
	 */
	protected void handleResult(Message msg) {

		String response = msg.obj.toString();
		PerformancesResultBean resultBean = gson.fromJson(response,
				PerformancesResultBean.class);

		// 状态正常并且数据不为空
		if (resultBean.getStatus() == 0 && resultBean.getData() != null) {
			performances.addAll(resultBean.getData());
			adapter.setItems(performances);
			if (resultBean.getData().size() < 1) {
				ToastUtil.showShortToast(context, R.string.data_no);
			}
		} else {
			ToastUtil.showShortToast(context, R.string.click_err);
		}

	}

	@Override
	public void onClick(View v) {
		// Each sort entry clears the list, resets page to 1 and requests that order. It stores the
		// order in sortType so later pulls reuse it.
		switch (v.getId()) {
		case R.id.left_Image:
			onBackPressed();
			break;
		case R.id.right_Image:
			showSortPopup(v);
			break;
		case R.id.tv_one://最热
			performances.clear();
			progressBar.setVisibility(View.VISIBLE);
			page = 1;
			loadPerformances(SORT_HOT,page);
			sortType = SORT_HOT;
			sortPopup.dismiss();
			break;
		case R.id.tv_two://最新
			performances.clear();
			progressBar.setVisibility(View.VISIBLE);
			page = 1;
			loadPerformances(SORT_UPDATE,page);
			sortType = SORT_UPDATE;
			sortPopup.dismiss();
			break;
		case R.id.tv_three:// 时间排序
			performances.clear();
			progressBar.setVisibility(View.VISIBLE);
			page = 1;
			loadPerformances(SORT_SHOW,page);
			sortType = SORT_SHOW;
			sortPopup.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_concert_list);
		context = this;

		// 默认是 最热排序
		sortType = SORT_HOT;
		// 加载第一页数据
		loadPerformances(sortType, 1);

		// 初始化视图
		initViews();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The list is cleared and the empty list is given to the adapter straight away, before the
		// new page-1 reply arrives.
		isLoadingMore = false;
		page = 1;
		switch (sortType) {
		case SORT_HOT:
			performances.clear();
			loadPerformances(SORT_HOT, page);
			break;
		case SORT_UPDATE:
			performances.clear();
			loadPerformances(SORT_UPDATE, page);
			break;
		case SORT_SHOW:
			performances.clear();
			loadPerformances(SORT_SHOW, page);
			break;
		}
		adapter.setItems(performances);
	}

	// 上拉动作，分页加载数据
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page counter moves forward before the request is sent; the handler moves it back
		// if that fails.
		isLoadingMore = true;
		// Each pull asks for one page past the last. After the first load page is 1, so two pulls
		// request pages 2 and 3, and handleResult appends each one.
		switch (sortType) {
		case SORT_HOT:
			page++;
			loadPerformances(SORT_HOT, page);
			break;
		case SORT_UPDATE:
			page++;
			loadPerformances(SORT_UPDATE, page);
			break;
		case SORT_SHOW:
			page++;
			loadPerformances(SORT_SHOW, page);
			break;
		}
	}

}

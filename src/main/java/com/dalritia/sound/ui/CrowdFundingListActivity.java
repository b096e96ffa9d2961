/*
 * Shows a paged list of crowdfunding concerts from a web endpoint in one of four sort orders,
 * chosen from a popup under the right title icon. onCreate requests page 1 in SORT_CROWD_HOT order
 * and then wires the views. Replies come back through the handler field, and handleResult appends
 * them to the shared concerts list. A sort choice or pull-down clears that list and restarts at
 * page 1, while pull-up fetches the next page in the stored sortType. The sort codes sent to the
 * server are not in menu order: the four entries map to 3, 2, 0 and 1.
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
import com.dalritia.sound.adapter.CrowdFundingListAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.ConcertBean;
import com.dalritia.sound.domain.RaiseResutleBean;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 众筹列表
 * 
 * @see {@link CrowdFundingListAdapter}
 */
public class CrowdFundingListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView listView;
	private TextView titleView;
	private ImageView backImage;
	private ImageView sortImage;

	private CrowdFundingListAdapter adapter;

	Context context;

	ProgressBar progressBar;
	
	/** 排序方式弹出框  */
	private PopupWindow sortPopup;
	/** 排序类型  */
	private int sortType;

	/** 存储所有众筹列表 */
	private List<ConcertBean> concerts = new ArrayList<ConcertBean>();

	/** 本期订飞 */
	private final int SORT_CROWD_HOT = 3;
	/** 最新发布 */
	private final int SORT_CROWD_UPDATE = 2;
	/** 全部 */
	private final int SORT_CROWD_ALL = 0;
	/** 开演在前 */
	private final int SORT_CROWD_SHOW = 1;

	/** 当前页码，默认是为1 */
	int page = 1;
	/** 每页的记录条数 */
	private int pageLimit = 6;
	/** 是否是上拉 true 是在底部 false 不在底部 */
	private boolean isLoadingMore = false;

	/** 从网络加载数据返回的handle  */
	private Handler handler = new CrowdFundingListHandler(this);
	/**
	 *  加载众筹列表
	 * @param sortType 排序方式  
	 * @param pageNo 第几页
	 */
	private void loadConcerts(int sortType, int pageNo) {
		// Every request asks for 10 items; e.g. the default SORT_CROWD_HOT and page 1 give
		// sort=3&page=1&size=10.
		String url = String.format(
				"http://api.service.example/concerts?sort=%d&page=%d&size=10",
				sortType, pageNo);
		ApiClient.get(url, handler);
	}
	
	/**
	 * 点击右上角显示排序PopupWindow
	 * 
	 * @param v
	 */
	private void showSortPopup(View v) {
		// A new view and PopupWindow are built on each tap of the sort icon and replace sortPopup,
		// which onClick dismisses after a choice.
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.item_popup_crowd, null);

		TextView tv_one = (TextView) contentView.findViewById(R.id.tv_one);
		TextView tv_two = (TextView) contentView.findViewById(R.id.tv_two);
		TextView tv_three = (TextView) contentView.findViewById(R.id.tv_three);
		TextView tv_four = (TextView) contentView.findViewById(R.id.tv_four);

		// The final true makes the popup focusable while it is shown.
		sortPopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);

		sortPopup.setTouchable(true);

		tv_one.setOnClickListener(this);
		tv_two.setOnClickListener(this);
		tv_three.setOnClickListener(this);
		// All four entries route to onClick, where each one is tied to a single sort code.
		tv_four.setOnClickListener(this);
		sortPopup.setTouchInterceptor(new CrowdFundingListTouchListener(this));
		// 设置PopupWindow的背景
		sortPopup.setBackgroundDrawable(getResources().getDrawable(
				R.color.black_30));
		// Anchored below the sort icon and shifted 15 pixels down.
		sortPopup.showAsDropDown(v, 0, 15);

	}
	
	/**
	 * Runs after onCreate has sent the first request, so the progress bar is shown straight away.
	 * Mode.BOTH routes both pull directions to the OnRefreshListener2 callbacks below.
	 */
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.crowd_funding_listview);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.crowd_list_title);
		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.main_back_style);
		backImage.setOnClickListener(this);
		sortImage = (ImageView) findViewById(R.id.right_Image);
		sortImage.setVisibility(View.VISIBLE);
		sortImage.setImageResource(R.drawable.raise_sort_select);
		sortImage.setOnClickListener(this);
		adapter = new CrowdFundingListAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		progressBar = (ProgressBar) findViewById(R.id.crowd_list_progress);
		progressBar.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(new CrowdFundingListItemClickListener(this));
	}

	/**
	 * Parses msg.obj as JSON and appends the data to concerts, so callers that restart must clear
	 * the list first. Status 0 with an empty list keeps the items and shows the no-data toast; any
	 * other status or a null list shows the error toast.
	 */
	protected void handleResult(Message msg) {
		String response = msg.obj.toString();
		// 加载返回的数据
		RaiseResutleBean resultBean = gson.fromJson(response,
				RaiseResutleBean.class);

		if (resultBean.getStatus() == 0 && resultBean.getData() != null) {
			concerts.addAll(resultBean.getData());
			adapter.setItems(concerts);
			if (resultBean.getData().size() < 1) {
				ToastUtil.showShortToast(context, R.string.data_no);
			}
		} else {
			ToastUtil.showShortToast(context, R.string.click_err);
		}
	}

	@Override
	public void onClick(View v) {
		// Menu entries map to codes out of order: tv_one to 3, tv_two to 2, tv_three to 0 and
		// tv_four to 1. Each clears the list, resets page to 1, sends the request and records
		// sortType for later pulls.
		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		case R.id.right_Image:
			showSortPopup(v);
			break;
		case R.id.tv_one:// 本期定飞
			concerts.clear();
			progressBar.setVisibility(View.VISIBLE);
			page = 1;
			loadConcerts(SORT_CROWD_HOT, page);
			sortType = SORT_CROWD_HOT;
			sortPopup.dismiss();
			break;
		case R.id.tv_two:// 最新发布
			concerts.clear();
			progressBar.setVisibility(View.VISIBLE);
			page = 1;
			loadConcerts(SORT_CROWD_UPDATE, page);
			sortType = SORT_CROWD_UPDATE;
			sortPopup.dismiss();
			break;
		case R.id.tv_three:// 全部
			concerts.clear();
			progressBar.setVisibility(View.VISIBLE);
			page = 1;
			loadConcerts(SORT_CROWD_ALL, page);
			sortType = SORT_CROWD_ALL;
			sortPopup.dismiss();
			break;
		case R.id.tv_four:// 开演在前
			concerts.clear();
			progressBar.setVisibility(View.VISIBLE);
			page = 1;
			loadConcerts(SORT_CROWD_SHOW, page);
			sortType = SORT_CROWD_SHOW;
			sortPopup.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crowd_funding_list);
		context = this;

		// SORT_CROWD_HOT (3) is the starting order, the same one the first popup entry selects.
		sortType = SORT_CROWD_HOT;
		// 加载第一页数据
		page = 1;
		loadConcerts(sortType, page);

		// 初始化视图
		initViews();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Each order clears the list and reloads page 1, and every order except SORT_CROWD_HOT
		// also calls scrollTo(0, 0) on the list view. The adapter gets the empty list at once,
		// before the reply arrives.
		isLoadingMore = false;
		page = 1;
		switch (sortType) {
		case SORT_CROWD_ALL:
			concerts.clear();
			loadConcerts(SORT_CROWD_ALL, page);
			listView.scrollTo(0, 0);
			break;
		case SORT_CROWD_SHOW:
			concerts.clear();
			loadConcerts(SORT_CROWD_SHOW, page);
			listView.scrollTo(0, 0);
			break;
		case SORT_CROWD_UPDATE:
			concerts.clear();
			loadConcerts(SORT_CROWD_UPDATE, page);
			listView.scrollTo(0, 0);
			break;
		case SORT_CROWD_HOT:
			concerts.clear();
			loadConcerts(SORT_CROWD_HOT, page);
			break;
		}
		adapter.setItems(concerts);
	}

	// 上拉动作，分页加载数据
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		isLoadingMore = true;
		// page is raised once before the switch, so the next page is requested in whichever order
		// is active; e.g. page 1 becomes 2.
		page++;
		switch (sortType) {
		case SORT_CROWD_ALL:
			loadConcerts(SORT_CROWD_ALL, page);
			break;
		case SORT_CROWD_SHOW:
			loadConcerts(SORT_CROWD_SHOW, page);
			break;
		case SORT_CROWD_UPDATE:
			loadConcerts(SORT_CROWD_UPDATE, page);
			break;
		case SORT_CROWD_HOT:
			loadConcerts(SORT_CROWD_HOT, page);
			break;
		}

	}

}

/*
 * Shows a paged list of reservations from a web endpoint, with a search box that opens a separate
 * search screen. onCreate registers the activity on the application's Otto bus, requests page 1
 * and then wires the views; onDestroy unregisters it. Replies come through the handler field, and
 * handleResult appends them to the shared reservations list. onBusEvent also edits that list in
 * place when a reservation's hot value changes. Pull-down clears the list and restarts at page 1,
 * and pull-up requests the next page.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.CrowdFundingOrderAdapter;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.ReservationBean;
import com.dalritia.sound.domain.ReservationResultBean;
import com.dalritia.sound.net.ApiClient;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 众筹订飞的列表
 * 
 * @see {@link CrowdFundingOrderAdapter}
 */
public class CrowdReservationListActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private ImageView backImage;
	private TextView titleView;
	PullToRefreshListView listView;
	Context context;
	private CrowdFundingOrderAdapter adapter;
	private Button searchButton;
	private EditText searchText;

	ProgressBar progressBar;
	
	int clickedPosition;

	/**
	 * Holds the most recently parsed reply; handleResult overwrites it on each response.
	 */
	private ReservationResultBean resultBean;
 
	/** 存储所有订飞项目数据  */
	private List<ReservationBean> reservations = new ArrayList<ReservationBean>();

	/** 分页加载页码 上拉下拉使用，每次进入时默认为1 */
	int page = 1;

	/**
	 * One Intent is reused for every search tap; each tap sets its target class and overwrites the
	 * "content" extra.
	 */
	Intent intent = new Intent();
	Handler handler = new CrowdReservationListHandler(this);

	/**
	 * 根据页码加载订飞列表
	 * @param pageNo  加载第几页
	 */
	private void loadReservations(int pageNo) {

		// Each request asks for 10 reservations; e.g. pageNo 2 gives page=2&size=10.
		String url = String.format(
				"http://api.service.example/reservations?page=%d&size=10", pageNo);
		ApiClient.get(url, handler);
	}

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.main_back_style);
		backImage.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.crowd_reservation_title);
		searchButton = (Button) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		searchText = (EditText) findViewById(R.id.search_text);
		listView = (PullToRefreshListView) findViewById(R.id.crowd_order_Listview);
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		progressBar = (ProgressBar) findViewById(R.id.reservation_list_progress);

		adapter = new CrowdFundingOrderAdapter(context);
		// The adapter is given the shared reservations list before any reply arrives, and later
		// updates pass that same list again.
		adapter.setItems(reservations);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CrowdReservationListItemClickListener(this));
		
	}

	/**
	 * Parses msg.obj as JSON into resultBean and appends its data, so pull-down must clear the
	 * list first. Status 0 with an empty list gives the no-data toast; any other status or a null
	 * list gives the error toast.
	 */
	protected void handleResult(Message msg) {
		String response = msg.obj.toString();
		resultBean = gson.fromJson(response, ReservationResultBean.class);

		if (resultBean.getStatus() == 0 && resultBean.getData() != null) {
			reservations.addAll(resultBean.getData());
			adapter.setItems(reservations);
			if (resultBean.getData().size() < 1) {
				ToastUtil.showShortToast(context, R.string.data_no);
			}
		} else {
			ToastUtil.showShortToast(context, R.string.click_err);
		}

	}
	/**
	 * 接收总线事件
	 * @param marker
	 */
	@Subscribe
	public void onBusEvent(Marker marker){
		// 根据事件中传递的id和热度状态更新对应的订飞
    		if (marker == Marker.reservationHotChanged) {
    			// The payload for reservationHotChanged is a list of two integers: the reservation id first,
    			// then the hot value. Only the first reservation with that id is updated. If none
    			// matches, the list stays as it was but is still handed back to the adapter.
    			@SuppressWarnings("unchecked")
				ArrayList<Integer> hotList = (ArrayList<Integer>) marker.payload;
    			int reservationId = hotList.get(0);
    			int isHot = hotList.get(1);
    			for (int i = 0; i < reservations.size(); i++) {
    				if(reservations.get(i).getId() == reservationId){
    					reservations.get(i).setHot(isHot);
    					break;
    				}
    			}
    			adapter.setItems(reservations);
    		} 
    }

	@Override
	public void onClick(View v) {
		String content = "";// 搜索的关键字
		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		// A keyword made only of whitespace also shows the toast and stays on this screen, because
		// trim runs before the TextUtils.isEmpty check.
		case R.id.search_btn:// 搜索
			// 获取关键字
			content = searchText.getText().toString().trim();
			// 如果为空，提示搜索内容为空
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showShortToast(context, R.string.please_fillmessage);
				break;
			}
			// 如果不为空，将搜索的关键字传递到搜索列表界面
			intent.setClass(this, CrowdReservationSearchListActivity.class);
			intent.putExtra("content", content);
			startActivityWithTransition(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crowd_reservation_list);
		// context is this activity, so the bus registration below registers the activity itself,
		// and its @Subscribe method onBusEvent starts receiving events.
		context = this;
		
		//进入页面的时候首先向订阅注册
		SoundApplication.bus.register(context);
		// 加载第一页
		loadReservations(1);
		// 初始化视图
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register call in onCreate, so the bus stops delivering events to this
		// activity once it is destroyed.
		super.onDestroy();
		// 页面销毁时取消订阅
		SoundApplication.bus.unregister(context);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Emptying the list and the adapter before the request removes old rows at once, not when
		// the page-1 reply arrives.
		reservations.clear();
		adapter.setItems(reservations);
		page = 1;
		loadReservations(page);
	}

	// 上拉动作，分页加载数据
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The counter advances before the request; the handler rolls it back if that fails.
		page++;
		loadReservations(page);
	}

}

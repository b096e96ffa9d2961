/*
 * Shows the user's reservations in a pull-to-refresh list that pages in both directions, ten per
 * page. page holds the last page requested. A pull down resets it to 1 and empties the list, and a
 * pull up asks for the next page. handleResult appends each successful parsed reply to bookings,
 * the list that backs the adapter.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.CrowdFundingOrderAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.ReservationBean;
import com.dalritia.sound.domain.ReservationResultBean;
import com.dalritia.sound.net.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class MineBookingActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{
	private TextView titleView;
	private ImageView backButton;
	PullToRefreshListView listView;
	private CrowdFundingOrderAdapter bookingAdapter;
	ProgressBar progressBar;
	private ReservationResultBean resultBean;
	Context context=MineBookingActivity.this;
	private List<ReservationBean> bookings=new ArrayList<ReservationBean>();
	int page=1;
	
	private Handler handler=new MineBookingHandler(this);
	
	private void loadBookings(int page){
		// Integer.valueOf boxes page for %d, so page 2 asks for page=2 with size 10.
		ApiClient.get(String.format("http://api.service.example/users/my/reservation?page=%d&size=10", Integer.valueOf(page)), handler);
	}
	private void initViews() {
		titleView=(TextView)findViewById(R.id.title);
		backButton=(ImageView)findViewById(R.id.left_Image);
		backButton.setOnClickListener(this);
		titleView.setText(R.string.pc_booking_title);
		backButton=(ImageView)findViewById(R.id.left_Image);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_style);
		progressBar=(ProgressBar)findViewById(R.id.mine_book_list_progress);
		listView=(PullToRefreshListView)findViewById(R.id.mine_booking_listview);
		listView.setOnRefreshListener(this);
		// BOTH allows pulling down from the top and up from the bottom, which route to the two
		// refresh callbacks below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(new BookingItemClickListener(this));
		bookingAdapter=new CrowdFundingOrderAdapter(context);
		listView.setAdapter(bookingAdapter);                            
	}
	protected void handleResult(Message msg) {
		String data=msg.obj.toString();
		resultBean=gson.fromJson(data, ReservationResultBean.class);
		// Only a status 0 reply with a data list is appended; anything else shows the error toast
		// and keeps the current rows.
		if (resultBean.getStatus() == 0 && null != resultBean.getData()) {
			bookings.addAll(resultBean.getData());
			bookingAdapter.setItems(bookings);
		}else {
			ToastUtil.showShortToast(context,R.string.click_err);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_booking);
		loadBookings(page);
		initViews();
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Restarts at page 1 and empties the list and the adapter, so page-1 rows go into an empty
		// list instead of after the old ones.
		page=1;
		loadBookings(page);
		bookings.clear();
		bookingAdapter.setItems(bookings);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances page before requesting, so successive pulls ask for pages 2, 3 and so on, each
		// appended to the list.
		page=page+1;
		loadBookings(page);
	}

}

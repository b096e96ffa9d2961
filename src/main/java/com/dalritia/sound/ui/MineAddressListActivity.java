/*
 * Lists the user's saved addresses in a swipe-menu list, loaded by a GET on create. Replies are
 * appended to addressList, which backs the adapter and which deletions shrink by index. Swiped
 * rows get a menu from AddressSwipeMenuCreator, handled by AddressDeleteClickListener, and when
 * the launching intent carries tag 1, row taps also go to AddressItemClickListener. The activity
 * stays registered on the app bus for its lifetime, and an ADDRESS_ADDED event, posted after a
 * successful add, clears and reloads the list.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.AddressAdapter;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.RequestResultListBean;
import com.dalritia.sound.domain.UserPostAddressBean;
import com.dalritia.sound.net.ApiClient;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MineAddressListActivity extends BaseActivity implements View.OnClickListener{
    List<UserPostAddressBean> addressList=new ArrayList<UserPostAddressBean>();
	private Context context;
	private TextView titleView;
	private ImageView backButton;
	private Button addButton;
	ProgressBar progressBar;
	private SwipeMenuListView addressListView;
	private AddressAdapter addressAdapter;
	/**
	 * Row index removed from addressList when a delete reply with status 0 arrives, so it must
	 * name the deleted row before that reply is handled.
	 */
	protected int selectedPosition;
	
	private Handler loadHandler=new MineAddressListLoadingHandler(this);
	
	private int dp2px(int dp) {
        // Scales dp by the screen density and truncates the result: at density 1.5, 25 dp gives
        // 37.5, returned as 37.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());        
	}

	/**
	 * 获取用户收货地址
	 */
	private void loadAddresses() {
		ApiClient.get("http://api.service.example/users/my/address", loadHandler);
	}
	
	private void initViews() {
		titleView=(TextView)findViewById(R.id.title);
		titleView.setText(R.string.pc_mine_address_title);
		backButton=(ImageView)findViewById(R.id.left_Image);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_style);
		backButton.setOnClickListener(this);
		addButton=(Button)findViewById(R.id.mine_add_ddress_btn);
		addButton.setOnClickListener(this);
		progressBar=(ProgressBar)findViewById(R.id.mine_address_list_progress);
		addressListView=(SwipeMenuListView)findViewById(R.id.mine_address_list);
		addressAdapter=new AddressAdapter(context);
		addressListView.setAdapter(addressAdapter);
		// step 1. create a MenuCreator
        AddressSwipeMenuCreator creator = new AddressSwipeMenuCreator(this);
        // set creator
        addressListView.setMenuCreator(creator);
        // step 2. listener item click event
        addressListView.setOnMenuItemClickListener(new AddressDeleteClickListener(this));
        // Row taps are wired only in select mode (tag 1); otherwise rows respond to their swipe
        // menu alone.
        if (selectMode==1) {
        	addressListView.setOnItemClickListener(new AddressItemClickListener(this));
		}
	}
	
	protected void handleDeleteResult(Message msg) {
		String data=msg.obj.toString();
		RequestResultBean requestResultBean=gson.fromJson(data, RequestResultBean.class);
		if (requestResultBean.getStatus() == 0) {
			ToastUtil.showShortToast(context, R.string.pc_mine_address_del_ok);
			// Removes by index through List.remove(int), then hands the shorter list back to the
			// adapter.
			addressList.remove(selectedPosition);
			addressAdapter.setItems(addressList);
		}else{
			showRequestError();
		}
	}

	protected void handleLoadResult(Message msg) {
		progressBar.setVisibility(View.GONE);
		String data=msg.obj.toString();
		RequestResultListBean<UserPostAddressBean> requestResultBean=gson.fromJson(
				data, new AddressListTypeToken(this).getType());
		int status=requestResultBean.getStatus();
		if (status == 0 && null != requestResultBean.getData()) {
			// After the no-data toast, an empty list still replaces the adapter's items.
			if (requestResultBean.getData().size() < 1) {
				ToastUtil.showShortToast(context, R.string.pc_mine_address_data_no);
			}
			// Appends rather than replaces, so a reload must clear addressList first, as
			// onBusEvent does.
			addressList.addAll(requestResultBean.getData());
			addressAdapter.setItems(addressList);
		}else{
			showRequestError();
		}
	}
	
	private int selectMode;
	@Subscribe
	public void onBusEvent(Marker marker) {
		if (marker == Marker.ADDRESS_ADDED) {
			// Cleared before the new GET so the reply does not duplicate the rows already shown.
			addressList.clear();
			loadAddresses();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
			case R.id.left_Image:
				onBackPressed();
				break;
			case R.id.mine_add_ddress_btn:
				intent.setClass(context, MineAddAddressActivity.class);
				startActivityWithTransition(intent);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_address);
		context=this;
		// Read before initViews, which uses it to decide whether row taps are handled.
		selectMode = getIntent().getIntExtra("tag", 0);
        // Pairs with the unregister in onDestroy; between the two, bus events reach onBusEvent.
        SoundApplication.bus.register(context);
		initViews();
		loadAddresses();
	}

	
	Handler deleteHandler=new MineAddressListMessageHandler(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SoundApplication.bus.unregister(context);
	}

}

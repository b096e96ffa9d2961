/*
 * Shows the crowdfunding home for a city: one request fills a reservation list, a
 * recommended-concert grid and an ad pager with dot indicators, and a failure clears all three and
 * shows a retry hint. loadData hands handler, a CrowdfundingFragmentHandler built around this
 * fragment, to ApiClient.get. handleHomeMessage and showNetworkError take a Message and either
 * rebuild the screen from a parsed RaiseHomeResultBean through showHomeData and renderAds, or
 * clear it. A background AutoScrollTask thread started in onCreate advances autoScrollCount and
 * posts to the same handler while autoScrollEnabled is true, until onDestroy clears running. Bus
 * events change the hot value of one reservation in place.
 */
package com.dalritia.sound.fragment;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalritia.sound.R;
import com.dalritia.sound.adapter.ConcertAdapter;
import com.dalritia.sound.adapter.ConcertPagerAdapter;
import com.dalritia.sound.adapter.CrowdFundingOrderAdapter;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseFragment;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.ConcertBean;
import com.dalritia.sound.domain.RaiseHomeResultBean;
import com.dalritia.sound.domain.ReservationBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.ui.CrowdFundingListActivity;
import com.dalritia.sound.ui.CrowdReservationListActivity;
import com.dalritia.sound.view.GridViewToScrollView;
import com.dalritia.sound.view.ListViewToScrollView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CrowdfundingFragment extends BaseFragment {
	TextView wifiHint;
	ProgressBar progressBar;
	private RaiseHomeResultBean homeResult;
	/**
	 * Index of the highlighted ad page; reset to 0 whenever renderAds has at least one ad.
	 */
	int adIndex=0;//顶部广告栏索引
	ViewPager adPager;
	LinearLayout indicatorLayout;
	PullToRefreshScrollView refreshScrollView;
	private String cityCode;


	//顶部广告滚动条
	private ConcertPagerAdapter concertPagerAdapter;
	private List<ImageView> adViews;
	/**
	 * Advanced by AutoScrollTask on each tick and reset to 0 by showHomeData when new ads arrive.
	 */
	int autoScrollCount=0;//已经自动滚动到第几个
	List<ConcertBean> adList=new ArrayList<ConcertBean>();
	/**
	 * Read by the background loop on each pass; while false the loop neither sleeps nor posts.
	 */
	boolean autoScrollEnabled=true;//自动滚动是否开启
	private int screenWidth;

	private LinearLayout reservationLayout;//预约
	private TextView allText;//全部
	private ListViewToScrollView orderListView;
	private CrowdFundingOrderAdapter orderAdapter;

	private LinearLayout contentLayout;//非预约的内容
	private TextView reservationMoreText;//查看更多预约
	private GridViewToScrollView recommendGrid;//推荐活动
	private ConcertAdapter recommendAdapter;


	private List<ConcertBean> concerts=new ArrayList<ConcertBean>();//首页演唱会列表
	private List<ReservationBean> reservations=new ArrayList<ReservationBean>();//预约列表

	/**
	 * Cleared by AutoScrollTask before each sleep; setting it true during the sleep skips that
	 * tick.
	 */
	boolean scrollPending=true;
	/**
	 * volatile so the background loop sees the values written by onDestroy and onStart on the main
	 * thread.
	 */
	private volatile boolean running=true;
	private class AutoScrollTask implements Runnable{
		@Override
		public void run() {
			while (running){
				if (autoScrollEnabled){
					try {
						// Example with the 4000 ms interval: if scrollPending is set 2500 ms into
						// a sleep, that sleep still ends at 4000 ms, the tick is skipped, and the
						// next post comes at 8000 ms.
						scrollPending=false;
						Thread.sleep(autoScrollInterval);
						if (scrollPending) continue;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					autoScrollCount++;
					// obtainMessage with no arguments gives what 0 and no obj.
					handler.obtainMessage().sendToTarget();
				}
			}
		}
	}
	Intent detailIntent=new Intent();
	/**
	 * Milliseconds between auto-scroll ticks.
	 */
	private int autoScrollInterval=4000;
	private boolean needsReload=false;
	boolean viewCreated=false;
	Handler handler =new CrowdfundingFragmentHandler(this);
	private void initViews(View view){
		adPager = (ViewPager) view.findViewById(R.id.concertPager);
		refreshScrollView=(PullToRefreshScrollView) view.findViewById(R.id.crowd_Scroll);
		// Pull-down only; handleHomeMessage sets this mode again after each response.
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshScrollView.setOnRefreshListener(new CrowdfundingRefreshListener(this));
		wifiHint=(TextView)view.findViewById(R.id.crowd_wifi);
		wifiHint.setOnClickListener(this);
		indicatorLayout=(LinearLayout)view.findViewById(R.id.llLayout);
		recommendGrid=(GridViewToScrollView)view.findViewById(R.id.recommend_gridview);
		orderListView=(ListViewToScrollView)view.findViewById(R.id.order_ListView) ;
		reservationMoreText=(TextView)view.findViewById(R.id.crowd_reservation_more);//查看更多预约
		reservationMoreText.setOnClickListener(this);
		allText=(TextView)view.findViewById(R.id.crowd_all);//全部
		allText.setOnClickListener(this);
		progressBar=(ProgressBar)view.findViewById(R.id.crowd_progress);
		// Starts in the loading state: progress shown, both content sections hidden until
		// showHomeData reveals them.
		progressBar.setVisibility(View.VISIBLE);
		contentLayout=(LinearLayout)view.findViewById(R.id.ll_crowd);
		contentLayout.setVisibility(View.GONE);
		reservationLayout=(LinearLayout)view.findViewById(R.id.ll_reservation);
		reservationLayout.setVisibility(View.GONE);

	}
	/**加载数据*/
	final void loadData(){
		// cityCode must be non-null here. An empty code falls back to the fixed code "131";
		// otherwise the stored code goes into the query.
		if (cityCode.isEmpty()){
			ApiClient.get(String.format("http://api.musicapp.example/concerts/home?code=%s","131"), handler);
		}else{
			ApiClient.get(String.format("http://api.musicapp.example/concerts/home?code=%s",cityCode), handler);
		}
	}

	/**渲染广告数据*/
	private void renderAds(){
		// A fresh view list replaces the previous one on each call, and the dots are cleared so
		// there is one dot per ad. Example: three ads give three image views, three dots and dot 0
		// highlighted.
		adViews = new ArrayList<ImageView>();
		// 点的数量要与图片数据的数量相一致
		indicatorLayout.removeAllViews();//清除所有子视图
		for (int i = 0; i < adList.size(); i++) {
			// 循环加入图片
			ImageView imageView = new ImageView(activity);
			// The image URL is the upload base followed by the ad's getAdUri; a failed load shows
			// img_err_rectangle.
			imageLoader.displayImage("http://api.musicapp.example/upload" + adList.get(i).getAdUri(), imageView, ImageOptions.buildOptions(R.drawable.img_err_rectangle));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);//填充
			imageView.setOnClickListener(this);
			adViews.add(imageView);
			// A view keeps only its last click listener, so this replaces the one set two lines
			// above.
			imageView.setOnClickListener(new CrowdfundingBannerClickListener(this));
			// 循环加入点
			View pointView = new View(activity);//小圆点
			pointView.setBackgroundResource(R.drawable.icon_check);
			// The first dot gets icon_normal, the style the focus reset below also uses; the
			// others keep icon_check.
			if (i == 0) {
				pointView.setBackgroundResource(R.drawable.icon_normal);
			}
			// 设置参数
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(25, 10);
            layoutParams.leftMargin = 40;
            pointView.setLayoutParams(layoutParams);
			indicatorLayout.addView(pointView);
		}
		concertPagerAdapter = new ConcertPagerAdapter(adViews);
		adPager.setAdapter(concertPagerAdapter);
		adPager.setOffscreenPageLimit(1);//最大缓存一页
		// Needed because an empty list leaves no child 0, and getChildAt then returns null;
		// adIndex is left unchanged in that case.
		if (adList.size()>0){
			indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.icon_normal);//重置小点焦点
			adIndex=0;
		}
	}


	protected void handleHomeMessage(Message msg){
		// Both hints are hidden first, whatever the outcome.
		wifiHint.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		String result = msg.obj.toString();
		homeResult = gson.fromJson(result,RaiseHomeResultBean.class);
		// A non-zero status leaves the previous lists on screen and only shows the data_no toast.
		if(homeResult.getStatus()==0){//请求成功
			showHomeData(homeResult);
		} else{
			ToastUtil.showShortToast(activity,R.string.data_no);
		}
		// The refresh is completed on both branches and pull-down mode is restored.
		refreshScrollView.onRefreshComplete();
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//可以下拉
	}
	public void showHomeData(RaiseHomeResultBean hr){
		// Each field is pointed at the bean's list and handed to its adapter, so later onBusEvent
		// edits change those lists.
		reservations=hr.getData().getReservations();
		orderAdapter.setItems(reservations);
		concerts=hr.getData().getConcerts();
		recommendAdapter.setItems(concerts);
		contentLayout.setVisibility(View.VISIBLE);
		reservationLayout.setVisibility(View.VISIBLE);
		adList=hr.getData().getAds();
		autoScrollCount=0;
		renderAds();
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
		needsReload=false;
		loadData();
	}

	protected void showNetworkError(Message msg){
		progressBar.setVisibility(View.GONE);
		// Lists are emptied in place, then passed to the adapters again so both views go blank.
		reservations.clear();
		orderAdapter.setItems(reservations);
		concerts.clear();
		recommendAdapter.setItems(concerts);
		contentLayout.setVisibility(View.GONE);
		reservationLayout.setVisibility(View.GONE);
		// With adList empty, renderAds removes every dot and sets an adapter with no pages.
		adList.clear();
		renderAds();
		wifiHint.setVisibility(View.VISIBLE);
		refreshScrollView.onRefreshComplete();
	}

	@Subscribe
	public void onBusEvent(Marker marker) {//接收事件，更新对应预约的hot状态
		// payload is an unchecked List<Integer>: index 0 is the reservation id, index 1 the hot
		// value. Example: [12, 1] sets hot to 1 on the reservation with id 12. Only the first
		// match changes; with no match the list is handed back to the adapter unchanged.
		if (marker == Marker.reservationHotChanged){
			List<Integer> payload=(List<Integer>)marker.payload;
			int id=payload.get(0);
			int isHot=payload.get(1);
			for (int i=0;i<reservations.size();i++){
				if (reservations.get(i).getId()==id){
					reservations.get(i).setHot(isHot);
					break;
				}
			}
			orderAdapter.setItems(reservations);
		}
	}

	@Override
	public void onClick(View v) {
		Intent i=new Intent();
		switch (v.getId()){
		case R.id.crowd_wifi:
			// Retry: swaps the hint for the progress bar and reloads with the current cityCode.
			wifiHint.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			loadData();
			break;
		case R.id.crowd_reservation_more://查看更多预约
			i.setClass(activity, CrowdReservationListActivity.class);
			startActivityWithTransition(i);
			break;
		case R.id.crowd_all://全部
			i.setClass(activity, CrowdFundingListActivity.class);
			startActivityWithTransition(i);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
		// lifetime, not just while its view exists.
		SoundApplication.bus.register(this);
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth=outMetrics.widthPixels;

		// One scroll thread is started per onCreate.
		new Thread(new AutoScrollTask()).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_crowd_funding, null);
		viewCreated=true;
		// Read before loadData, which needs it non-null.
		cityCode=preferences.getString("cityCode");
		initViews(view);
		loadData();
        int gridPadding=getResources().getDimensionPixelSize(R.dimen.space_vertical);//格子间距
		// Three gaps are taken from the width and the rest is split into two columns; integer
		// division already truncates, so floor changes nothing. Example: width 1080 and gap 20
		// give (1080 - 60) / 2 = 510.
		int columnWidth=(int) Math.floor((screenWidth - gridPadding*3) / 2);

		recommendGrid.setColumnWidth(columnWidth);
		recommendAdapter = new ConcertAdapter(getActivity());
		// Cells are square, with the column width on both sides.
		recommendAdapter.setLayoutSize(columnWidth,columnWidth);
		recommendGrid.setAdapter(recommendAdapter);
		recommendGrid.setOnItemClickListener(new CrowdfundingConcertClickListener(this));

		orderAdapter = new CrowdFundingOrderAdapter(activity);
		orderListView.setAdapter(orderAdapter);
		orderListView.setOnItemClickListener(new CrowdfundingReservationClickListener(this));

		adPager.setOnPageChangeListener(new CrowdfundingPageChangeListener(this));
		adPager.setOnTouchListener(new CrowdfundingTouchListener(this));
		return view;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loop sees this only at its next check, so a sleep in progress finishes and can still
		// post one more tick after onDestroy.
		running=false;
		SoundApplication.bus.unregister(this);
	}

	@Override
	public void onStart() {
		// Reset on each start; the thread itself is started only in onCreate.
		running=true;
		super.onStart();
	}

}

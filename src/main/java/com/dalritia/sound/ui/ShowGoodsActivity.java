/*
 * Lets the user pick a showing and a ticket count for one performance and passes the choice on to
 * ShowGoodsSubmitActivity. onCreate reads the performance id, image, title, fees and pick-up
 * address from the intent, requests the plans, and sets up two grids of square cells.
 * handleGoodsResult parses the reply, and showGoods fills the time grid with every plan and the
 * price grid with the first plan's tickets. The plus and minus buttons keep the count between 0
 * and maxNum and recompute totalPrice from unitPrice. Next refuses to continue while totalPrice is
 * zero.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.adapter.PerformancePlanAdapter;
import com.dalritia.sound.adapter.PerformanceTicketAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.PerformanceGoodsResultBean;
import com.dalritia.sound.domain.PerformancePlanBean;
import com.dalritia.sound.domain.PerformanceTicketBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.GridViewToScrollView;

import java.util.ArrayList;
import java.util.List;

public class ShowGoodsActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleText;
	private ImageView leftImage;
	private LinearLayout nextLayout;
	private int screenWidth;
	private FrameLayout goodsLayout;
	private Context context;
	long ticketId;

	Button subtractButton;
	Button addButton;
	TextView totalNumText;
	TextView totalPriceText;

	private PerformanceGoodsResultBean goodsResult;
	private List<PerformancePlanBean> plans = new ArrayList<PerformancePlanBean>();
	List<PerformanceTicketBean> tickets = new ArrayList<PerformanceTicketBean>();
	private PerformancePlanAdapter timeAdapter;
	PerformanceTicketAdapter priceAdapter;
	private GridViewToScrollView priceGrid;
	GridViewToScrollView timeGrid;
	private long performanceId;
	/**
	 * Id of the chosen plan; it is 0 until showGoods sets it to the first plan's id, and it is
	 * sent on as timeId.
	 */
	long timeId = 0;
	/**
	 * Count times unitPrice, recomputed on every plus or minus tap; a zero value blocks the Next
	 * button.
	 */
	long totalPrice;
	long unitPrice;
	private String imageUrl;
	private String titleName;
	/**
	 * Upper bound that the plus branch clamps the ticket count to.
	 */
	long maxNum;
	private long expressMoney;
	private long safeMoney;
	private String takeAddress;
	
	View selectedView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_raise_goods);
		context = this;
		Intent intent = getIntent();
		// The id arrives as an int extra, -1 when missing, and is widened to long.
		performanceId = intent.getIntExtra("id", -1);
		imageUrl = intent.getStringExtra("urlImg");
		titleName = intent.getStringExtra("title");
		takeAddress = intent.getStringExtra("takeAddress");
		safeMoney = intent.getLongExtra("safeMoney", 0);
		expressMoney = intent.getLongExtra("expressMoney", 0);
		initViews();
		fetchPlans();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		int spacing = getResources().getDimensionPixelSize(
				R.dimen.space_vertical);
		// Two columns with three spacings (both edges and the gap): a 1080-pixel width with
		// 20-pixel spacing gives (1080 - 60) / 2 = 510.
		int columnWidth = (int) Math.floor((screenWidth - spacing * 3) / 2);
		timeGrid.setColumnWidth(columnWidth);
		timeAdapter = new PerformancePlanAdapter(context);
		// Cells are square, as tall as the column is wide.
		timeAdapter.setLayoutSize(columnWidth, columnWidth);
		timeGrid.setAdapter(timeAdapter);
		priceGrid.setColumnWidth(columnWidth);
		priceAdapter = new PerformanceTicketAdapter(context);
		priceAdapter.setLayoutSize(columnWidth, columnWidth);
		priceGrid.setAdapter(priceAdapter);
		priceGrid.setOnItemClickListener(new ShowGoodsTicketClickListener(this));
		timeGrid.setOnItemClickListener(new ShowGoodsPlanClickListener(this));
	}

	/**
	 * Reveals the grids and the Next bar, lists every plan, preselects the first plan's id and
	 * shows that plan's tickets. The list must be non-empty because the tickets come from get(0);
	 * handleGoodsResult ensures this.
	 */
	private void showGoods(PerformanceGoodsResultBean result) {
		goodsLayout.setVisibility(View.VISIBLE);
		nextLayout.setVisibility(View.VISIBLE);
		plans = result.getData();
		if (plans.size() > 0) {
			timeId = result.getData().get(0).getId();
		}
		timeAdapter.setItems(plans);
		tickets = result.getData().get(0).getPerformanceTickets();
		priceAdapter.setItems(tickets);
	}

	private Handler messageHandler = new ShowGoodsHandler(this);

	private void fetchPlans() {
		ApiClient.get(String.format("http://api.concerts.example/performances/%d/plans", performanceId),
				messageHandler);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.raise_goods_title);
		leftImage = (ImageView) findViewById(R.id.left_Image);
		leftImage.setVisibility(View.VISIBLE);
		leftImage.setImageResource(R.drawable.main_back_style);
		leftImage.setOnClickListener(this);
		nextLayout = (LinearLayout) findViewById(R.id.ll_next);
		nextLayout.setOnClickListener(this);
		timeGrid = (GridViewToScrollView) findViewById(R.id.goods_time_gridview);
		priceGrid = (GridViewToScrollView) findViewById(R.id.goods_price_gridview);
		goodsLayout = (FrameLayout) findViewById(R.id.goods_fl);
		goodsLayout.setVisibility(View.GONE);
		nextLayout.setVisibility(View.GONE);
		subtractButton = (Button) findViewById(R.id.subtract_prcenum);
		addButton = (Button) findViewById(R.id.add_price);
		totalNumText = (TextView) findViewById(R.id.total_num);
		totalPriceText = (TextView) findViewById(R.id.total_price);
		subtractButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		subtractButton.setClickable(false);
		addButton.setClickable(false);

	}

	/**
	 * Shows the goods only for status 0 with at least one plan; otherwise a no-data toast appears
	 * and the grids stay hidden.
	 */
	protected void handleGoodsResult(Message msg) {
		String json = msg.obj.toString();
		goodsResult = gson.fromJson(json,
				PerformanceGoodsResultBean.class);
		if (goodsResult.getStatus() == 0 && goodsResult.getData().size() > 0) {
			showGoods(goodsResult);
		} else {
			ToastUtil.showShortToast(context, R.string.raise_no_data);
		}
	}

	@Override
	public void onClick(View v) {
		// Every click, including Back, first parses the count text, so total_num must always hold
		// an integer.
		int ticketNum = Integer.parseInt(totalNumText.getText().toString());
		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		case R.id.ll_next:
			// A zero total, from a zero count or a zero price, means nothing has been chosen yet.
			if (totalPrice == 0) {
				ToastUtil.showShortToast(context,
						R.string.raise_performance_select);
				break;
			}
			Intent intent = new Intent();
			// The keys differ from the ones this screen received: the title goes out as titleName
			// and the id as pid.
			Bundle bundle = new Bundle();
			bundle.putString("urlImg", imageUrl);
			bundle.putString("titleName", titleName);
			bundle.putInt("ticketNum", ticketNum);
			bundle.putLong("pid", performanceId);
			bundle.putLong("ticketId", ticketId);
			bundle.putLong("totalPrice", totalPrice);
			bundle.putLong("timeId", timeId);
			bundle.putLong("expressMoney", expressMoney);
			bundle.putLong("safeMoney", safeMoney);
			bundle.putString("takeAddress", takeAddress);
			intent.setClass(context, ShowGoodsSubmitActivity.class);
			intent.putExtras(bundle);
			startActivityWithTransition(intent);
			break;
		case R.id.subtract_prcenum:
			addButton.setClickable(true);
			// At zero the count stays 0 and minus is disabled; otherwise it drops by one. Plus is
			// re-enabled either way. Example: count 2 and unitPrice 18000 give count 1 and
			// totalPrice 18000, shown as ¥ 180 after dividing by 100.
			if (ticketNum == 0) {
				subtractButton.setClickable(false);
				totalNumText.setText("0");
				
			} else {
				ticketNum--;
				totalNumText.setText(ticketNum + "");
			}
			totalPrice = unitPrice * ticketNum;
			totalPriceText.setText("¥ " + totalPrice / 100);
			break;
		case R.id.add_price:
			subtractButton.setClickable(true);
			// At or above maxNum the text is clamped to maxNum and plus is disabled, and the total
			// uses the parsed count: with maxNum 4 and count 4, the total stays at 4 times
			// unitPrice.
			if (ticketNum >= maxNum) {
				totalNumText.setText(String.valueOf(maxNum));
				addButton.setClickable(false);
			} else {
				ticketNum++;
				totalNumText.setText(ticketNum + "");
			}
			totalPrice = unitPrice * ticketNum;
			totalPriceText.setText("¥ " + totalPrice / 100);
			break;
		}
	}
}

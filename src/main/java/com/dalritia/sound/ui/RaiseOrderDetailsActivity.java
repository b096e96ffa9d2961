/*
 * Shows one reservation's details, lets a logged-in user reserve or share it, and lists related
 * reservations that open on tap. onCreate reads the id and sends a GET. That reply, like the later
 * reservation POST, is handed to detailHandler. handleResponse uses the isReserving flag to tell
 * which kind of reply a message holds. showDetail fills the views and builds the ShareHelper and
 * the recommendation row. A successful reservation raises the shown popularity by one and posts it
 * on the app bus.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.ShareHelper;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.MoreReservationsBean;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.ReservationDetailsResultBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.SharePopupWindow;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 众筹详情页
 * */
public class RaiseOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
	// All the declared views.
	private TextView titleText;
	private TextView nameText;
	private ImageView backImage;
	private TextView hotText;
	TextView showMoreText;
	private ImageView shareImage, coverImage;
	private LinearLayout orderLayout, galleryLayout;

	// 控制查看更多隐藏部分
	private boolean isCollapsed = true;
	// 是否已发起预约请求
	private boolean isReserving = false;

	private LayoutInflater inflater;
	// 加载查看详情部分
	TextView detailText;
	private TextView recommendTitle;
	private LinearLayout raiseOrderLayout;
	ProgressBar progressBar;
	private String cityCode;
	// 当前activity的实例
	Context context;
	private HorizontalScrollView recommendScroll;

	private RequestResultBean orderResult;
	ReservationDetailsResultBean reservationDetail;

	// 预约id
	int reservationId;

	// 分享pop
	SharePopupWindow sharePopup;
	ShareHelper shareHelper;
	// 微信API
	IWXAPI wxApi;

	private void showSharePopup(View v) {
		// Anchored at the bottom centre of the window; setBackgroundAlpha(0.6f) dims the screen
		// behind the popup.
		sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		sharePopup.setBackgroundAlpha(0.6f);
	}

	class ShareCallback implements PlatformActionListener {

		@Override
		public void onCancel(Platform platform, int action) {
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> map) {
			// Only a completed share is reported back, as message 2 on detailHandler; cancel and
			// error are ignored.
			detailHandler.sendEmptyMessage(2);
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
		}

	}

	/**
	 * 处理检测是否可以预约结果并进行相关操作
	 */
	private void handleOrderResult() {
		// Status 0 means reserved and 10 means the reservation is not allowed; any other status
		// gives no feedback.
		if (orderResult.getStatus() == 0) {
			// 可以预约
			ToastUtil.showShortToast(context, R.string.raise_order_success);
			// Popularity is shown one higher than the loaded value; for example, a loaded hot of
			// 41 shows 42 and posts the list [reservationId, 42] with reservationHotChanged.
			hotText.setText("人气:" + (reservationDetail.getData().getHot() + 1L));

			ArrayList<Integer> payload = new ArrayList<Integer>(2);
			payload.add(reservationId);
			payload.add((int) (reservationDetail.getData().getHot() + 1L));
			Marker.reservationHotChanged.payload = payload;
			SoundApplication.bus.post(Marker.reservationHotChanged);
		} else if (10 == orderResult.getStatus()) {
			// 不可预约
			ToastUtil.showShortToast(context, R.string.raise_order_err);
		}
	}

	private void requestDetail() {
		ApiClient.get(String.format("https://api.ticketing.example/reservations/%d", reservationId), detailHandler);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.order_details_title);
		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.main_back_style);
		backImage.setOnClickListener(this);

		shareImage = (ImageView) findViewById(R.id.right_Image);
		shareImage.setVisibility(View.VISIBLE);
		shareImage.setImageResource(R.drawable.share_black_select);
		shareImage.setOnClickListener(this);

		coverImage = (ImageView) findViewById(R.id.order_img);
		nameText = (TextView) findViewById(R.id.order_name);
		recommendTitle = (TextView) findViewById(R.id.order_details_recommend);
		hotText = (TextView) findViewById(R.id.order_num);

		progressBar = (ProgressBar) findViewById(R.id.raise_order_detail_progress);
		raiseOrderLayout = (LinearLayout) findViewById(R.id.raise_order_ll);
		raiseOrderLayout.setVisibility(View.GONE);

		detailText = (TextView) findViewById(R.id.detail_content);
		showMoreText = (TextView) findViewById(R.id.showMore);
		orderLayout = (LinearLayout) findViewById(R.id.ll_order);
		orderLayout.setOnClickListener(this);
		recommendScroll = (HorizontalScrollView) findViewById(R.id.hscrollview);

		// 初始化分享窗口
		sharePopup = new SharePopupWindow(this, shareItemListener);
		inflater = LayoutInflater.from(this);
		galleryLayout = (LinearLayout) findViewById(R.id.gallery);

	}

	private void requestReservation() {
		cityCode = preferences.getString("cityCode");
		isReserving = true;
		// With no stored city code, the request falls back to the fixed code 131.
		if (cityCode.isEmpty()) {
			ApiClient.postJson(String.format("https://api.ticketing.example/reservations/%d/reservation?city_code=%s",
					reservationId, "131"), "", detailHandler);
		} else {
			ApiClient.postJson(String.format("https://api.ticketing.example/reservations/%d/reservation?city_code=%s",
					reservationId, cityCode), "", detailHandler);
		}
	}

	private Handler detailHandler = new OrderDetailsShareHandler(this);

	private Handler orderHandler = new OrderDetailsNoopHandler(this);

	/**
	 * 分享界面popup 点击事件
	 * */
	private AdapterView.OnItemClickListener shareItemListener = new OrderDetailsShareItemClickListener(this);

	/**
	 * 解析预约详情及预约结果
	 * */
	protected void handleResponse(Message msg) {
		String resultData;
		// Both requests use detailHandler, so this flag decides whether the message is a
		// reservation result or the detail payload.
		if (isReserving) {
			// 判断预约是否成功
			resultData = msg.obj.toString();
			orderResult = gson.fromJson(resultData, RequestResultBean.class);
			handleOrderResult();
		} else {
			// 预约信息返回
			resultData = msg.obj.toString();
			reservationDetail = gson.fromJson(resultData, ReservationDetailsResultBean.class);
			if (reservationDetail.getStatus() == 0 && (reservationDetail.getData() != null)) {
				showDetail();
			} else {
				ToastUtil.showShortToast(context, R.string.sound_data_err);
				// Without valid details, share and reserve become unclickable, because both depend
				// on reservationDetail data and on the shareHelper that showDetail would build.
				shareImage.setClickable(false);
				orderLayout.setClickable(false);
			}
		}
	}

	protected void showDetail() {
		raiseOrderLayout.setVisibility(View.VISIBLE);

		detailText.setText(reservationDetail.getData().getDes());
		nameText.setText(reservationDetail.getData().getTitle());
		hotText.setText("人气: " + reservationDetail.getData().getHot());
		// Cover paths from the reply are appended to the upload base URL, and the same URL is
		// given to the share helper as its image.
		String coverUrl = "https://api.ticketing.example/upload" + reservationDetail.getData().getCoverUri();
		ImageLoader.getInstance().displayImage(coverUrl, coverImage,
				ImageOptions.buildOptions(R.drawable.img_err_rectangle));

		// 设置分享时信息
		String shareUrl = String.format("https://api.ticketing.example/shares/reservation?id=%d", reservationId);
		ShareCallback shareCallback = new ShareCallback();
		shareHelper = new ShareHelper(shareUrl, coverUrl, reservationDetail.getData().getDes(), reservationDetail
				.getData().getTitle(), context, shareCallback);

		// The recommendation strip and its title are hidden when the list is null or empty.
		if (reservationDetail.getData().getMoreReservations() == null
				|| reservationDetail.getData().getMoreReservations().size() == 0) {
			recommendScroll.setVisibility(View.GONE);
			recommendTitle.setVisibility(View.GONE);
		} else {
			// 加载推荐列表
			galleryLayout.removeAllViews();
			recommendTitle.setVisibility(View.VISIBLE);
			recommendScroll.setVisibility(View.VISIBLE);
			for (int i = 0; i < reservationDetail.getData().getMoreReservations().size(); i++) {
				final MoreReservationsBean moreReservationBean = reservationDetail.getData()
						.getMoreReservations().get(i);
				View view = LayoutInflater.from(this).inflate(R.layout.item_recommend, galleryLayout, false);
				ImageView recommendImage = (ImageView) view.findViewById(R.id.content_img);
				String imageUrl = "https://api.ticketing.example/upload" + moreReservationBean.getCoverUri();
				imageLoader.displayImage(imageUrl, recommendImage, ImageOptions.buildOptions(R.drawable.img_err_square));
				TextView nameText = (TextView) view.findViewById(R.id.content_text);
				nameText.setText(moreReservationBean.getTitle());
				galleryLayout.addView(view);

				// Each item view gets its own listener holding that item's bean.
				view.setOnClickListener(new MoreReservationClickListener(this, moreReservationBean));
			}
		}

		// 获取详情文字长度并切换控件
		detailText.getViewTreeObserver().addOnGlobalLayoutListener(new OrderDetailsLayoutListener(this));
		showMoreText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		case R.id.right_Image:
			// Sharing needs both the session cookie (isLogin) and the "login" preference. Each failure
			// takes a different path.
			if (!isLogin()) {
				showLoginTip();
				return;
			} else {
				if (!preferences.getBoolean("login", false)) {
					ToastUtil.showShortToast(context, R.string.login_first);
					intent.setClass(context, LoginActivity.class);
					startActivityWithTransition(intent);
					return;
				}
			}
			showSharePopup(v);
			break;
		case R.id.showMore:
			if (isCollapsed) {
				isCollapsed = false;
				detailText.setEllipsize(null);
				// isCollapsed is false here, so setSingleLine(false) lets the text wrap over as
				// many lines as it needs.
				detailText.setSingleLine(isCollapsed);
				showMoreText.setText(R.string.raise_pack_up);
			} else {
				isCollapsed = true;
				detailText.setEllipsize(TextUtils.TruncateAt.END);
				detailText.setLines(3);
				showMoreText.setText(R.string.findmore);
			}
			break;
		case R.id.ll_order:
			// Reserving goes through the same two login checks as sharing.
			if (!isLogin()) {
				showLoginTip();
				return;
			} else {
				if (!preferences.getBoolean("login", false)) {
					ToastUtil.showShortToast(context, R.string.login_first);
					intent.setClass(context, LoginActivity.class);
					startActivityWithTransition(intent);
					return;
				}
			}
			requestReservation();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_raise_order_details);
		context = this;
		// A missing id extra defaults to 1, so the screen then loads reservation 1.
		reservationId = getIntent().getIntExtra("id", 1);
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		initViews();
		// Runs while isReserving is still false, so handleResponse parses the reply as details.
		requestDetail();
	}

}

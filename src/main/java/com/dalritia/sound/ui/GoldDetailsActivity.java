/*
 * Shows one gold-exchange item and lets the user redeem it with a chosen payment method and postal
 * address. onCreate registers with the app bus and the WeChat API, reads the item id from the
 * launching intent and requests the item's details, which are then bound into the views. The
 * address arrives later as a bus event, and the payment method comes from the two option rows. The
 * submit button posts both to the exchange endpoint. A successful pay response either builds a
 * WeChat PayReq from the returned fields or hands the data to a background Alipay runnable,
 * depending on the current payType.
 */
package com.dalritia.sound.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.domain.GoldBean;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.UserPostAddressBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.ToastUtil;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 金币兑换详情界面
 */
public class GoldDetailsActivity extends BaseActivity implements OnClickListener {
	/**
	 * Alias of this, used as the Context for toasts and intents.
	 */
	GoldDetailsActivity self = this;
	private RelativeLayout addressLayout;

	private TextView addressView;

	/**
	 * Set only by onBusEvent when an address is selected; submitExchange sends its id.
	 */
	private UserPostAddressBean address;
	/**
	 * Read from the "id" intent extra in initViews, 0 when absent; it fills both the detail and
	 * the exchange URLs.
	 */
	private int goldId;
	private Button submitButton;
	/**
	 * 10 means no method chosen yet, 0 is the Alipay row and 1 the WeChat row; submitExchange
	 * refuses to send while it is 10, and handlePayResponse branches on 0 and 1.
	 */
	private int payType = 10;
	private ImageView leftImage;
	private TextView titleView;
	private ImageView coverImage;
	private TextView statusView;
	private TextView goldTitleView;
	private TextView desView;
	private TextView ruleView;
	private RelativeLayout alipayLayout;
	private RelativeLayout wechatLayout;
	private CheckBox alipayBox;
	private CheckBox wechatBox;

	/**
	 * Parses msg.obj as a JSON RequestResultBean holding a GoldBean; the anonymous TypeToken
	 * subclass keeps the generic type that erasure would lose. Status 0 binds the item, and any
	 * other status shows the shared request error.
	 */
	void handleDetailResponse(Message msg) {
		String respMsg = msg.obj.toString();
		RequestResultBean<GoldBean> result = gson.fromJson(respMsg,
				new TypeToken<RequestResultBean<GoldBean>>() {
				}.getType());
		if (result.getStatus() == 0) {
			GoldBean data = result.getData();
			bindGold(data);
		} else {
			showRequestError();
		}

	}

	/**
	 * The cover URI from the bean is appended to the upload base path. Status 0 reads "in
	 * progress" and any other value "ended". The title fills both the bar title and the body
	 * title.
	 */
	private void bindGold(GoldBean data) {
		titleView.setText(data.getTitle());
		String url = "http://api.backend.example/upload" + data.getCoverUri();
		imageLoader.displayImage(url, coverImage, ImageOptions.buildOptions(R.drawable.gold_item_img_default));
		String status = (data.getStatus() == 0 ? "进行中" : "已结束");
		statusView.setText(status);
		goldTitleView.setText(data.getTitle());
		desView.setText(data.getDes());
		ruleView.setText(data.getRule());
	}

	/**
	 * The submit button is disabled while the request is built and re-enabled at the end on every
	 * path, because each failure is caught and only reported.
	 */
	private void startWechatPay(String data) {
		submitButton.setEnabled(false);
		try {
			if (data != null) {
				JSONObject json = new JSONObject(data.toString());

				// A "retcode" key marks an error payload, whose "retmsg" is logged and shown
				// instead of starting payment.
				if (null != json && !json.has("retcode")) {
					PayReq req = new PayReq();

					req.appId = json.getString("appid");
					req.partnerId = json.getString("partnerid");
					req.prepayId = json.getString("prepayid");
					req.nonceStr = json.getString("noncestr");
					req.timeStamp = json.getString("timestamp");
					req.packageValue = json.getString("package");
					req.sign = json.getString("sign");
					req.extData = "app data";
					wxApi.sendReq(req);
				} else {
					Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
					Toast.makeText(self, "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
				}
			} else {
				Log.d("PAY_GET", "服务器请求错误");
				Toast.makeText(self, "服务器请求错误", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.e("PAY_GET", "异常：" + e.getMessage());
			Toast.makeText(self, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		submitButton.setEnabled(true);

	}

	/**
	 * The data string is handed on as the payment payload. Status 1003 shows the not-enough-gold
	 * message, and every other non-zero status shows the generic purchase error.
	 */
	void handlePayResponse(Message msg) {
		String respMsg = msg.obj.toString();
		RequestResultBean<String> result = gson.fromJson(respMsg,
				new TypeToken<RequestResultBean<String>>() {
				}.getType());
		if (result.getStatus() == 0) {
			// payType is read when this response is handled, not when the request was sent.
			if (payType == 1) {
				// minimum WeChat API level that supports payment
				boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
				if (isPaySupported) {
					String data = result.getData();
					startWechatPay(data);
				} else {
					ToastUtil.showShortToast(self, R.string.raise_buy_wechat_err);
				}
			} else if (payType == 0) {
				String data = result.getData();
				payWithAlipay(data);
			}
		} else {
			if (1003 == result.getStatus()) {
				ToastUtil.showShortToast(self, R.string.mine_gold_no);
			} else {
				ToastUtil.showShortToast(self, R.string.raise_buy_err);
			}
		}

	}

	/**
	 * PayRunnable runs on a new thread, so the pay call stays off the main thread.
	 */
	private void payWithAlipay(String data) {
		PayRunnable payRunnable = new PayRunnable(self, data);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * detailHandler receives loadDetail results and exchangeHandler receives submitExchange
	 * results; each is built with this Activity.
	 */
	private Handler detailHandler = new GoldDetailsDataHandler(this);
	private Handler exchangeHandler = new GoldDetailsStatusHandler(this);
	@SuppressLint("HandlerLeak")
	Handler responseHandler = new GoldDetailsPayHandler(this);
	private IWXAPI wxApi;

	/**
	 * With no "id" extra, goldId is 0 and that value goes into the path.
	 */
	private void loadDetail() {
		String url = String.format("http://api.backend.example/gold_exchange/%d", goldId);
		ApiClient.get(url, detailHandler);
	}

	/**
	 * Must run after setContentView, and before loadDetail, which needs goldId.
	 */
	private void initViews() {
		goldId = getIntent().getIntExtra("id", 0);
		titleView = (TextView) findViewById(R.id.title);
		leftImage = (ImageView) findViewById(R.id.left_Image);
		leftImage.setVisibility(View.VISIBLE);
		leftImage.setOnClickListener(this);
		leftImage = (ImageView) findViewById(R.id.left_Image);
		leftImage.setImageResource(R.drawable.main_back_style);
		coverImage = (ImageView) findViewById(R.id.gold_details_img);
		statusView = (TextView) findViewById(R.id.gold_details_status);
		goldTitleView = (TextView) findViewById(R.id.gold_details_title);
		desView = (TextView) findViewById(R.id.gold_details_des);
		ruleView = (TextView) findViewById(R.id.gold_details_rule);
		
		alipayLayout = (RelativeLayout) findViewById(R.id.raise_submit_pay_ali);
		wechatLayout = (RelativeLayout) findViewById(R.id.raise_submit_pay_wechat);
		alipayBox = (CheckBox) findViewById(R.id.pay_box);
		wechatBox = (CheckBox) findViewById(R.id.pay_box_2);
		alipayLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.gold_details_submit_btn);
		submitButton.setOnClickListener(this);
		addressLayout = (RelativeLayout) findViewById(R.id.gold_add_address);
		addressLayout.setOnClickListener(this);
		addressView = (TextView) findViewById(R.id.gold_address);
	}

	/**
	 * The checks run in order, first the address and then the method, and each failure only shows
	 * a toast. Both values are sent as strings. For example, address id 12 with WeChat gives
	 * {"userPostAddressId":"12","payType":"1"}.
	 */
	private void submitExchange() {
		if ("".equals(addressView.getText().toString().trim())) {
			ToastUtil.showShortToast(self, R.string.pc_mine_address_choose);
		} else if (payType == 10) {
			ToastUtil.showShortToast(self, R.string.pc_mine_pay_choose);
		} else {
			String url = String.format("https://api.backend.example/gold_exchange/%d/exchange", goldId);
			Map<String, String> map = new HashMap<String, String>();
			map.put("userPostAddressId", String.valueOf(address.getId()));
			map.put("payType", String.valueOf(payType));
			ApiClient.postJson(url, new JSONObject(map).toString(), exchangeHandler);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithTransition();
	}

	/**
	 * Only ADDRESS_SELECTED is handled. Its payload is read from the enum constant itself, so the
	 * last selection posted anywhere is what appears here.
	 */
	@Subscribe
	public void onBusEvent(Marker marker) {
		if (marker == Marker.ADDRESS_SELECTED) {
			address = (UserPostAddressBean) Marker.ADDRESS_SELECTED.payload;
			addressView.setText("地点:" + address.getAddress());
		}
	}

	/**
	 * Choosing a payment row checks its box and unchecks the other, so at most one appears
	 * selected, and payType follows the row.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.left_Image:
			onBackPressed();
			break;
		case R.id.gold_add_address:
			intent = new Intent();
			// Tag 1 is passed to the address list screen.
			intent.putExtra("tag", 1);
			intent.setClass(self, MineAddressListActivity.class);
			startActivityWithTransition(intent);
			break;
		case R.id.gold_details_submit_btn:
			submitExchange();
			break;
		case R.id.raise_submit_pay_ali:
			alipayBox.setChecked(true);
			wechatBox.setChecked(false);
			payType = 0;
			break;
		case R.id.raise_submit_pay_wechat:
			alipayBox.setChecked(false);
			wechatBox.setChecked(true);
			payType = 1;
			break;
		default:
			break;
		}
	}

	/**
	 * The bus is registered before any address event can arrive, and wxApi exists before any pay
	 * response. initViews must come before loadDetail so that goldId is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold_details);
		SoundApplication.bus.register(self);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		initViews();
		loadDetail();
	}

	/**
	 * Matches the bus registration in onCreate, so a destroyed screen no longer receives events.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SoundApplication.bus.unregister(self);
	}
}

/*
 * Collects the delivery, insurance and payment choices for a ticket order, shows its prices, posts
 * the order, and starts Alipay or WeChat payment from the server's reply. onCreate reads the order
 * amounts from the intent extras. Amounts are in hundredths of a yuan and are divided by 100 for
 * display. initViews and showPriceInfo then fill the screen. The payment rows set payType, the
 * insurance checkbox sets isSafe and redraws the total, and a bus event supplies the delivery
 * address. The submit button needs a chosen payType before submitOrder posts with requestHandler.
 * handleSubmitResponse then branches on payType.
 */
package com.dalritia.sound.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.MoneyFormatter;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.UserPostAddressBean;
import com.dalritia.sound.net.ApiClient;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付界面
 */
public class ShowGoodsSubmitActivity extends BaseActivity implements
		View.OnClickListener, android.widget.CompoundButton.OnCheckedChangeListener {

	// 微信支付API接口
	private IWXAPI wxApi;

	/**
	 * Same object as this, assigned in onCreate; used as the Context for toasts and intents, so it
	 * is null before onCreate runs.
	 */
	ShowGoodsSubmitActivity activity;

	private TextView submitPriceText;
	private ImageView coverImage;
	private TextView concertNameText;
	private TextView ticketNumText;
	private TextView goodsPriceText;
	private TextView insuranceContentText;
	private TextView insurancePriceText;
	TextView totalPriceText;
	RelativeLayout addressLayout;
	TextView addAddressText;
	private Button submitButton;
	private ImageView backButton;
	private TextView titleView;
	private RelativeLayout titleBar;
	RadioButton expressRadio;
	RadioButton pickupRadio;
	private RadioGroup deliveryGroup;
	// 订单保险复选框
	CheckBox insuranceCheckBox;

	private CheckBox payAliCheckBox;
	private CheckBox payWechatCheckBox;

	/**
	 * 0 means express delivery, which makes submitOrder require an address; any other value sends
	 * only expressType and skips the address fields.
	 */
	int expressType;

	// 10: 未选择支付方式, 0: 支付宝, 1: 微信
	private int payType = 10;
	/**
	 * Becomes 1 while the insurance checkbox is checked and 0 otherwise; it is sent unchanged as
	 * the order's isSafe field.
	 */
	private int isSafe = 0;
	long extraFee = 0;
	/**
	 * Express fee counted into the displayed total: expressMoney when expressType is 0, otherwise
	 * 0. It is recomputed on every insurance toggle.
	 */
	long appliedExpressFee = 0;

	private UserPostAddressBean address;
	private long performanceId;
	private int ticketNum;
	private long ticketId;
	/**
	 * Order amount in hundredths of a yuan, read from the "totalPrice" extra; safeMoney and
	 * expressMoney use the same unit.
	 */
	private long totalPrice;
	private long timeId;
	private String imageUrl;// 图片
	private String titleName;// 标题
	long safeMoney;// 保险费用
	long expressMoney;// 快递费用
	private TextView showInsurancePrice;
	/**
	 * totalPrice converted to yuan as a double; it is set once in initViews.
	 */
	double ticketPrice;
	String takeAddress;
	TextView transportationPriceText;

	/**
	 * 提交订单请求句柄
	 */
	private Handler requestHandler = new ShowGoodsSubmitHandler(this);

	@SuppressLint("HandlerLeak")
	Handler resultHandler = new ShowGoodsPayHandler(this);

	/**
	 * 在子线程中调起支付
	 * 
	 * @param responseData
	 */
	private void requestPayOrder(String responseData) {

		// The runnable gets this activity and the order string from the server. It runs on a new
		// thread, so the UI thread is not held while it works.
		AlipayPayRunnable payRunnableWithOrder = new AlipayPayRunnable(this,
				responseData);
		Thread payThread = new Thread(payRunnableWithOrder);
		payThread.start();
	}

	/**
	 * Parses msg.obj again with the type from SubmitStringResultToken2. On status 0, the data
	 * field is cast to String and passed on as the Alipay order; any other status shows the
	 * purchase error toast.
	 */
	private void handleOrderResponse(Message msg) {
		String payData = msg.obj.toString();
		SubmitStringResultToken2 submitToken = new SubmitStringResultToken2(
				this);
		RequestResultBean result = gson.fromJson(payData,
				submitToken.getType());
		if (result.getStatus() == 0) {

			requestPayOrder((String) result.getData());

		} else {
			ToastUtil.showShortToast(activity, R.string.raise_buy_err);
		}
	}

	/**
	 * The submit button is disabled while the request is built. Every path, including a caught
	 * exception from a missing JSON key, reaches the re-enable at the end.
	 */
	private void startWechatPay(String responseData) {

		submitButton.setEnabled(false);
		Toast.makeText(activity, "获取订单中...", Toast.LENGTH_SHORT).show();
		try {
			if (responseData != null) {
				JSONObject json = new JSONObject(responseData.toString());
				// Any "retcode" key marks the reply as an error, whatever its value, and its
				// "retmsg" text is shown instead of paying.
				if (json == null || json.has("retcode")) {
					Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
					Toast.makeText(activity, "返回错误" + json.getString("retmsg"),
							Toast.LENGTH_SHORT).show();
				} else {
					PayReq req = new PayReq();
					req.appId = json.getString("appid");
					req.partnerId = json.getString("partnerid");
					req.prepayId = json.getString("prepayid");
					req.nonceStr = json.getString("noncestr");
					req.timeStamp = json.getString("timestamp");
					req.packageValue = json.getString("package");
					req.sign = json.getString("sign");
					req.extData = "app data"; // 可选
					// Each PayReq field comes from the same-named key of the server JSON. A
					// missing key throws before sendReq, so no partial request is sent.
					wxApi.sendReq(req);
				}
			} else {
				Log.d("PAY_GET", "服务器请求错误");
				Toast.makeText(activity, "服务器请求错误", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.e("PAY_GET", "异常：" + e.getMessage());
			Toast.makeText(activity, "异常：" + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
		submitButton.setEnabled(true);
	}

	/**
	 * Amounts are shown in yuan by double division, so 12345 gives "金额:123.45" and 12300 gives
	 * "123.0".
	 */
	private void showPriceInfo() {
		submitPriceText.setText("金额:" + totalPrice / 100.00);
		concertNameText.setText(titleName);
		ticketNumText.setText("数量:" + ticketNum + "张");
		goodsPriceText.setText(totalPrice / 100.00 + "元");
		showInsurancePrice.setText("购买订单保险" + safeMoney / 100.0 + "元");
	}

	private void initViews() {

		// In yuan with the cents: a totalPrice of 12345 gives 123.45.
		ticketPrice = totalPrice / 100.0;
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.raise_goods_submit);

		coverImage = (ImageView) findViewById(R.id.concert_cover);
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_white_style);
		backButton.setOnClickListener(this);
		submitPriceText = (TextView) findViewById(R.id.submit_price);
		concertNameText = (TextView) findViewById(R.id.concert_name);
		ticketNumText = (TextView) findViewById(R.id.submit_ticket_num);

		showInsurancePrice = (TextView) findViewById(R.id.show_insurance_price);
		transportationPriceText = (TextView) findViewById(R.id.order_transportation);
		insuranceContentText = (TextView) findViewById(R.id.check_insurance_content);
		insuranceContentText.setOnClickListener(this);
		goodsPriceText = (TextView) findViewById(R.id.order_goods);
		insurancePriceText = (TextView) findViewById(R.id.order_insurance);
		totalPriceText = (TextView) findViewById(R.id.order_total_price);
		addressLayout = (RelativeLayout) findViewById(R.id.rl_add_address);
		addressLayout.setOnClickListener(this);
		addAddressText = (TextView) findViewById(R.id.raise_submit_add_address);
		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);

		deliveryGroup = (RadioGroup) findViewById(R.id.radiogroup);
		expressRadio = (RadioButton) findViewById(R.id.radio_btn_1);
		pickupRadio = (RadioButton) findViewById(R.id.radio_btn_2);
		// setChecked runs before deliveryGroup's listener is attached below, so it fires nothing and
		// payType is still 10 afterwards.
		expressRadio.setChecked(true);
		// Express starts highlighted in orange and pickup is greyed, matching expressType 0 set
		// below.
		expressRadio.setBackgroundColor(getResources().getColor(R.color.orange));
		expressRadio.setTextColor(getResources().getColor(R.color.white));
		pickupRadio.setTextColor(getResources().getColor(R.color.grey_line));
		pickupRadio
				.setBackgroundResource(R.drawable.raise_submit_des);

		// Express is the default, so its fee is shown and counted at once, before any insurance
		// toggle recomputes the total.
		expressType = 0;
		transportationPriceText.setText(expressMoney / 100.00 + "元");
		appliedExpressFee = expressMoney;
		extraFee = 0;

		// With totalPrice 12350 and expressMoney 1000 this shows "133.5元". Toggling the insurance
		// checkbox later replaces it with the formatter's text.
		totalPriceText.setText(ticketPrice + expressMoney / 100.00 + "元");

		insuranceCheckBox = (CheckBox) findViewById(R.id.insurance_checkbox);
		insuranceCheckBox.setChecked(false);
		// The listener is attached after setChecked(false), so this reset does not trigger the
		// insurance branch.
		insuranceCheckBox.setOnCheckedChangeListener(this);
		payAliCheckBox = (CheckBox) findViewById(R.id.pay_box);
		payWechatCheckBox = (CheckBox) findViewById(R.id.pay_box_2);

		deliveryGroup.setOnCheckedChangeListener(new PaymentMethodChangeListener(
				this));

		((RelativeLayout) findViewById(R.id.raise_submit_pay_ali))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.raise_submit_pay_wechat))
				.setOnClickListener(this);
		titleBar = (RelativeLayout) findViewById(R.id.submit_title);
		LinearLayout goodsLayout = (LinearLayout) findViewById(R.id.ll_goods_submit);
		// If the cover URL fails to load, the image falls back to img_err_square.
		ImageLoader.getInstance().displayImage(imageUrl, coverImage,
				ImageOptions.buildOptions(R.drawable.img_err_square));
		goodsLayout.setBackgroundColor(getResources().getColor(R.color.gause));
		titleBar.setBackgroundColor(getResources().getColor(R.color.gause));

	}

	// 请求网络获取订单数据
	private void submitOrder() {

		// The address is judged by the label text. An empty label, or the "地址:请选择" placeholder,
		// shows a toast and returns without any request; otherwise the fields come from the
		// address bean set in onBusEvent.
		Map<String, Object> params = new HashMap<String, Object>();
		if (expressType == 0) {
			if (!addAddressText.getText().toString().isEmpty()
					&& !addAddressText.getText().toString()
							.equals("地址:请选择")) {
				params.put("expressName", address.getName());
				params.put("expressPhone", address.getPhone());
				params.put("expressAddress", address.getAddress());
				params.put("expressType", expressType);
			} else {
				ToastUtil.showShortToast(activity,
						R.string.pc_mine_address_choose);
				return;
			}
		} else {
			params.put("expressType", expressType);
		}
		params.put("performanceTicketCount", ticketNum);
		params.put("payType", payType);

		params.put("isSafe", isSafe);
		JSONObject jsonObject = new JSONObject(params);
		// With performanceId 7 and ticketId 42 this posts to .../performances/7/ticket/42.
		String url = String.format(
				"https://api.service.example/performances/%d/ticket/%d",
				Long.valueOf(performanceId), Long.valueOf(ticketId));
		// The post is asynchronous; its reply is delivered through requestHandler, not returned
		// here.
		ApiClient.postJson(url, jsonObject.toString(), requestHandler);
	}

	/**
	 * Acts only on status 0 with non-null data. payType 1 goes to WeChat, 0 re-parses the same
	 * message for Alipay, and any other value does nothing.
	 */
	protected void handleSubmitResponse(Message msg) {
		String payData = msg.obj.toString();
		SubmitStringResultToken submitToken = new SubmitStringResultToken(this);
		RequestResultBean result = gson.fromJson(payData,
				submitToken.getType());
		if (result.getStatus() == 0 && result.getData() != null) {
			if (payType == 1) {
				// WeChat pay is attempted only if the installed app's reported API level is at
				// least this fixed threshold; otherwise a toast is shown.
				boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 0x22000001;
				if (isPaySupported) {
					startWechatPay((String) result.getData());
				} else {
					ToastUtil.showShortToast(activity,
							R.string.raise_buy_wechat_err);
				}

			} else if (payType == 0) {
				handleOrderResponse(msg);
			}
		} else {
			ToastUtil.showShortToast(activity, R.string.raise_buy_err);
		}

	}

	@Subscribe
	public void onBusEvent(Marker marker) {
		// Only ADDRESS_SELECTED is handled. The label and the bean are updated together, so
		// submitOrder's label check and its bean reads stay consistent.
		if (marker == Marker.ADDRESS_SELECTED) {
			address = (UserPostAddressBean) Marker.ADDRESS_SELECTED.payload;
			addAddressText.setText("地址: " + address.getAddress());
		}
	}

	/**
	 * Both branches recompute appliedExpressFee from expressType. With totalPrice 12350, safeMoney
	 * 250 and express expressMoney 1000, checking formats 13600 and unchecking formats 13350.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {

		case R.id.insurance_checkbox:
			if (isChecked) {
				if (expressType == 0) {
					appliedExpressFee = expressMoney;
				} else {
					appliedExpressFee = 0;
				}
				isSafe = 1;
				String format = MoneyFormatter.toYuanString(totalPrice
						+ safeMoney + appliedExpressFee);

				// A safeMoney of 250 shows as "2.5元", as the total above adds all 250.
				insurancePriceText.setText(
						safeMoney / 100.0 + "元");
				totalPriceText.setText(format + "元");

			} else {
				if (expressType == 0) {
					appliedExpressFee = expressMoney;
				} else {
					appliedExpressFee = 0;
				}
				isSafe = 0;
				insurancePriceText.setText("0元");
				String format = MoneyFormatter.toYuanString(totalPrice
						+ appliedExpressFee);
				totalPriceText.setText(format + "元");

			}

			break;
		default:
			break;
		}
	}

	// 事件监听
	@Override
	public void onClick(View v) {
		// One Intent is shared by all cases, but only the insurance and address cases fill and
		// start it.
		Intent intent = new Intent();
		switch (v.getId()) {
		// 返回
		case R.id.left_Image:

			finishWithTransition();
			break;
		// 订单保险
		case R.id.check_insurance_content:
			intent.setClass(activity, InsuranceActicity.class);
			startActivityWithTransition(intent);
			break;

		case R.id.submit_btn:
			// 10 is the "no method chosen" value, so submitting is blocked until a payment row is
			// tapped.
			if (payType != 10) {
				submitOrder();
			} else {
				ToastUtil.showShortToast(activity,
						R.string.pc_mine_pay_choose);
			}

			break;

		case R.id.rl_add_address:
			// Opens the address list with extra "tag" set to 1.
			intent.putExtra("tag", 1);
			intent.setClass(activity, MineAddressListActivity.class);
			startActivityWithTransition(intent);
			break;
		// 支付宝支付
		case R.id.raise_submit_pay_ali:
			// Tapping a payment row checks its box, clears the other box and sets payType, so only
			// one method shows as chosen.
			payAliCheckBox.setChecked(true);
			payWechatCheckBox.setChecked(false);
			payType = 0;
			break;
		// 微信支付
		case R.id.raise_submit_pay_wechat:
			payWechatCheckBox.setChecked(true);
			payAliCheckBox.setChecked(false);
			payType = 1;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_raise_goods_submit);
		activity = this;
		// The WeChat API is created and registered here, before any submit can reach
		// startWechatPay.
		wxApi = WXAPIFactory.createWXAPI(activity,
				"YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// Registering on the bus lets onBusEvent receive address selections; onDestroy unregisters
		// it.
		SoundApplication.bus.register(activity);
		// The extras bundle must exist. A missing long or int key reads as 0, and a missing string
		// key reads as null.
		Bundle data = getIntent().getExtras();
		performanceId = data.getLong("pid");
		ticketId = data.getLong("ticketId");
		totalPrice = data.getLong("totalPrice");
		timeId = data.getLong("timeId");
		imageUrl = data.getString("urlImg");
		titleName = data.getString("titleName");
		ticketNum = data.getInt("ticketNum");
		safeMoney = data.getLong("safeMoney");
		expressMoney = data.getLong("expressMoney");
		takeAddress = data.getString("takeAddress");// take address

		// initViews needs totalPrice and expressMoney already read, and showPriceInfo needs the
		// views initViews finds, so the order here matters.
		initViews();
		showPriceInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SoundApplication.bus.unregister(activity);
	}
}

/*
 * Shows a support item's cover, name, description and amount, collects a delivery choice and a
 * payment choice, and posts a support order for the concert and support ids passed in the
 * launching intent's extras. The order server's reply, arriving as a Message, is parsed by
 * handlePayResponse, which sends WeChat replies to startWechatPay (SDK PayReq) and ali replies to
 * handleAliPayResponse, which hands the parameter string to PayRunnable3 on a new thread. The
 * selected address arrives later through the SoundApplication.bus event marker while this screen
 * stays registered between onCreate and onDestroy. payType, deliveryType and address are the
 * shared state that onClick, onBusEvent and submitSupport read and write.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritia.sound.R;
import com.dalritia.sound.app.Marker;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.RequestResultBean;
import com.dalritia.sound.domain.UserPostAddressBean;
import com.dalritia.sound.net.ApiClient;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RaiseSubmitActivity extends BaseActivity implements
		View.OnClickListener {
	private IWXAPI wxApi;

	private TextView titleText;
	private ImageView leftImage;
	private Button submitBtn;
	private RadioGroup radioGroup;
	RadioButton expressRadio;
	RadioButton pickupRadio;

	RelativeLayout addAddressLayout;
	TextView addressText;

	private CheckBox payAliBox;
	private CheckBox payWechatBox;

	private TextView orderName;
	private TextView orderDes;

	ImageView addressArrow;
	private TextView submitPrice;

	private ImageView orderCover;
	/**
	 * Amount in hundredths of the displayed unit, since bindOrderInfo divides it by 100 for
	 * display; it is sent unchanged as payMoney.
	 */
	private long money;
	private String url;
	private String title;
	private String des;
	private long concertId;
	private long supportId;

	private RelativeLayout submitTitle;
	private LinearLayout goodsLayout;

	/**
	 * 10 means no payment option picked yet; onClick sets 0 for the ali row and 1 for the WeChat
	 * row, and the submit button refuses to post while it is still 10.
	 */
	private int payType = 10;
	/**
	 * 1 means express delivery with an address; initViews sets it to 1 together with checking the
	 * express radio.
	 */
	int deliveryType;

	// 收货地址
	private UserPostAddressBean address;

	RaiseSubmitActivity self = this;

	private Handler orderHandler = new RaiseSubmitHandler(this);
	@SuppressLint("HandlerLeak")
	Handler submitHandler = new PayResultHandler(this);

	// 在子线程中处理支付参数
	private void requestPayOrder(String orderParams) {
		final String params = orderParams;

		PayRunnable3 payRunnable = new PayRunnable3(this, params);

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 处理支付宝生成订单响应
	 * 
	 * @param msg
	 */
	private void handleAliPayResponse(Message msg) {
		// The response is parsed a second time here, even though handlePayResponse already parsed
		// it, so this method depends only on the Message.
		String response = msg.obj.toString();
		Type type = new RaiseSubmitStringResultToken2(self).getType();
		RequestResultBean requestResult = gson.fromJson(response, type);
		// Status 0 is the success code used by both response handlers; the data is then cast
		// straight to String.
		if (requestResult.getStatus() == 0) {
			// 设置阿里支付参数
			String alipayParams = (String) requestResult.getData();
			requestPayOrder(alipayParams);
		} else {
			// 提示获取支付宝支付参数错误
			ToastUtil.showShortToast(self, R.string.raise_buy_err);
		}
	}

	/**
	 * 发起微信支付
	 * 
	 * @param params
	 */
	private void startWechatPay(String params) {
		// The button stays disabled only while this method runs, because it is enabled again at
		// the end on every path, including the catch.
		submitBtn.setEnabled(false);
		// 获取订单中 提示获取中
		Toast.makeText(self, "获取订单中...", Toast.LENGTH_SHORT).show();
		try {
			if (params != null) {
				JSONObject json = new JSONObject(params.toString());

				// A reply carrying a retcode key is taken as a server error and only its retmsg is
				// shown; otherwise every PayReq field must be present, because getString on a
				// missing key throws and falls into the catch below.
				if (null != json && !json.has("retcode")) {
					PayReq req = new PayReq();
					req.appId = json.getString("appid");
					req.partnerId = json.getString("partnerid");
					req.prepayId = json.getString("prepayid");
					req.nonceStr = json.getString("noncestr");
					req.timeStamp = json.getString("timestamp");
					req.packageValue = json.getString("package");
					req.sign = json.getString("sign");
					req.extData = "app data";// optional
					wxApi.sendReq(req);

				} else {
					Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
					// 返回错误
					Toast.makeText(self, "返回错误" + json.getString("retmsg"),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Log.d("PAY_GET", "服务器请求错误");
				// 服务器请求错误
				Toast.makeText(self, "服务器请求错误", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.e("PAY_GET", "异常：" + e.getMessage());
			// 异常错误出现
			Toast.makeText(self, "异常：" + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
		submitBtn.setEnabled(true);

	}

	/**
	 * 处理提交订单的响应
	 * 
	 * @param msg
	 */
	protected void handlePayResponse(Message msg) {
		// 解析服务器返回支付http请求
		String response = msg.obj.toString();
		Type type = new RaiseSubmitStringResultToken(self).getType();
		RequestResultBean requestResult = gson.fromJson(response, type);
		// Both a zero status and non-null data are required before either payment path runs;
		// anything else shows the generic order error.
		if (requestResult.getStatus() == 0 && requestResult.getData() != null) {
			// 获取到成功 解析json字符串成功
			if (payType == 1) {
				// 微信支付
				boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
				// The installed WeChat app must report a support level at or above the fixed
				// threshold above, otherwise only a toast is shown and no payment starts.
				if (isPaySupported) {
					startWechatPay((String) requestResult.getData());
				} else {
					ToastUtil.showShortToast(self, R.string.raise_buy_wechat_err);
				}
			} else if (payType == 0) {
				// The whole Message is passed, not the extracted data, because
				// handleAliPayResponse does its own parsing.
				handleAliPayResponse(msg);
			}
		} else {
			// 提示生成订单错误
			ToastUtil.showShortToast(self, R.string.raise_buy_err);
		}
	}

	@Subscribe
	public void onBusEvent(Marker event) {
		// Only ADDRESS_SELECTED is handled, and its payload is read from the shared enum constant
		// rather than from the event instance.
		if (event == Marker.ADDRESS_SELECTED) {
			address = (UserPostAddressBean) Marker.ADDRESS_SELECTED.payload;
			addressText.setText("地点:" + address.getAddress());
		}
	}

	private void bindOrderInfo() {
		// Example: money 1999 is shown as 19.99.
		submitPrice.setText("支持金额:" + (((double) money) / 100d));
		orderName.setText(title);
		orderDes.setText(des);
		// img_err_square is the drawable passed to ImageOptions for this cover image.
		imageLoader.displayImage(url, orderCover,
				ImageOptions.buildOptions(R.drawable.img_err_square));

		goodsLayout.setBackgroundColor(getResources().getColor(R.color.gause));
		submitTitle.setBackgroundColor(getResources().getColor(R.color.gause));
	}

	/**
	 * Must run before bindOrderInfo, which writes into the views looked up here.
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.raise_goods_submit);

		orderCover = (ImageView) findViewById(R.id.order_cover);

		leftImage = (ImageView) findViewById(R.id.left_Image);
		leftImage.setVisibility(View.VISIBLE);
		leftImage.setImageResource(R.drawable.main_back_white_style);
		leftImage.setOnClickListener(this);

		orderName = (TextView) findViewById(R.id.order_name);
		orderDes = (TextView) findViewById(R.id.order_des);

		addressText = (TextView) findViewById(R.id.raise_submit_add_address);
		// 地址l列表箭头
		addressArrow = (ImageView) findViewById(R.id.iv_one);
		submitPrice = (TextView) findViewById(R.id.submit_price);

		addAddressLayout = (RelativeLayout) findViewById(R.id.rl_add_address);
		addAddressLayout.setOnClickListener(this);
		submitBtn = (Button) findViewById(R.id.submit_btn);
		submitBtn.setOnClickListener(this);

		// 快递选择
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		expressRadio = (RadioButton) findViewById(R.id.radio_btn_1);
		pickupRadio = (RadioButton) findViewById(R.id.radio_btn_2);
		// Express is the initial delivery choice, so the UI highlight and deliveryType = 1 are set
		// together to keep them in step.
		expressRadio.setChecked(true);
		expressRadio.setBackgroundColor(getResources().getColor(R.color.orange));
		expressRadio.setTextColor(getResources().getColor(R.color.white));
		pickupRadio.setTextColor(getResources().getColor(R.color.grey_line));
		pickupRadio.setBackgroundResource(R.drawable.raise_submit_des);
		deliveryType = 1;

		payAliBox = (CheckBox) findViewById(R.id.pay_box);
		payWechatBox = (CheckBox) findViewById(R.id.pay_box_2);

		// Later delivery-choice changes are handled by SubmitPaymentCheckedChangeListener, which
		// receives this activity.
		radioGroup
				.setOnCheckedChangeListener(new SubmitPaymentCheckedChangeListener(
						self));

		((RelativeLayout) findViewById(R.id.raise_submit_pay_ali))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.raise_submit_pay_wechat))
				.setOnClickListener(this);

		submitTitle = (RelativeLayout) findViewById(R.id.submit_title);
		goodsLayout = (LinearLayout) findViewById(R.id.ll_goods_submit);
	}

	/**
	 * Builds the JSON body and posts it to the concert/support URL; the reply goes to
	 * orderHandler.
	 */
	private void submitSupport() {
		Map<String, Object> params = new HashMap<String, Object>();
		if (deliveryType == 1) {
			// Address fields are sent only when the label is neither empty nor the prompt text; in
			// that case address is read, so the label must never hold other text without an
			// address having been set.
			if (!addressText.getText().toString().isEmpty()
					&& !addressText.getText().toString().equals("地址:请选择")) {
				params.put("userName", address.getName());
				params.put("userPhone", address.getPhone());
				params.put("userAddress", address.getAddress());
			} else {
				ToastUtil.showShortToast(self, R.string.pc_mine_address_choose);
				return;
			}
		}
		// payType and payMoney are added for every delivery type, after the address check has
		// passed or been skipped.
		params.put("payType", payType);
		params.put("payMoney", money);

		JSONObject jo = new JSONObject(params);
		// %d formats the two long ids into the path, e.g. concertId 5 and supportId 12 give
		// .../concerts/5/supports/12.
		ApiClient.postJson(String.format(
				"https://api.backend.example/concerts/%d/supports/%d", concertId,
				supportId), jo.toString(), orderHandler);

	}

	@Override
	public void onClick(View v) {
		// Created on every click but used only by the address case.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		// 提交订单点击
		case R.id.submit_btn:
			if (payType == 10) {
				ToastUtil.showShortToast(self, R.string.pc_mine_pay_choose);
			} else {
				submitSupport();
			}
			break;
		case R.id.rl_add_address:
			// tag 1 is passed to MineAddressListActivity when it is opened from this screen.
			intent.putExtra("tag", 1);
			intent.setClass(self, MineAddressListActivity.class);
			startActivityWithTransition(intent);
			break;
		case R.id.raise_submit_pay_ali:
			// The two boxes are kept mutually exclusive by hand, and payType follows the row that
			// was tapped.
			payAliBox.setChecked(true);
			payWechatBox.setChecked(false);
			payType = 0;
			break;

		case R.id.raise_submit_pay_wechat:
			payWechatBox.setChecked(true);
			payAliBox.setChecked(false);
			payType = 1;
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_raise_submit);

		// The app is registered with the same id it was created with, before any PayReq can be
		// sent.
		wxApi = WXAPIFactory.createWXAPI(self, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		// Registration must come before the address screen can post its event; it is undone in
		// onDestroy.
		SoundApplication.bus.register(self);

		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url");
		title = bundle.getString("title");
		des = bundle.getString("des");
		// cid and sid are read as int extras and widened to long; an absent key yields 0.
		concertId = bundle.getInt("cid");
		supportId = bundle.getInt("sid");
		money = bundle.getLong("money");

		initViews();
		bindOrderInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		SoundApplication.bus.unregister(self);
	}

}

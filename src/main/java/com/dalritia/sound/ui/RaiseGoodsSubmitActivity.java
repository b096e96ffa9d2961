/*
 * Collects delivery, insurance and payment choices for a ticket purchase, submits the order, then
 * starts Alipay or WeChat payment from the reply. onCreate reads prices and ids from the launching
 * intent, builds the views and fills in the price labels. Amounts are held in hundredths of a yuan
 * and divided by 100 for display. Taps on the payment rows set payType, and insurance toggles
 * recompute the total. An address chosen elsewhere arrives through the Otto bus. submitOrder
 * passes requestHandler to ApiClient.postJson, and handlePayResponse parses a reply message and
 * routes it by payType to the WeChat request or the Alipay order thread.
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

public class RaiseGoodsSubmitActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	RaiseGoodsSubmitActivity context;

	/**
	 * 0 selects express delivery, which needs an address in submitOrder and adds expressMoney to
	 * the total; initViews starts it at 0, and any other value skips the address and charges no
	 * delivery fee.
	 */
	int expressType;

	// 页面上的view
	private ImageView backImage, coverImage;
	private TextView priceText, concertNameText, ticketNumText, insuranceText, insuranceContentText,
			goodsPriceText, insurancePriceText, titleText;
	TextView transportText;
	ImageView iconImage;
	private Button submitButton;
	// 地址邮寄信息
	RelativeLayout addressLayout;
	TextView addressText;
	CheckBox insuranceCheckBox;

	TextView totalPriceText;

	String takeAddress;

	private RadioGroup deliveryGroup;
	RadioButton expressRadio, pickupRadio;

	/**
	 * 10 means no payment chosen yet, and the submit click refuses to send. Only a tap on the
	 * Alipay row (0) or the WeChat row (1) changes it. Checking expressRadio in initViews leaves it at
	 * 10.
	 */
	private int payType = 10;

	// 加载标题布局
	private RelativeLayout titleLayout;

	// 邮寄地址信息类
	private UserPostAddressBean address;

	/**
	 * Sent as isSafe: 1 while the insurance box is checked and 0 otherwise; only changeGoodsState
	 * writes it.
	 */
	private int safeFlag = 0;

	// 自定义付款选择框
	private CheckBox aliPayBox, wechatPayBox;

	// 微信支付
	private IWXAPI wxApi;

	// 传递参数
	private long productId, ticketId, totalPrice, timeId;

	/**
	 * Insurance price in hundredths of a yuan, as passed in the intent; it is added to the total
	 * only while safeFlag is 1.
	 */
	long safeMoney;

	// 物流费用
	long expressMoney;

	long extraFee = 0l;

	// 当前物流信息费用
	long currentExpressFee = 0l;

	// 总金额价格 元
	Double priceYuan;

	private String titleName, imageUrl;

	private int ticketNum;

	/**
	 * 获取支付宝订单
	 */
	private void requestPayOrder(final String orderId) {
		// Runs PayRunnable2 on a new background thread instead of the UI thread, with the order id
		// taken from the submit reply.
		final Runnable payRunnable = new PayRunnable2(RaiseGoodsSubmitActivity.this, orderId);
		new Thread(payRunnable).start();
	}

	private void handleOrderResponse(Message msg) {
		String resultData = msg.obj.toString();
		// Parses the same message that handlePayResponse already parsed, this time with
		// PayStatusResultType, and treats data as the order id string; any status other than 0
		// only shows the failure toast.
		RequestResultBean resultBean = gson.fromJson(resultData,
				new PayStatusResultType(this).getType());
		if (resultBean.getStatus() == 0) {
			String orderId = (String) resultBean.getData();
			requestPayOrder(orderId);
		} else {
			ToastUtil.showShortToast(context, R.string.raise_buy_err);
		}
	}

	/**
	 * 本地创建微信订单调用支付
	 */
	private void startWeChatPay(String data) {
		// The button stays disabled while the reply is parsed and the request is sent, and it is
		// enabled again at the end on every path, including after an exception.
		submitButton.setEnabled(false);
		Toast.makeText(context, "获取订单中...", Toast.LENGTH_SHORT).show();
		try {
			if (data != null) {
				JSONObject json = new JSONObject(data.toString());

				// A retcode key marks a server error reply, whose retmsg is shown instead of
				// paying; a missing key in the success branch throws JSONException, which the
				// catch below reports.
				if (json == null || json.has("retcode")) {
					Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
					Toast.makeText(context, "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
				} else {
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
				}
			} else {
				Log.d("PAY_GET", "服务器请求错误");
				Toast.makeText(context, "服务器请求错误", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Log.e("PAY_GET", "异常：" + e.getMessage());
			Toast.makeText(context, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		submitButton.setEnabled(true);
	}

	/**
	 * 更新价格信息
	 * */
	private void updatePriceText() {
		// Prices arrive in hundredths, so dividing by 100.00 gives yuan as a double; for example,
		// totalPrice 12550 shows as 125.5.
		priceText.setText("金额:" + (totalPrice / 100.00));
		concertNameText.setText(titleName);
		ticketNumText.setText("数量:" + ticketNum + "张");
		goodsPriceText.setText((totalPrice / 100.00) + "元");
		insuranceText.setText("购买订单保险" + (safeMoney / 100.00) + "元");
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.raise_goods_submit);

		// Depends on onCreate having read totalPrice from the intent first, because priceYuan is
		// computed once here and used for the starting total below.
		priceYuan = totalPrice / 100.0;
		coverImage = (ImageView) findViewById(R.id.concert_cover);
		backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.main_back_white_style);
		backImage.setOnClickListener(this);

		priceText = (TextView) findViewById(R.id.submit_price);
		concertNameText = (TextView) findViewById(R.id.concert_name);
		ticketNumText = (TextView) findViewById(R.id.submit_ticket_num);
		insuranceText = (TextView) findViewById(R.id.show_insurance_price);
		transportText = (TextView) findViewById(R.id.order_transportation);
		insuranceContentText = (TextView) findViewById(R.id.check_insurance_content);
		insuranceContentText.setOnClickListener(this);

		goodsPriceText = (TextView) findViewById(R.id.order_goods);
		insurancePriceText = (TextView) findViewById(R.id.order_insurance);
		totalPriceText = (TextView) findViewById(R.id.order_total_price);

		iconImage = (ImageView) findViewById(R.id.iv_one);
		addressLayout = (RelativeLayout) findViewById(R.id.rl_add_address);
		addressLayout.setOnClickListener(this);
		addressText = (TextView) findViewById(R.id.raise_submit_add_address);

		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);

		deliveryGroup = (RadioGroup) findViewById(R.id.radiogroup);

		expressRadio = (RadioButton) findViewById(R.id.radio_btn_1);
		pickupRadio = (RadioButton) findViewById(R.id.radio_btn_2);

		// Express is checked before the group listener is attached further down, so this first
		// selection does not reach GoodsCheckedChangeListener; the lines below set the matching
		// express state by hand.
		expressRadio.setChecked(true);
		expressRadio.setBackgroundColor(getResources().getColor(R.color.orange));
		expressRadio.setTextColor(getResources().getColor(R.color.white));
		pickupRadio.setTextColor(getResources().getColor(R.color.grey_line));
		pickupRadio.setBackgroundResource(R.drawable.raise_submit_des);

		expressType = 0;
		transportText.setText((expressMoney / 100.00) + "元");

		currentExpressFee = expressMoney;
		extraFee = 0l;

		// Starting total without insurance is goods plus delivery, in yuan; for example,
		// totalPrice 10000 and expressMoney 800 give 100.0 + 8.0 = 108.0元.
		totalPriceText.setText((priceYuan + (expressMoney / 100.00)) + "元");

		insuranceCheckBox = (CheckBox) findViewById(R.id.insurance_checkbox);
		// Unchecked before the listener is attached, so changeGoodsState does not run during setup
		// and safeFlag stays 0.
		insuranceCheckBox.setChecked(false);
		insuranceCheckBox.setOnCheckedChangeListener(this);

		aliPayBox = (CheckBox) findViewById(R.id.pay_box);
		wechatPayBox = (CheckBox) findViewById(R.id.pay_box_2);

		deliveryGroup.setOnCheckedChangeListener(new GoodsCheckedChangeListener(this));

		RelativeLayout aliItem = (RelativeLayout) findViewById(R.id.raise_submit_pay_ali);
		aliItem.setOnClickListener(this);
		RelativeLayout wechatItem = (RelativeLayout) findViewById(R.id.raise_submit_pay_wechat);
		wechatItem.setOnClickListener(this);
		titleLayout = (RelativeLayout) findViewById(R.id.submit_title);

		LinearLayout goodsLayout = (LinearLayout) findViewById(R.id.ll_goods_submit);

		ImageLoader.getInstance().displayImage(imageUrl, coverImage,
				ImageOptions.buildOptions(R.drawable.img_err_square));
		goodsLayout.setBackgroundColor(getResources().getColor(R.color.gause));
		titleLayout.setBackgroundColor(getResources().getColor(R.color.gause));
	}

	private void submitOrder() {

		Map<String, Object> params = new HashMap<String, Object>();

		if (expressType == 0) {
			// Express delivery needs a chosen address, so an empty label or the placeholder text
			// stops the submit with a toast; the fields below come from the bean that onBusEvent
			// stores.
			if (addressText.getText().toString().isEmpty() || addressText.getText().toString().equals("地址:请选择")) {
				ToastUtil.showShortToast(context, R.string.pc_mine_address_choose);
				return;
			} else {
				params.put("expressName", address.getName());
				params.put("expressPhone", address.getPhone());
				params.put("expressAddress", address.getAddress());
				params.put("expressType", expressType);
			}
		} else {
			// Orders without express delivery send only the type and no address fields.
			params.put("expressType", expressType);
		}

		params.put("concertTicketCount", ticketNum);
		params.put("payType", payType);
		params.put("isSafe", safeFlag);

		// The map keys above become the JSON field names sent to the server, while the product and
		// ticket ids go into the URL path.
		JSONObject jsonObject = new JSONObject(params);
		String submitUrl = "https://api.ticketing.example/concerts/%d/tickets/%d";
		ApiClient.postJson(String.format(submitUrl, productId, ticketId), jsonObject.toString(), requestHandler);
	}

	/**
	 * 处理众筹购买结果
	 * */
	protected void handlePayResponse(Message msg) {
		String resultData = msg.obj.toString();
		RequestResultBean resultBean = gson.fromJson(resultData,
				new PayOrderResultType(this).getType());
		// Success needs status 0 and a non-null data field; payType then picks the channel, 1 for
		// WeChat and 0 for Alipay, and any other value does nothing.
		if (resultBean.getStatus() == 0 && (resultBean.getData() != null)) {
			if (payType == 1) {
				// WeChat payment is tried only when the installed app reports an API level at or
				// above this fixed minimum; otherwise a toast is shown instead.
				boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
				if (isPaySupported) {
					// 本地创建微信订单,调用支付
					startWeChatPay((String) resultBean.getData());
				} else {
					ToastUtil.showShortToast(context, R.string.raise_buy_wechat_err);
				}
			} else if (payType == 0) {
				// 支付宝支付订单号
				handleOrderResponse(msg);
			}
		} else {
			ToastUtil.showShortToast(context, R.string.raise_buy_err);
		}
	}

	@Subscribe
	public void onBusEvent(Marker marker) {
		// Only ADDRESS_SELECTED is handled; its payload is kept in address for submitOrder, and
		// the label text set here is what submitOrder checks.
		if (marker == Marker.ADDRESS_SELECTED) {
			address = (UserPostAddressBean) Marker.ADDRESS_SELECTED.payload;
			addressText.setText("地点:" + address.getAddress());
		}
	}

	private Handler requestHandler = new RaiseGoodsSubmitHandler(this);

	@SuppressLint("HandlerLeak")
	Handler payHandler = new RaiseGoodsSubmitPayHandler(this);

	/**
	 * 改变Goods选择栏目的状态值
	 * 
	 * @param isChecked
	 *            Checkbox控件是否被选中
	 * */
	private void changeGoodsState(boolean isChecked) {

		String totalYuan = "";
		if (isChecked) {
			safeFlag = 1;
			if (expressType == 0) {
				currentExpressFee = expressMoney;
			} else {
				currentExpressFee = 0l;
			}

			// The delivery fee is recomputed from expressType on every toggle, so the total
			// follows the current delivery choice; for example, totalPrice 10000, safeMoney 500
			// and expressMoney 800 with express pass 11300 to MoneyFormatter when checked and
			// 10800 when unchecked.
			totalYuan = MoneyFormatter.toYuanString(totalPrice + safeMoney + currentExpressFee);
			insurancePriceText.setText((safeMoney / 100.0) + "元");
			totalPriceText.setText(totalYuan + "元");
		} else {
			safeFlag = 0;
			if (expressType == 0) {
				currentExpressFee = expressMoney;
			} else {
				currentExpressFee = 0l;
			}

			insurancePriceText.setText("0元");
			totalYuan = MoneyFormatter.toYuanString(totalPrice + currentExpressFee);
			totalPriceText.setText(totalYuan + "元");
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.insurance_checkbox:
			changeGoodsState(isChecked);
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		case R.id.check_insurance_content:
			intent.setClass(context, InsuranceActicity.class);
			startActivityWithTransition(intent);
			break;
		case R.id.submit_btn:
			// Sending is refused until a payment row has been tapped (see payType).
			if (payType == 10) {
				ToastUtil.showShortToast(context, R.string.pc_mine_pay_choose);
				return;
			} else {
				submitOrder();
			}
			break;
		case R.id.rl_add_address:
			// Opens the address list with tag set to 1; this screen changes its address only when
			// an ADDRESS_SELECTED marker reaches onBusEvent.
			intent.putExtra("tag", 1);
			intent.setClass(context, MineAddressListActivity.class);
			startActivityWithTransition(intent);
			break;
		case R.id.raise_submit_pay_ali:
			// Both boxes are set as a pair, so only one payment method shows as chosen and it
			// matches payType.
			aliPayBox.setChecked(true);
			wechatPayBox.setChecked(false);
			payType = 0;
			break;
		case R.id.raise_submit_pay_wechat:
			wechatPayBox.setChecked(true);
			aliPayBox.setChecked(false);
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
		context = this;

		// Creates the WeChat API handle and registers the app id with it; handlePayResponse and
		// startWeChatPay both use this handle.
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		// Registered here and unregistered in onDestroy, so onBusEvent receives events only while
		// the activity exists.
		SoundApplication.bus.register(context);

		// A missing long or int extra reads as 0, so a missing price shows as 0.0.
		Bundle bundle = getIntent().getExtras();
		productId = bundle.getLong("pid");
		ticketId = bundle.getLong("ticketId");
		totalPrice = bundle.getLong("totalPrice");
		timeId = bundle.getLong("timeId");
		safeMoney = bundle.getLong("safeMoney");
		expressMoney = bundle.getLong("expressMoney");
		imageUrl = bundle.getString("urlImg");
		titleName = bundle.getString("titleName");
		takeAddress = bundle.getString("takeAddress");
		ticketNum = bundle.getInt("ticketNum");

		// initViews must run first, because updatePriceText writes to the views it looks up.
		initViews();
		updatePriceText();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SoundApplication.bus.unregister(context);
	}

}

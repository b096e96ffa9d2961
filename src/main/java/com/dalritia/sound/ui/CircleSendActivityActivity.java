/*
 * Form for publishing an event in a circle: subject, time and address. The issue button checks the
 * three fields in order. When all are filled, postActivity sends them as JSON to the circle's
 * activity endpoint, and replies go to responseHandler. The time text is set through a separate
 * click listener, and onCreate fills defaultTime with the current time before building the views.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.net.ApiClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CircleSendActivityActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private TextView issueButton;
	private EditText subjectEdit;
	TextView timeText;
	private EditText addressEdit;
	Context context;

	private int circleId;
	/**
	 * Pattern used in onCreate to render the current time into defaultTime.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	/**
	 * onCreate overwrites this with the current time formatted by dateFormat before the views are
	 * built.
	 */
	String defaultTime = "2016年9月3日 14:44";

	private Handler responseHandler = new CircleSendActivityHandler(this);

	/**
	 * Sends the fields as a JSON body with keys subject, address and date; date is the text shown
	 * in timeText, not a parsed value.
	 */
	private void postActivity(String subject, String address, String time) {
		String activityUrl = String.format("http://api.app-server.example/circles/%d/activity", circleId);
		Map<String, String> map = new HashMap<String, String>();
		map.put("subject", subject);
		map.put("address", address);
		map.put("date", time);
		JSONObject object = new JSONObject(map);
		ApiClient.postJson(activityUrl, object.toString(), responseHandler);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.issue_activity);
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_style);
		backButton.setOnClickListener(this);
		issueButton = (TextView) findViewById(R.id.right_text);
		issueButton.setVisibility(View.VISIBLE);
		issueButton.setText(R.string.issue);
		issueButton.setOnClickListener(this);
		subjectEdit = (EditText) findViewById(R.id.circle_send_theme_content);
		timeText = (TextView) findViewById(R.id.circle_send_theme_time);
		// Taps on the time text go to a separate listener that is given this activity.
		timeText.setOnClickListener(new CircleSendActivityClickListener(this));
		addressEdit = (EditText) findViewById(R.id.circle_send_theme_address);
	}

	/**
	 * 发布：依次校验主题、时间、地址后提交活动
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_Image:
				this.onBackPressed();
				break;
			case R.id.right_text:
				// The values are read before validation but used only once all three checks pass.
				String subject = subjectEdit.getText().toString();
				String date = timeText.getText().toString();
				String address = addressEdit.getText().toString();
				if (TextUtils.isEmpty(subjectEdit.getText())) {
					ToastUtil.showShortToast(this, R.string.circle_please_fill_subject);
				} else {
					// The time counts as unset while it is empty or still shows the literal
					// placeholder 时间.
					if (TextUtils.isEmpty(timeText.getText()) || "时间".equals(timeText.getText().toString())) {
						ToastUtil.showShortToast(this, R.string.circle_please_fill_time);
					} else {
						if (TextUtils.isEmpty(addressEdit.getText())) {
							ToastUtil.showShortToast(this, R.string.circle_please_fill_address);
						} else {
							postActivity(subject, address, date);
						}
					}
				}

				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if a window feature
		// is requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_circle_send_activity);
		context = this;
		circleId = getIntent().getIntExtra("circleID", 0);
		defaultTime = dateFormat.format(new Date());
		initViews();
	}
}

/*
 * Feedback screen: the commit button trims both inputs, requires non-empty content and then a
 * non-empty contact, and posts them as JSON to the feedback endpoint with feedbackHandler. Both
 * back paths end in finishWithTransition.
 */
package com.dalritia.sound.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈界面
 */


public class SuggestActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private TextView commitView;
	private ImageView backButton;
	// 意见反馈：意见内容和联系方式
	private EditText suggestionInput;
	private EditText contactInput;
	/**
	 * Used as the Context for toasts.
	 */
	SuggestActivity activity = this;
	// 网络请求句柄
    Handler feedbackHandler = new SuggestHandler(this);
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setOnClickListener(this);
		titleView.setText(R.string.pc_sugges_title);

		// Looks up the same back view again to make it visible and set its icon.
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_style);

		commitView = (TextView) findViewById(R.id.right_text);
		commitView.setVisibility(View.VISIBLE);
		commitView.setText(R.string.commit);
		commitView.setOnClickListener(this);

		suggestionInput = (EditText) findViewById(R.id.suggestion_content);
		contactInput = (EditText) findViewById(R.id.contact_information);
	}

	// 提交意见和网络请求
	private void submitFeedback() {
		// Trimming makes whitespace-only input count as empty. Content is checked first, so at
		// most one toast shows.
		String content = suggestionInput.getText().toString().trim();
		String phone = contactInput.getText().toString().trim();

		if (TextUtils.isEmpty(content)) {
			ToastUtil
					.showShortToast(activity, R.string.input_suggestion_limit);
		} else if (TextUtils.isEmpty(phone)) {
			ToastUtil.showShortToast(activity, R.string.contact_phone);
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("content", content);
			params.put("phone", phone);
			JSONObject jsonObject = new JSONObject(params);
			// The post is asynchronous; its reply goes to feedbackHandler.
			ApiClient.postJson("https://api.service.example/feedback",
					jsonObject.toString(), feedbackHandler);
		}
	}

	// 系统返回
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithTransition();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.left_Image:
			// The title back button reuses onBackPressed, so both back paths run the same
			// finishWithTransition step.
			onBackPressed();
			break;
		// 发送
		case R.id.right_text:
			submitFeedback();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		initViews();

	}

}

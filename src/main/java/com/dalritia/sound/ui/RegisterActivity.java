/*
 * Serves both account registration and password reset, chosen once from the boolean "flag" extra
 * (absent means reset mode). updateModeUi swaps the password hint, button label and agreement
 * views to match the mode. The verify-code link checks the phone, calls sendSms, which signs the
 * request and posts to the register or forgot SMS endpoint, and starts a 120-second CodeTimer that
 * keeps the link unclickable. The main button runs register or forgotPassword, which apply the
 * same field checks and post phone, password and code. Their replies go to handlers created with
 * this activity, while login reuses the phone and password stored by the last submit.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.PhoneUtil;
import com.dalritia.sound.common.SignUtil;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.net.ApiClient;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	private EditText passwordInput;

	private Intent intent;
	Button registerBtn;
	ProgressBar progressBar;

	// 当前变量
	private String phone;
	private String password;
	private String code;

	// 验证码倒计时
	private CodeTimer codeTimer;
	RegisterActivity self = this;

	// 同意协议
	ImageView agreeCheck;
	private TextView agreementText;

	// 名字/密码/验证码
	private EditText usernameEdit;
	private EditText verifyCodeEdit;
	private EditText passwordField;

	// 是否注册
	boolean isRegister;

	// 是否同意注册
	boolean agreed = true;

	Handler loginHandler = new RegisterUserHandler(self);

	Handler smsHandler = new RegisterCodeHandler(self);

	Handler registerHandler = new RegisterResultHandler(self);

	/**
	 * The signature is computed over phone and noncestr only, so sign must be added after
	 * SignUtil.sign runs, not before.
	 */
	private void sendSms(String phone) {
		// Current time in milliseconds as a decimal string, e.g. "1700000000000", so repeated
		// requests differ.
		String nonceStr = String.valueOf(new Date().getTime());

		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("noncestr", nonceStr);

		String sign = SignUtil.sign(params);
		params.put("sign", sign);

		JSONObject jo = new JSONObject(params);
		if (isRegister) {
			ApiClient.postJson("https://api.backend.example/auth/register/sms",
					jo.toString(), smsHandler);
			return;
		}
		ApiClient.postJson("https://api.backend.example/auth/forgot/sms",
				jo.toString(), smsHandler);
	}

	private TextView getCodeText;
	private CodeCountdownTask countdownTask;

	/**
	 * 更新注册/忘记密码面板样式
	 */
	private void updateModeUi() {
		// passwordInput and passwordField are the same R.id.password view, so the hint set here is
		// on the field that register and forgotPassword read.
		if (isRegister) {
			passwordInput.setHint(R.string.password);
			registerBtn.setText(R.string.register);
			agreeCheck.setVisibility(ImageView.VISIBLE);
			agreementText.setVisibility(TextView.VISIBLE);
		} else {
			passwordInput.setHint(R.string.new_password);
			registerBtn.setText(R.string.pwSubmit);
			agreeCheck.setVisibility(ImageView.GONE);
			agreementText.setVisibility(TextView.GONE);
		}
	}

	/**
	 * 执行登录操作
	 */
	final void login() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("pwd", password);

		JSONObject jo = new JSONObject(params);
		ApiClient.postJson("https://api.backend.example/auth/login",
				jo.toString(), loginHandler);
	}

	private void initViews() {

		backButton = (ImageButton) findViewById(R.id.register_back);
		passwordInput = (EditText) findViewById(R.id.password);

		registerBtn = (Button) findViewById(R.id.registerBtn);
		registerBtn.setOnClickListener(this);
		agreeCheck = (ImageView) findViewById(R.id.authorize_Rgb);
		agreeCheck
				.setOnClickListener(new AgreementCheckClickListener(self));

		agreementText = (TextView) findViewById(R.id.authorize_textView);
		// Underlines the agreement text by setting the paint flags directly on its TextView.
		agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreementText.getPaint().setAntiAlias(true);
		agreementText.setOnClickListener(this);

		getCodeText = (TextView) findViewById(R.id.getVerifyCode);
		getCodeText.setOnClickListener(this);

		usernameEdit = (EditText) findViewById(R.id.username);
		verifyCodeEdit = (EditText) findViewById(R.id.input_verifyCode);
		passwordField = (EditText) findViewById(R.id.password);

		progressBar = (ProgressBar) findViewById(R.id.registerProgress);
		progressBar.setVisibility(ProgressBar.GONE);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	/**
	 * Checks run in a fixed order and only the first failure is shown: valid phone, non-empty
	 * password, password of at least 5 characters, non-empty code, code of exactly 6 characters,
	 * then agreement. Example: password "1234" fails the length check even when the code is also
	 * wrong.
	 */
	public void register() {

		phone = usernameEdit.getText().toString();
		code = verifyCodeEdit.getText().toString();
		password = passwordField.getText().toString();

		// 验证参数，发起注册
		if (!PhoneUtil.isValidPhone(phone)) {
			ToastUtil.showShortToast(self,
					R.string.register_please_fillphone);
		} else if (TextUtils.isEmpty(passwordField.getText())) {
			ToastUtil.showShortToast(self, R.string.mine_password_input);
		} else if (password.length() < 5) {
			ToastUtil.showShortToast(self,
					R.string.mine_password_limit);
		} else if (TextUtils.isEmpty(verifyCodeEdit.getText())) {
			ToastUtil.showShortToast(self,
					R.string.input_dentifyingcode);
		} else if (code.length() != 6) {
			ToastUtil.showShortToast(self,
					R.string.input_dentifyingcode_limit);
		} else if (!agreed) {
			ToastUtil.showShortToast(self,
					R.string.input_agreement_limit);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("pwd", password);
			params.put("code", code);
			JSONObject jo = new JSONObject(params);
			// Button text is cleared and the progress bar shown while the request runs; neither is
			// restored within this method.
			registerBtn.setText("");
			progressBar.setVisibility(ProgressBar.VISIBLE);
			ApiClient.postJson("https://api.backend.example/auth/register",
					jo.toString(), registerHandler);
		}
	}

	/**
	 * Same checks as register without the agreement step, posting the same body to the forgot
	 * endpoint with the same registerHandler.
	 */
	public void forgotPassword() {

		phone = usernameEdit.getText().toString();
		code = verifyCodeEdit.getText().toString();
		password = passwordField.getText().toString();

		// 验证参数，重置密码
		if (!PhoneUtil.isValidPhone(phone)) {
			ToastUtil.showShortToast(self, R.string.register_please_fillphone);
		} else if (TextUtils.isEmpty(passwordField.getText())) {
			ToastUtil.showShortToast(self, R.string.mine_password_input);
		} else if (password.length() < 5) {
			ToastUtil.showShortToast(self, R.string.mine_password_limit);
		} else if (TextUtils.isEmpty(verifyCodeEdit.getText())) {
			ToastUtil.showShortToast(self, R.string.input_dentifyingcode);
		} else if (code.length() != 6) {
			ToastUtil.showShortToast(self, R.string.input_dentifyingcode_limit);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("pwd", password);
			params.put("code", code);
			JSONObject jo = new JSONObject(params);
			registerBtn.setText("");
			progressBar.setVisibility(ProgressBar.VISIBLE);
			ApiClient.postJson("https://api.backend.example/auth/forgot",
					jo.toString(), registerHandler);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithTransition();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back:
			// finish() is called first and onBackPressed then runs super and finishWithTransition.
			RegisterActivity.this.finish();
			onBackPressed();
			break;
		case R.id.getVerifyCode:
			// 验证手机号码是否有效
			phone = usernameEdit.getText().toString();
			if (PhoneUtil.isValidPhone(phone)) {
				sendSms(phone);
				// The link stays unclickable until CodeTimer.onFinish re-enables it, which blocks
				// repeat SMS requests during the countdown.
				getCodeText.setClickable(false);
				codeTimer.start();
			} else {
				ToastUtil.showShortToast(self,
						R.string.register_please_fillphone);
			}
			break;
		case R.id.registerBtn:
			if (isRegister) {
				register();
			} else {
				forgotPassword();
			}
			break;
		case R.id.authorize_textView:
			Intent intent = new Intent();
			intent.setClass(self, AuthorizeActivity.class);
			// Falls through into default, which only breaks.
			startActivityWithTransition(intent);
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		intent = getIntent();
		isRegister = intent.getBooleanExtra("flag", false);
		// 120000 ms in 1000 ms steps, so the countdown label starts near 120 seconds.
		codeTimer = new CodeTimer(120000, 1000);

		initViews();

		bindListeners();

		updateModeUi();
	}

	/**
	 * Self-reposting one-second countdown on smsHandler. activity and countdown must be set before
	 * it runs. Example: countdown 3 shows "2(s)", then "1(s)", then restores the label and
	 * clickability when it reaches 0.
	 */
	class CodeCountdownTask implements Runnable {
		RegisterActivity activity;

		int countdown;

		@Override
		public void run() {
			countdown--;

			// 更新面板
			if (countdown != 0) {
				activity.getCodeText.setText(countdown + "(s)");
				activity.smsHandler.postDelayed(activity.countdownTask, 1000);
			} else if (countdown == 0) {
				activity.getCodeText.setText(activity.getString(R.string.get_dentifyingcode));
				activity.smsHandler.removeCallbacks(activity.countdownTask);
				activity.getCodeText.setClickable(true);
			}
		}

	}

	@Override
	public void onPause() {
		// Removes any pending CodeCountdownTask posts so they do not fire while the screen is
		// paused; CodeTimer is not stopped here.
		smsHandler.removeCallbacks(countdownTask);

		super.onPause();
	}

	class CodeTimer extends CountDownTimer {

		public CodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		// 计时结束
		@Override
		public void onFinish() {
			getCodeText.setText(getString(R.string.get_dentifyingcode));
			getCodeText.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Log.i("MainActivity",
					new StringBuilder(String.valueOf(millisUntilFinished))
							.toString());
			// Shows whole seconds left, truncated: 119500 ms becomes "119(s)".
			getCodeText
					.setText(new StringBuilder(String
							.valueOf(millisUntilFinished / 1000))
							.append("(s)").toString());
		}

	}
}

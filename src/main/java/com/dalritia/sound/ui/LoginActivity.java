/*
 * Handles phone-and-password login and links to registration and password reset. login validates
 * the inputs, switches the button to a progress state and posts a JSON body; the response goes to
 * a LoginHandler built with this Activity. The reset and register links both open RegisterActivity
 * with a boolean "flag" and close this screen.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.common.PhoneUtil;
import com.dalritia.sound.common.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements OnClickListener {

	LoginActivity self = this;
	/**
	 * Receives the login response; loginButton and progressBar are package-visible, not private.
	 */
	Handler handler = new LoginHandler(this);

	private ImageView backButton;

	private TextView forgetPasswordView;

	private TextView registerView;

	private EditText phoneInput;

	private EditText passwordInput;

	Button loginButton;

	ProgressBar progressBar;

	private String password;

	private String phone;

	/**
	 * Created once in onCreate and reused by both links, which only overwrite its class and the
	 * "flag" extra.
	 */
	private Intent intent;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.login_back);
		forgetPasswordView = (TextView) findViewById(R.id.forget_password);
		forgetPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgetPasswordView.getPaint().setAntiAlias(true);
		registerView = (TextView) findViewById(R.id.newuser_register);
		registerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		registerView.getPaint().setAntiAlias(true);
		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		phoneInput = (EditText) findViewById(R.id.login_UserName);
		passwordInput = (EditText) findViewById(R.id.login_Password);
		progressBar = (ProgressBar) findViewById(R.id.loginProgress);
		progressBar.setVisibility(View.GONE);
	}


	private void bindListeners() {
		backButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		registerView.setOnClickListener(this);
	}

	/**
	 * The checks run in order, phone format first, then empty password, then length. A
	 * four-character password such as "abcd" gets the length message; five or more characters
	 * passes.
	 */
	public void login() {
		phone = phoneInput.getText().toString();
		password = passwordInput.getText().toString();
		if (!PhoneUtil.isValidPhone(phone)) {
			ToastUtil.showShortToast(self, R.string.register_please_fillphone);
		} else if (TextUtils.isEmpty(passwordInput.getText())) {
			ToastUtil.showShortToast(self, R.string.mine_password_input);
		} else if (password.length() < 5) {
			ToastUtil.showShortToast(self, R.string.mine_password_limit);
		} else {
			Map<String, String> putParams = new HashMap<String, String>();
			putParams.put("phone", phone);
			putParams.put("pwd", password);
			JSONObject params = new JSONObject(putParams);
			// The button text is cleared while the progress bar shows; nothing here restores it.
			loginButton.setText("");
			progressBar.setVisibility(View.VISIBLE);
			ApiClient.postJson("https://api.backend.example/auth/login",
					params.toString(), handler);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithTransition();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_back:
			onBackPressed();
			break;
		case R.id.login:
			login();
			break;
		case R.id.forget_password:
			// false opens the registration screen for password reset, and true for a new account.
			intent.setClass(self, RegisterActivity.class);
			intent.putExtra("flag", false);
			startActivityWithTransition(intent); 
			finish();
			break;
		case R.id.newuser_register:
			intent.setClass(self, RegisterActivity.class);
			intent.putExtra("flag", true);
			startActivityWithTransition(intent); 
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The intent is created before any click can use it, and bindListeners must follow initViews
	 * because it uses the views found there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		intent = new Intent();
		initViews();
		bindListeners();
	}
}

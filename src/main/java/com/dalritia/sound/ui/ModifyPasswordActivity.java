/*
 * Lets a signed-in user change their password: submitChange checks three trimmed inputs, then
 * posts the old and new passwords as JSON, and changePwdHandler receives the reply. autoLogin
 * reuses the newPassword field saved by that submission, together with the phone number kept in
 * preferences. It is therefore only meaningful after submitChange has passed validation.
 */
package com.dalritia.sound.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改密码
 *
 */
public class ModifyPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText newPwdAgainEdit;
	private ImageView backButton;
	Button submitButton;
	ProgressBar progressBar;
	/**
	 * Trimmed copies of the three inputs, filled in by submitChange; newPassword is read again
	 * later by autoLogin.
	 */
	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
	ModifyPasswordActivity activity=this;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.modify_back);
		backButton.setOnClickListener(this);
		oldPwdEdit = (EditText) findViewById(R.id.modify_old_pwd);
		newPwdEdit = (EditText) findViewById(R.id.modify_new_pwd);
		newPwdAgainEdit = (EditText) findViewById(R.id.modify_new_pwd_again);
		progressBar=(ProgressBar)findViewById(R.id.modify_pwd_progress);
		submitButton = (Button) findViewById(R.id.modify_pwd_submmit);
		submitButton.setOnClickListener(this);
	}
 
	/**
	 * change password handler
	 */
	Handler changePwdHandler = new ModifyPasswordHandler(this);

	/**
	 * 提交修改
	 */
	private void submitChange() {
		// Inputs are trimmed first, so "  abcde " counts as five characters and passes the length
		// check.
		oldPassword = oldPwdEdit.getText().toString().trim();
		newPassword = newPwdEdit.getText().toString().trim();
		confirmPassword = newPwdAgainEdit.getText().toString().trim();
		// Checks run in order: old, then new, then confirmation, each first for empty and then for
		// fewer than five characters. The first failure shows a toast and returns, so "abcd" in
		// any field never reaches the network.
		if (TextUtils.isEmpty(oldPassword)) {
			ToastUtil.showShortToast(activity, R.string.mine_password_old);
			return;
		} else if (oldPassword.length() < 5) {
			ToastUtil.showShortToast(activity, R.string.mine_password_old_limit);
			return;
		}
		if (TextUtils.isEmpty(newPassword)) {
			ToastUtil.showShortToast(activity, R.string.mine_password_new);
			return;
		} else if (newPassword.length() < 5) {
			ToastUtil.showShortToast(activity, R.string.mine_password_old_limit);
			return;
		}
		if (TextUtils.isEmpty(confirmPassword)) {
			ToastUtil.showShortToast(activity, R.string.mine_password_sure);
			return;
		} else if (confirmPassword.length() < 5) {
			ToastUtil.showShortToast(activity, R.string.mine_password_old_limit);
			return;
		}
		// The match check runs last, only after each field has passed on its own.
		if (!newPassword.equals(confirmPassword)) {
			ToastUtil.showShortToast(activity, R.string.mine_password_wrong);
			return;
		}
		// The two passwords go into a JSON object; the confirmation is never sent.
		Map<String, String> map = new HashMap<String, String>();
		map.put("oldPassword", oldPassword);
		map.put("newPassword", newPassword);
		if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword)) {
			JSONObject jsonObject = new JSONObject(map);
					// Blanking the label, showing the spinner and disabling the button stop a
					// second tap from sending another request while this one is pending.
					submitButton.setText("");
					progressBar.setVisibility(View.VISIBLE);
					submitButton.setClickable(false);
					ApiClient.postJson("https://api.moodmusic.example/auth/change_password",jsonObject.toString(),changePwdHandler);
		}
	}
	
	/**
	 * login handler
	 */
	Handler loginHandler = new PasswordChangeHandler(this);
	
	/**
	 * 自动登陆
	 */
	final void autoLogin(){
			// Sends the phone stored under "Phone" with the new password from the last submission,
			// and loginHandler receives the reply.
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", preferences.getString("Phone"));
			map.put("pwd", newPassword);
			JSONObject json = new JSONObject(map);
		    ApiClient.postJson("https://api.moodmusic.example/auth/login",json.toString(),loginHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_back:
			finishWithTransition();
			break;

		case R.id.modify_pwd_submmit:	
			submitChange();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		initViews();
	}
}

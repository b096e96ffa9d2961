/*
 * Edits the signed-in user's profile: portrait, nickname and sex. onCreate loads the profile, and
 * the form is filled from it; the portrait is replaced through the PictureCropActivity base, which
 * calls showPicture, and sex is chosen from a second action sheet. The save button sends a
 * multipart PUT to the same user URL. Both replies come to handleMessage, and the submitting flag
 * decides whether a reply fills the form or closes the screen.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.UserBean;
import com.dalritia.sound.domain.UserResultBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.ActionSheetPopupWindow;

import java.io.File;
import java.io.IOException;

/**
 * 编辑个人资料：头像（拍照或相册，裁剪为300x300）、昵称、性别
 */
public class MineEditActivity extends PictureCropActivity implements View.OnClickListener {

	/**
	 * The same URL is read with GET in onCreate and written with a multipart PUT in saveUser.
	 */
	private static final String USER_URL = "http://api.service.example/users/my";

	ActionSheetPopupWindow iconPopup;
	ActionSheetPopupWindow sexPopup;
	TextView sexView;
	/** 1 男，2 女 */
	int sexId;
	private ImageView iconView;
	private EditText nicknameText;
	private Context context;
	/** 保存请求发出后为 true，响应按保存结果处理 */
	private boolean submitting = false;

	private Handler handler = new MineEditHandler(this);

	private void initViews() {
		ImageView backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.main_back_style);
		backImage.setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.activity_mine_edit_title);
		TextView saveText = (TextView) findViewById(R.id.right_text);
		saveText.setVisibility(View.VISIBLE);
		saveText.setText(R.string.activity_mine_edit_save);
		saveText.setOnClickListener(this);
		iconView = (ImageView) findViewById(R.id.mine_edit_icon);
		nicknameText = (EditText) findViewById(R.id.mine_edit_nickname);
		sexView = (TextView) findViewById(R.id.mine_edit_sex);
		findViewById(R.id.mine_edit_icon_layout).setOnClickListener(this);
		findViewById(R.id.mine_edit_sex_layout).setOnClickListener(this);
		// Kind 1 sheet for the portrait; the kind 2 sheet for sex goes to GenderPickListener.
		iconPopup = new ActionSheetPopupWindow(this, 1, new MineEditOptionListener(this));
		sexPopup = new ActionSheetPopupWindow(this, 2, new GenderPickListener(this));
	}

	private void showUser(UserBean user) {
		nicknameText.setText(user.getNickname());
		sexId = user.getSex();
		// Any other value leaves the sex label as the layout set it.
		if (sexId == 1) {
			sexView.setText(R.string.pc_edit_male);
		} else if (sexId == 2) {
			sexView.setText(R.string.pc_edit_female);
		}
		// The portrait path comes back relative and is appended to the upload base.
		imageLoader.displayImage("http://api.service.example/upload" + user.getPortraitUri(), iconView,
				ImageOptions.buildOptions(R.drawable.default_ic));
	}

	/** 加载和保存的响应都到这里 */
	protected void handleMessage(Message msg) {
		UserResultBean result = gson.fromJson(msg.obj.toString(), UserResultBean.class);
		// Any nonzero status shows the error toast, whether the reply was to the load or to the
		// save.
		if (result.getStatus() != 0) {
			ToastUtil.showShortToast(context, R.string.click_err);
		} else if (submitting) {
			ToastUtil.showShortToast(context, R.string.activity_mine_edit_success);
			finishWithTransition();
		} else if (result.getData() != null) {
			showUser(result.getData());
		}
	}

	private void saveUser() {
		// Set before the request so its reply is treated as the save result.
		submitting = true;
		// With no finished crop there is no portrait file, so only the text fields are sent.
		File portrait = picturePath == null ? null : new File(picturePath);
		try {
			// The nickname is trimmed; sexId goes as a string and is 0 if it was never set.
			ApiClient.putMultipart(USER_URL, portrait, "portrait", handler,
					new ApiClient.NameValuePair("nickname", nicknameText.getText().toString().trim()),
					new ApiClient.NameValuePair("sex", String.valueOf(sexId)));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	void showPicture(Bitmap bitmap) {
		iconView.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		case R.id.right_text:
			saveUser();
			break;
		case R.id.mine_edit_icon_layout:
			iconPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			iconPopup.setBackgroundAlpha(0.8f);
			break;
		case R.id.mine_edit_sex_layout:
			sexPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			sexPopup.setBackgroundAlpha(0.8f);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_edit);
		// Set before initViews and before the load, since the toasts in handleMessage use it.
		context = this;
		initViews();
		// submitting is still false here, so the reply to this load fills the form.
		ApiClient.get(USER_URL, handler);
	}

}

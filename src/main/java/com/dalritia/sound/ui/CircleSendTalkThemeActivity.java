/*
 * Lets the user publish a new topic in one circle: a title and content are typed in, and an
 * optional cover is picked from an action sheet and cropped by the PictureCropActivity base, which
 * sets picturePath and calls showPicture. Tapping the issue button checks both fields, then sends
 * them with the cover file as a multipart PUT to the circle's topics endpoint, and responseHandler
 * receives the reply. The circle comes from the circleID extra, which onCreate reads before the
 * views are built.
 */
package com.dalritia.sound.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.ActionSheetPopupWindow;

import java.io.File;
import java.io.IOException;

/**
 * 二级界面：发布话题（标题、内容，封面可选）
 */
public class CircleSendTalkThemeActivity extends PictureCropActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private TextView issueButton;
	private EditText titleEdit;
	private EditText contentEdit;
	private ImageView photoView;

	ActionSheetPopupWindow pickPopup;
	private int circleId;


	/**
	 * Created when the activity object is constructed and bound to it, so it already exists before
	 * any request is sent.
	 */
	private Handler responseHandler = new CircleSendTalkThemeHandler(this);

	/**
	 * Field initializers run before onCreate, so this listener is already set when initViews
	 * passes it to the action sheet.
	 */
	View.OnClickListener popupClickListener = new CircleSendTalkThemeClickListener(this);

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.activity_circle_send_talk_theme_title);
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_style);
		backButton.setOnClickListener(this);
		issueButton = (TextView) findViewById(R.id.right_text);
		issueButton.setVisibility(View.VISIBLE);
		issueButton.setText(R.string.issue);
		issueButton.setOnClickListener(this);

		titleEdit = (EditText) findViewById(R.id.circle_send_talk_theme_title);
		contentEdit = (EditText) findViewById(R.id.circle_send_talk_theme_content);
		photoView = (ImageView) findViewById(R.id.circle_send_talk_theme_add_picture);
		photoView.setOnClickListener(this);
		pickPopup = new ActionSheetPopupWindow(this, 1, popupClickListener);
	}

	/**
	 * Title and content are required; the cover goes along only when one was cropped.
	 */
	private void issueTopic() {
		// The title is checked first, so when both fields are empty only the title toast shows.
		if (TextUtils.isEmpty(titleEdit.getText())) {
			ToastUtil.showShortToast(this, R.string.please_fill_title);
		} else if (TextUtils.isEmpty(contentEdit.getText())) {
			ToastUtil.showShortToast(this, R.string.activity_circle_send_talk_theme_fill_content);
		} else {
			String url = String.format("http://api.app-server.example/circles/%d/topics", circleId);
			try {
				// picturePath stays null until a crop has finished, so null sends no cover file
				// and only the two text fields go. An IOException is only printed, and the user
				// sees no message.
				ApiClient.putMultipart(url, picturePath == null ? null : new File(picturePath), "coverImage",
						responseHandler,
						new ApiClient.NameValuePair("title", titleEdit.getText().toString()),
						new ApiClient.NameValuePair("content", contentEdit.getText().toString()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	void showPicture(Bitmap bitmap) {
		photoView.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_Image:
				onBackPressed();
				break;
			case R.id.right_text:
				issueTopic();
				break;
			case R.id.circle_send_talk_theme_add_picture:
				// The sheet is anchored to the bottom centre of the window with no offset.
				pickPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				pickPopup.setBackgroundAlpha(0.8f);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_send_talk_theme);
		// A missing extra gives 0, and that 0 would then go into the topics URL as the circle id.
		circleId = getIntent().getIntExtra("circleID", 0);
		initViews();
	}
}

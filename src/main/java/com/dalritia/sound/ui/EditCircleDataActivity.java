/*
 * Lets the circle owner edit a circle's name, description, tags and cover. The current values come
 * in as intent extras and fill the form; the cover is replaced through the PictureCropActivity
 * base, which calls showPicture, and the tags are edited on EditCircleTagActivity, whose answer
 * arrives in onActivityResult. The finish button checks name and description, then sends
 * everything as a multipart PUT to the circle, and responseHandler receives the reply.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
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
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.ActionSheetPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 二级界面：编辑圈子资料（圈主）
 */
public class EditCircleDataActivity extends PictureCropActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private TextView finishView;
	private ImageView coverView;
	private EditText nameEdit;
	private EditText desEdit;
	private TextView tagText;

	ActionSheetPopupWindow pickerPopup;

	private int circleId;
	/**
	 * Read from the "tag" extra and joined in initViews, so it must be set before initViews runs;
	 * a tag-editor answer replaces it whole.
	 */
	private ArrayList<String> tags;

	private final int REQUEST_TAG = 3;

	private Handler responseHandler = new EditCircleDataHandler(this);

	View.OnClickListener popupClickListener = new EditCircleDataClickListener(this);

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.activity_edit_circle_data_title);
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_style);
		backButton.setOnClickListener(this);
		finishView = (TextView) findViewById(R.id.right_text);
		finishView.setVisibility(View.VISIBLE);
		finishView.setText(R.string.finish);
		finishView.setOnClickListener(this);

		coverView = (ImageView) findViewById(R.id.edit_circle_data_cover);
		coverView.setOnClickListener(this);
		// The current cover is loaded from the coverUri extra; a cropped picture later replaces it
		// through showPicture.
		imageLoader.displayImage("http://api.audioapp.example/upload" + getIntent().getStringExtra("coverUri"),
				coverView, ImageOptions.buildOptions(R.drawable.img_err_square));
		nameEdit = (EditText) findViewById(R.id.edit_circle_data_name);
		nameEdit.setText(getIntent().getStringExtra("circleName"));
		desEdit = (EditText) findViewById(R.id.edit_circle_data_des);
		desEdit.setText(getIntent().getStringExtra("circleDes"));
		tagText = (TextView) findViewById(R.id.edit_circle_data_tags);
		// Example: tags [rock, jazz] show as "rock,jazz".
		tagText.setText(TextUtils.join(",", tags));
		tagText.setOnClickListener(this);
		pickerPopup = new ActionSheetPopupWindow(this, 1, popupClickListener);
	}

	/**
	 * The tags came from the circle's sysTag (the ones its detail screen shows) and go back as sysTag.
	 */
	private void updateCircle() {
		if (TextUtils.isEmpty(nameEdit.getText())) {
			ToastUtil.showShortToast(this, R.string.activity_add_circle_name_fill_name);
		} else if (TextUtils.isEmpty(desEdit.getText())) {
			ToastUtil.showShortToast(this, R.string.activity_add_circle_name_fill_des);
		} else {
			String url = String.format("http://api.audioapp.example/circles/%d", circleId);
			try {
				// The cover file goes only when picturePath is set, while name, des and the joined
				// tags are always sent. An IOException is only printed.
				ApiClient.putMultipart(url, picturePath == null ? null : new File(picturePath), "coverImage",
						responseHandler,
						new ApiClient.NameValuePair("name", nameEdit.getText().toString()),
						new ApiClient.NameValuePair("des", desEdit.getText().toString()),
						new ApiClient.NameValuePair("sysTag", TextUtils.join(",", tags)));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	void showPicture(Bitmap bitmap) {
		coverView.setImageBitmap(bitmap);
	}

	/**
	 * EditCircleTagActivity answers 3 with the kept tags joined by commas; a new cover goes along
	 * only when one was cropped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes have to be 3; a plain back from the tag screen gives a different result code
		// and leaves the tags unchanged.
		if (requestCode == REQUEST_TAG && resultCode == 3) {
			// Example: "rock,jazz" splits into [rock, jazz], and an empty string gives an empty
			// list. Copying into an ArrayList makes it resizable and fit putStringArrayListExtra.
			tags = new ArrayList<String>(Arrays.asList(TextUtils.split(data.getStringExtra("tagStr"), ",")));
			tagText.setText(TextUtils.join(",", tags));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_Image:
				onBackPressed();
				break;
			case R.id.right_text:
				updateCircle();
				break;
			case R.id.edit_circle_data_cover:
				pickerPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				pickerPopup.setBackgroundAlpha(0.8f);
				break;
			case R.id.edit_circle_data_tags:
				Intent intent = new Intent(this, EditCircleTagActivity.class);
				// The current tags go to the editor so it starts from them.
				intent.putStringArrayListExtra("tag", tags);
				startActivityForResult(intent, REQUEST_TAG);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_circle_data);
		circleId = getIntent().getIntExtra("circleID", 0);
		tags = getIntent().getStringArrayListExtra("tag");
		initViews();
	}
}

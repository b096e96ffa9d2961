/*
 * Collects a circle's name, description and cover, and uploads them together with tags from the
 * previous step in one multipart PUT. picturePath is inherited from PictureCropActivity, and
 * showPicture is overridden to put the chosen bitmap into the cover view. The response goes to
 * AddCircleNameHandler, which holds this activity. finishView, progressBar and pickerPopup are
 * package-visible, so the handler and popup listener classes can reach them.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.ActionSheetPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 创建圈子：名称、简介和封面，标签来自上一步
 */
public class AddCircleNameActivity extends PictureCropActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	TextView finishView;
	private EditText nameEdit;
	private EditText desEdit;
	private ImageView coverView;
	ProgressBar progressBar;

	ActionSheetPopupWindow pickerPopup;

	/**
	 * Both lists follow the map's key iteration order, and that is also the order in which they
	 * are joined for the request.
	 */
	private List<String> sysTags = new ArrayList<String>();
	private List<String> cusTags = new ArrayList<String>();


	private Handler responseHandler = new AddCircleNameHandler(this);

	View.OnClickListener popupClickListener = new AddCircleNameClickListener(this);

	/**
	 * Keys with a colon are system tags ("code:name"), the rest are the user's own tags.
	 */
	private void readTags() {
		// The launching screen must pass the "tag" extra. Only its keys are used and the values
		// are ignored.
		Map<String, String> tags = (Map<String, String>) getIntent().getSerializableExtra("tag");
		for (String tag : tags.keySet()) {
			// For example, "3:Rock" goes to sysTags and "Rock" goes to cusTags.
			if (tag.contains(":")) {
				sysTags.add(tag);
			} else {
				cusTags.add(tag);
			}
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.create_circle);
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_style);
		backButton.setOnClickListener(this);
		finishView = (TextView) findViewById(R.id.right_text);
		finishView.setVisibility(View.VISIBLE);
		finishView.setText(R.string.finish);
		finishView.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.add_circle_name_edit);
		desEdit = (EditText) findViewById(R.id.add_circle_name_des);
		coverView = (ImageView) findViewById(R.id.add_circle_name_cover);
		coverView.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.add_circle_name_progress);
		// Built once and reused for every tap on the cover.
		pickerPopup = new ActionSheetPopupWindow(this, 1, popupClickListener);
	}

	/**
	 * Checks name, description and cover in that order; only the first missing one is reported.
	 */
	private void createCircle() {
		if (TextUtils.isEmpty(nameEdit.getText())) {
			ToastUtil.showShortToast(this, R.string.activity_add_circle_name_fill_name);
		} else if (TextUtils.isEmpty(desEdit.getText())) {
			ToastUtil.showShortToast(this, R.string.activity_add_circle_name_fill_des);
		} else if (picturePath == null || "".equals(picturePath)) {
			ToastUtil.showShortToast(this, R.string.please_fill_pic);
		} else {
			// Nothing in this class re-enables the button or hides the progress bar again.
			finishView.setClickable(false);
			progressBar.setVisibility(View.VISIBLE);
			try {
				// Tags are joined with commas, so sysTags [1:a, 2:b] is sent as "1:a,2:b", and an
				// empty list is sent as an empty string.
				ApiClient.putMultipart("http://api.app-server.example/circles", new File(picturePath),
						"coverImage", responseHandler,
						new ApiClient.NameValuePair("name", nameEdit.getText().toString()),
						new ApiClient.NameValuePair("des", desEdit.getText().toString()),
						new ApiClient.NameValuePair("sysTag", TextUtils.join(",", sysTags)),
						new ApiClient.NameValuePair("cusTag", TextUtils.join(",", cusTags)));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	void showPicture(Bitmap bitmap) {
		coverView.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_Image:
				onBackPressed();
				break;
			case R.id.right_text:
				createCircle();
				break;
			case R.id.add_circle_name_cover:
				pickerPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				pickerPopup.setBackgroundAlpha(0.8f);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_circle_name);
		// readTags runs before any tap is possible, so both lists are complete when createCircle
		// joins them.
		readTags();
		initViews();
	}
}

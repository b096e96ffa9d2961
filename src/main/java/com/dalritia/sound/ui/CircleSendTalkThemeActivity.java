package com.dalritia.sound.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ImageSaver;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.ActionSheetPopupWindow;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 二级界面：发布话题（标题、内容，封面可选）
 */
public class CircleSendTalkThemeActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private TextView issueButton;
	private EditText titleEdit;
	private EditText contentEdit;
	private ImageView photoView;

	ActionSheetPopupWindow pickPopup;
	private int circleId;
	private Uri cameraUri;
	private String picturePath = null;

	private final int REQUEST_CAMERA = 0;
	private final int REQUEST_ALBUM = 1;
	private final int REQUEST_CROP = 2;

	private Handler responseHandler = new CircleSendTalkThemeHandler(this);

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
		if (TextUtils.isEmpty(titleEdit.getText())) {
			ToastUtil.showShortToast(this, R.string.please_fill_title);
		} else if (TextUtils.isEmpty(contentEdit.getText())) {
			ToastUtil.showShortToast(this, R.string.activity_circle_send_talk_theme_fill_content);
		} else {
			String url = String.format("http://api.app-server.example/circles/%d/topics", circleId);
			try {
				ApiClient.putMultipart(url, picturePath == null ? null : new File(picturePath), "coverImage",
						responseHandler,
						new ApiClient.NameValuePair("title", titleEdit.getText().toString()),
						new ApiClient.NameValuePair("content", contentEdit.getText().toString()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	final void pickImage() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, REQUEST_ALBUM);
	}

	public void takePhoto() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.TITLE,
					new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()));
			cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			startActivityForResult(intent, REQUEST_CAMERA);
		} else {
			ToastUtil.showCustomShortToast(this, "内存卡不存在.");
		}
	}

	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}

	private void saveCroppedBitmap(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap bitmap = extras.getParcelable("data");
			try {
				picturePath = ImageSaver.saveBitmap(bitmap, System.currentTimeMillis() + ".jpg");
			} catch (IOException e) {
				e.printStackTrace();
			}
			photoView.setImageDrawable(new BitmapDrawable(null, bitmap));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
				case REQUEST_CROP:
					if (data != null) {
						saveCroppedBitmap(data);
					}
					break;
				case REQUEST_ALBUM:
					String filePath = CircleSendPhotoActivity.getRealPathFromUri(this, data.getData());
					cropImage(Uri.fromFile(new File(filePath)));
					break;
				case REQUEST_CAMERA:
					Uri photoUri = data != null ? data.getData() : null;
					cropImage(photoUri != null ? photoUri : cameraUri);
					break;
				default:
					break;
			}
		}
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
				pickPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				pickPopup.setBackgroundAlpha(0.8f);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_send_talk_theme);
		circleId = getIntent().getIntExtra("circleID", 0);
		initViews();
	}
}

/*
 * Lets the user take or pick one picture, crop it square and upload it to a circle's album.
 * Tapping the picture area opens an action sheet whose listener is built with this activity.
 * openCamera and pickFromGallery start the camera or gallery, and onActivityResult sends both
 * results through cropImage. The crop result is saved by saveCroppedBitmap, which sets picturePath
 * and the preview, and the issue button uploads that file through uploadAlbum. getRealPathFromUri
 * and its helpers turn gallery Uris into file paths before cropping.
 */
package com.dalritia.sound.ui;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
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

public class CircleSendPhotoActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private TextView issueButton;
	private Context context;
	private ImageView photoView;

	ActionSheetPopupWindow popupWindow;
	private int circleId;
	/**
	 * MediaStore row created by openCamera; onActivityResult falls back to it when the camera
	 * result carries no Uri.
	 */
	private Uri cameraUri;

	/**
	 * Set only by saveCroppedBitmap; uploadAlbum refuses to send while it is null or empty.
	 */
	private String picturePath = null;
	/**
	 * Request codes that onActivityResult uses to tell which launched activity returned.
	 */
	private final int REQUEST_CAMERA = 0;
	private final int REQUEST_ALBUM = 1;
	private final int REQUEST_CROP = 2;

	public static String getRealPathFromUri(Context context, Uri contentUri) {
		String path = null;

		// Document Uris exist only from KitKat on; older versions and plain Uris fall to the
		// content and file scheme checks, and any other Uri yields null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, contentUri)) {
			if (isExternalStorageDocument(contentUri)) {
				String docId = DocumentsContract.getDocumentId(contentUri);
				String[] split = docId.split(":");
				String type = split[0];
				if ("primary".equalsIgnoreCase(type)) {
					// A doc id like primary:DCIM/a.jpg maps to the external storage directory plus
					// /DCIM/a.jpg; ids for other volumes leave path null.
					path = Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if (isDownloadsDocument(contentUri)) {
				String id = DocumentsContract.getDocumentId(contentUri);
				// Only a numeric download document id is looked up; any other leaves path null.
				if (id.matches("\\d+")) {
					// A numeric id such as 42 is appended to the public downloads content Uri,
					// whose _data column is then read.
					Uri uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.valueOf(id));
					path = getDataColumn(context, uri, null, null);
				}
			} else if (isMediaDocument(contentUri)) {
				String docId = DocumentsContract.getDocumentId(contentUri);
				String[] split = docId.split(":");
				String type = split[0];
				Uri uri = null;
				if ("image".equals(type)) {
					uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				String selection = "_id=?";
				String[] selectionArgs = new String[] { split[1] };
				// A doc id such as image:42 selects the images table and looks up the row with _id
				// 42.
				path = getDataColumn(context, uri, selection, selectionArgs);
			}
		} else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
			path = getDataColumn(context, contentUri, null, null);
		} else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
			path = contentUri.getPath();
		}

		return path;
	}

	/**
	 * Reads the _data column of the first matching row, returning null when the query gives no
	 * cursor or no rows; getColumnIndexOrThrow throws if the provider has no _data column, and the
	 * finally block closes the cursor on every path.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		String column = "_data";
		String[] projection = { column };
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor == null) {
				return null;
			}
			if (!cursor.moveToFirst()) {
				return null;
			}
			int index = cursor.getColumnIndexOrThrow(column);
			return cursor.getString(index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void initHook() {
	}

	private void showPopup(View bottom) {
		// Anchors the action sheet at the bottom centre of the window holding the tapped view,
		// with zero offsets.
		popupWindow.showAtLocation(bottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupWindow.setBackgroundAlpha(0.8f);
	}

	public static boolean isExternalStorageDocument(Uri uri) {
		// These three checks match a document Uri's authority against the external storage,
		// downloads and media providers.
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	/**
	 * The crop returns its bitmap inline under data; it is written to a file named from the
	 * current milliseconds plus .jpg, whose path becomes picturePath, and is shown in photoView.
	 * Without extras nothing changes.
	 */
	private void saveCroppedBitmap(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap bitmap = extras.getParcelable("data");
			long timestamp = System.currentTimeMillis();
			String imageFileName = timestamp + ".jpg";
			try {
				picturePath = ImageSaver.saveBitmap(bitmap, imageFileName);
			} catch (IOException e) {
				e.printStackTrace();
			}
			BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
			photoView.setImageDrawable(drawable);
		}

	}

	private Handler responseHandler = new CircleSendPhotoHandler(this);

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.issue_album);
		backButton = (ImageView) findViewById(R.id.left_Image);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.main_back_style);
		backButton.setOnClickListener(this);
		issueButton = (TextView) findViewById(R.id.right_text);
		issueButton.setVisibility(View.VISIBLE);
		issueButton.setText(R.string.issue);
		issueButton.setOnClickListener(this);

		photoView = (ImageView) findViewById(R.id.circle_send_photo_add_picture);
		photoView.setOnClickListener(this);
		// popupClickListener is a field initializer, so it already exists when onCreate gets here
		// even though it is declared last.
		popupWindow = new ActionSheetPopupWindow(this, 1, popupClickListener);
	}

	private void uploadAlbum() {
		String url = String.format("http://api.app-server.example/circles/%d/albums", circleId);

		// Uploading needs a path from a finished crop; otherwise a toast asks for a picture. The
		// file goes as a multipart PUT under the part name image.
		if (picturePath == null || "".equals(picturePath)) {
			ToastUtil.showShortToast(this, R.string.album_please_fill_pic);
		} else {
			try {
				ApiClient.putMultipart(url, new File(picturePath), "image", responseHandler);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	final void pickFromGallery() {
		// Lets the user pick any image through ACTION_GET_CONTENT; the result comes back under
		// REQUEST_ALBUM.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// 自己希望的到返回的内容
		startActivityForResult(intent, REQUEST_ALBUM);
	}

	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例，这里设置正方形
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// Output is scaled to 300 by 300, and return-data asks for the bitmap inside the result
		// intent, which saveCroppedBitmap reads from the data extra.
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, REQUEST_CROP);
	}

	public void openCamera() {
		// Works only with external storage mounted: an image row titled with the current time is
		// inserted, its Uri is given to the camera as EXTRA_OUTPUT, and it is kept in cameraUri.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.TITLE, timeStamp);
			cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			startActivityForResult(intent, REQUEST_CAMERA);
		} else {
			ToastUtil.showCustomShortToast(this, "内存卡不存在.");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, shots and crops are ignored.
		if (resultCode != RESULT_CANCELED) {
			// Both album and camera results lead to cropImage, so a picture reaches picturePath
			// only through REQUEST_CROP.
			switch (requestCode) {
				case REQUEST_CROP:
					if (data != null) {
						saveCroppedBitmap(data);
					}
					break;
				case REQUEST_ALBUM:
					// Assumes data. A resolved path goes back as a file Uri for cropping, otherwise the
					// picked Uri itself is cropped.
					String filePath = getRealPathFromUri(context, data.getData());
					cropImage(filePath != null ? Uri.fromFile(new File(filePath)) : data.getData());
					break;
				case REQUEST_CAMERA:
					// 相机拍照
					Uri photoUri = null;
					if (data != null) {
						photoUri = data.getData();
					}
					// 返回的Intent不带数据时使用拍照前插入的Uri
					if (photoUri == null && cameraUri != null) {
						photoUri = cameraUri;
					}
					cropImage(photoUri);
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
				this.onBackPressed();
				break;
			case R.id.right_text:
				uploadAlbum();
				break;
			case R.id.circle_send_photo_add_picture:
				// Opens the action sheet for choosing the camera or the album.
				showPopup(v);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_send_photo);
		context = this;
		circleId = getIntent().getIntExtra("circleID", 0);
		initViews();
		initHook();
	}

	View.OnClickListener popupClickListener = new CircleSendPhotoClickListener(this);
}

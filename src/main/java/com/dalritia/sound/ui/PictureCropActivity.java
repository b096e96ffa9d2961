/*
 * Base for screens that need a square picture. takePhoto or pickFromGallery starts another
 * activity. When it returns, onActivityResult sends the image Uri to the crop activity. The
 * cropped bitmap is saved to a file whose path goes into picturePath, and the subclass then
 * receives the bitmap through showPicture. The request codes route each result, and cameraUri
 * carries the photo location from takePhoto to the camera result.
 */
package com.dalritia.sound.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ImageSaver;
import com.dalritia.sound.common.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A form with a picture: taken with the camera or picked from the gallery, cropped to 300x300 and
 * saved, as CircleSendPhotoActivity does.
 */
public abstract class PictureCropActivity extends BaseActivity {

	private final int REQUEST_CAMERA = 0;
	private final int REQUEST_ALBUM = 1;
	private final int REQUEST_CROP = 2;

	/**
	 * Set by takePhoto to a newly inserted MediaStore row and read when the camera returns.
	 */
	private Uri cameraUri;
	/**
	 * Stays null until a picture was cropped.
	 */
	String picturePath = null;

	abstract void showPicture(Bitmap bitmap);

	public void takePhoto() {
		// Without mounted external storage, only a toast appears and no camera is started.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			// The title is the current time down to the second, with underscores between fields.
			values.put(MediaStore.MediaColumns.TITLE,
					new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()));
			cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			startActivityForResult(intent, REQUEST_CAMERA);
		} else {
			ToastUtil.showCustomShortToast(this, "内存卡不存在.");
		}
	}

	final void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_ALBUM);
	}

	/**
	 * Requests a 1:1 crop scaled to 300 by 300 pixels. With return-data true, the bitmap comes
	 * back inline in the "data" extra rather than as a file.
	 */
	private void cropImage(Uri uri) {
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling any of the three steps returns with nothing changed, so picturePath keeps its
		// previous value.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CAMERA:
			// With EXTRA_OUTPUT set the camera usually answers without data: the inserted Uri holds the photo.
			cropImage(data != null && data.getData() != null ? data.getData() : cameraUri);
			break;
		case REQUEST_ALBUM:
			// Tries to turn the gallery Uri into a file path. When that gives null, the original
			// Uri is cropped instead.
			String path = CircleSendPhotoActivity.getRealPathFromUri(this, data.getData());
			cropImage(path != null ? Uri.fromFile(new File(path)) : data.getData());
			break;
		case REQUEST_CROP:
			if (data != null && data.getExtras() != null) {
				Bitmap bitmap = data.getExtras().getParcelable("data");
				try {
					// The file is named from the epoch milliseconds plus ".jpg". If saving throws,
					// picturePath keeps its old value, but the bitmap is still shown.
					picturePath = ImageSaver.saveBitmap(bitmap, System.currentTimeMillis() + ".jpg");
				} catch (IOException e) {
					e.printStackTrace();
				}
				showPicture(bitmap);
			}
			break;
		default:
			break;
		}
	}
}

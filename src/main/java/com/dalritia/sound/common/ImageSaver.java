/*
 * Writes a Bitmap as a quality-100 JPEG into StoragePaths.imageDir and returns the saved file's
 * absolute path.
 */
package com.dalritia.sound.common;

import android.graphics.Bitmap;
import android.os.Environment;

import com.dalritia.sound.app.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 * 
 */
public class ImageSaver {

	/**
	 * 保存bitmap到本地
	 * 
	 * @param bitmap 要保存的图片
	 * @param fileName 文件名
	 * @return 保存后的绝对路径，失败时为null
	 */
	public static String saveBitmap(Bitmap bitmap, String fileName)
			throws IOException {
		String fileDirectory = null;
		boolean sdCardExist = isSdCardMounted();
		// A missing SD card is only logged; the save still goes ahead.
		if (!sdCardExist) {
			try {
				throw new Exception("请检查sd卡是否正确安装");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		File dirFile = new File(StoragePaths.imageDir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		// fileName is appended directly, so imageDir has to supply the separator.
		File f = new File(StoragePaths.imageDir + fileName);
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A file that cannot be opened returns null before any bitmap data is written.
			return null;
		}
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
			// The path is set only after close succeeds, so a failed close returns null even
			// though data may already be written.
			fileDirectory = f.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fileDirectory;

	}

	/**
	 * 检查sd卡是否已挂载
	 * 
	 * @return 已挂载时为true
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
}

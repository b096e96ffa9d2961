/*
 * Paths under external storage: an image folder and the image loader's disk cache folder.
 */
package com.dalritia.sound.app;

import android.os.Environment;

public class StoragePaths {
	public static final String imageDir = Environment.getExternalStorageDirectory() + "/gutsMusic/image/";//缓存图片路径
	public static final String cacheDir = Environment.getExternalStorageDirectory() + "/gutsMusic/cache/";//缓存路径
}

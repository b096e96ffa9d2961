/*
 * Builds image-loader display options that show one drawable while loading, for an empty URI and
 * on failure, and cache in memory and on disk.
 */
package com.dalritia.sound.common;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions {

	public static DisplayImageOptions buildOptions(int resId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.cacheInMemory(true)
				.cacheOnDisk(true).build();
	}
}

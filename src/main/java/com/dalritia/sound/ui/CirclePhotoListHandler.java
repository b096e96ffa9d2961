/*
 * Applies one page of album results to the photo list activity. When loadingMore is set, a
 * non-empty page is appended to albums and an empty page shows a data_no toast. Any other page
 * replaces the list. Error codes move the page counter back, and every message ends the
 * pull-to-refresh animation.
 */
package com.dalritia.sound.ui;

import android.os.Handler;
import android.os.Message;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.CircleAlbumBean;
import com.dalritia.sound.domain.RequestResultListBean;

import java.util.ArrayList;
import java.util.List;

class CirclePhotoListHandler extends Handler {

	final CirclePhotoListActivity activity;
	
	CirclePhotoListHandler(CirclePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 200:
			String result = (String) message.obj;
			RequestResultListBean<CircleAlbumBean> bean = activity.gson.fromJson(result, new CirclePhotoListTypeToken(this).getType());
			if (bean.getStatus() == 0) {
				List<CircleAlbumBean> data = bean.getData();
				if (activity.loadingMore) {
					if (data == null || data.size() == 0) {
						ToastUtil.showShortToast(activity, R.string.data_no);
					} else {
						activity.albums.addAll(data);
						activity.photoAdapter.setItems(activity.albums);
					}
				} else {
						// A refresh replaces the list with the new page as it is, even when empty; null data gives
						// an empty list.
						activity.albums = data != null ? data : new ArrayList<CircleAlbumBean>();
						activity.photoAdapter.setItems(activity.albums);
				}
			} else {
				// A non-zero status shows the error but does not change page, unlike codes 1000
				// and 1001 below.
				activity.showRequestError();
			}
			break;
		case 1000:
			// Steps page back by one but never below 1. For example, a failure on page 3 leaves
			// page 2, and a failure on page 1 leaves page 1.
			if (activity.page > 1) activity.page--;
			activity.showRequestError();
			break;
		case 1001:
			if (activity.page > 1) activity.page--;
			activity.showRequestError();
			break;
		default:
			break;
		}

		// This runs for every message, including errors and unknown codes, so the refresh
		// indicator never stays spinning after a reply.
		activity.photoListView.onRefreshComplete();
	}
}

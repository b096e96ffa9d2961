/*
 * Handles taps on the share popup's platform list. After closing the popup, positions 0 to 4 pick
 * WeChat friends, WeChat Moments, QQ, QZone or Weibo through the activity's ShareHelper. Both
 * WeChat choices need a WeChat client whose API level is high enough, and otherwise show a toast.
 * Weibo first rebuilds the ShareHelper with a link made from the reservation id.
 */
package com.dalritia.sound.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalritia.sound.R;
import com.dalritia.sound.common.ShareHelper;
import com.dalritia.sound.common.ToastUtil;

class OrderDetailsShareItemClickListener implements AdapterView.OnItemClickListener {
	final RaiseOrderDetailsActivity activity;
	private boolean wxSupported;

	OrderDetailsShareItemClickListener(RaiseOrderDetailsActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		activity.sharePopup.dismiss();

		// Without a ShareHelper no platform can be used, so the tap only shows an error toast.
		if (activity.shareHelper == null) {
			ToastUtil.showShortToast(activity.context, R.string.click_err);
			return;
		}
		// The client's supported API level is checked against a fixed minimum on every tap and
		// kept in wxSupported.
		wxSupported = activity.wxApi.getWXAppSupportAPI() >= 570425345;
		switch (position) {
		default:
			return;
		case 0:
			if (wxSupported) {
				activity.shareHelper.share(false, Wechat.NAME, false);
				return;
			}
			ToastUtil.showShortToast(activity.context,R.string.weichat_client_not_exsits);
			return;
		case 1:
			if (wxSupported) {
				activity.shareHelper.share(false, WechatMoments.NAME, false);
				return;
			}
			ToastUtil.showShortToast(activity.context,R.string.weichat_client_not_exsits);
			return;
		case 2:
			activity.shareHelper.share(false, QQ.NAME, false);
			return;
		case 3:
			activity.shareHelper.share(false, QZone.NAME, false);
			return;
		case 4:

			String shareUrl = String.format(
					"http://api.crowdmusic.example/shares/reservation?id=%d",
					activity.reservationId);

			String imageUrl = "http://api.crowdmusic.example/upload"
					+ activity.reservationDetail.getData().getCoverUri();

			// The Weibo text is the title followed by the share link. This replaces
			// activity.shareHelper, so later taps on other platforms use the new helper.
			activity.shareHelper = new ShareHelper(
					shareUrl,
					imageUrl,
					activity.reservationDetail.getData().getTitle() + shareUrl,
					activity.reservationDetail.getData().getTitle(),
					activity.context, activity.new ShareCallback());
			activity.shareHelper.share(false, SinaWeibo.NAME, false);
		}
	}
}

/*
 * Handles a tap in the detail screen's share popup. It closes the popup and refuses to share until
 * the mood detail, with its title and description, is loaded. It then shares through the
 * activity's shareHelper to the target at the tapped position, 0 to 4. The two WeChat targets
 * first require the installed client to report a support API at or above a fixed threshold.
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

class MusicDetailShareItemClickListener implements AdapterView.OnItemClickListener {

	final MusicDetailActivity activity;

	MusicDetailShareItemClickListener(MusicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.sharePopup.dismiss();
		// Computed before the null check, so wxApi is queried even when the share is then refused.
		boolean weiXinFlag = activity.wxApi.getWXAppSupportAPI() >= 570425345;
		if (activity.moodDetail == null || activity.moodDetail.getDes() == null
				|| activity.moodDetail.getTitle() == null) {
			ToastUtil.showShortToast(activity.context,
					R.string.click_err);
			return;
		}
		switch (position) {
		case 0: // 微信好友
			if (weiXinFlag) {
				activity.shareHelper.share(false, Wechat.NAME, false);
			} else {
				ToastUtil.showShortToast(activity,
						R.string.weichat_client_not_exsits);
			}
			break;
		case 1: // 微信朋友圈
			if (weiXinFlag) {
				activity.shareHelper.share(false, WechatMoments.NAME, false);
			} else {
				ToastUtil.showShortToast(activity,
						R.string.weichat_client_not_exsits);
			}
			break;
		case 2: // qq好友
			activity.shareHelper.share(false, QQ.NAME, false);
			break;
		case 3: // qq空间
			activity.shareHelper.share(false, QZone.NAME, false);
			break;
		case 4: // 新浪微博
			// Position 4 replaces shareHelper with one built from this mood's share URL, cover
			// image URL and title, with the title and URL joined as the text, and the new helper
			// stays on the activity.
			String shareUrl = String.format(
					"http://api.musicapp.example/shares/mood?id=%d",
					activity.moodDetail.getId());
			String imageUrl = "http://api.musicapp.example/upload"
					+ activity.moodDetail.getCoverUri();
			activity.shareHelper = new ShareHelper(shareUrl, imageUrl, activity.moodDetail.getTitle()
					+ shareUrl, activity.moodDetail.getTitle(), activity,
					activity.new ShareListener());
			activity.shareHelper.share(false, SinaWeibo.NAME, false);
			break;
		default:
			break;
		}
	}

}

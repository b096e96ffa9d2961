/*
 * Handles a tap in the concert share popup. After closing the popup, it shares through
 * activity.shareHelper to the target at the tapped position: 0 and 1 are the WeChat targets, and 2
 * to 4 are QQ, QZone and Sina Weibo. When no shareHelper exists yet, it only shows an error toast.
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

class RaiseDetailsShareItemClickListener implements AdapterView.OnItemClickListener {

	final RaiseDetailsActivity activity;

	RaiseDetailsShareItemClickListener(RaiseDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// WeChat targets are offered only when the installed client reports a support API of at
		// least this value.
		int sdkVersion = 570425345; // 判断是否安装微信
		boolean weiXinFlag = activity.wxApi.getWXAppSupportAPI() >= sdkVersion;
		activity.sharePopup.dismiss();
		if (activity.shareHelper == null) {
			ToastUtil.showShortToast(activity.context, R.string.click_err);
			return;
		}
		switch (position) {
		case 0:
			if (weiXinFlag) {
				activity.shareHelper.share(false, Wechat.NAME, false);
			} else {
				ToastUtil.showShortToast(activity.context,
						R.string.weichat_client_not_exsits);
			}
			break;
		case 1:
			if (weiXinFlag) {
				activity.shareHelper.share(false, WechatMoments.NAME, false);
			} else {
				ToastUtil.showShortToast(activity.context,
						R.string.weichat_client_not_exsits);
			}
			break;
		case 2: // qq
			activity.shareHelper.share(false, QQ.NAME, false);
			break;
		case 3: // qq空间
			activity.shareHelper.share(false, QZone.NAME, false);
			break;
		case 4: // 新浪微博
			// Sina Weibo gets a new shareHelper built from concertId and the concert's cover and
			// title, and that helper then stays on the activity for later shares.
			String shareUrl = String.format("http://api.musicapp.example/shares/concert?id=%d",activity.concertId);
			String imageUrl = "http://api.musicapp.example/upload"+activity.concert.getCoverUri();
			activity.shareHelper = new ShareHelper(shareUrl,imageUrl, activity.concert.getTitle()+shareUrl,
					activity.concert.getTitle(), activity.context, activity.new ShareListener());
			activity.shareHelper.share(false, SinaWeibo.NAME,false);
			break;
		default:
			break;
		}
	}

}

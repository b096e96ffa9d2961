/*
 * Holds the title, link, text, image URL, context and callback for one share and passes them to
 * the OnekeyShare GUI. The no-argument constructor leaves every field null, so share then passes
 * nulls.
 */
package com.dalritia.sound.common;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareHelper {

	private String shareTitle;
	private String shareUrl;
	private String shareText;
	private Context context;
	private String imageUrl;
	private PlatformActionListener callback;

	public ShareHelper() {
		super();
	}

	public ShareHelper(String shareUrl, String imageUrl, String shareText,
			String shareTitle, Context context, PlatformActionListener callback){
		this.shareUrl = shareUrl;
		this.imageUrl = imageUrl;
		this.shareText = shareText;
		this.context = context;
		this.shareTitle = shareTitle;
		this.callback = callback;
	}
	
	/**
	 * shareUrl serves as both the title link and the shared link. The local image path is always
	 * "", so only the network image is offered.
	 */
	public void share(final boolean silent, String platformName, boolean forQQ) {
        final OnekeyShare oks = new OnekeyShare();

		// 标题
		oks.setTitle(shareTitle);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(shareUrl);
		// text是分享文本
		oks.setText(shareText);
		// 分享网络图片
		oks.setImageUrl(imageUrl);
		// imagePath是图片的本地路径
		oks.setImagePath("");
		// 分享链接
		oks.setUrl(shareUrl);
		// 是否静默分享
        oks.setSilent(silent);
		// When platformName is null, no platform is set on OnekeyShare.
		if (platformName != null) {
			// 指定分享平台
			oks.setPlatform(platformName);
		}
        oks.setDialogMode();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

		// 设置自定义的外部回调
		oks.setCallback(callback);

		// 启动分享GUI
		oks.show(context);
	}

}

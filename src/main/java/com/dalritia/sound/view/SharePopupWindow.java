/*
 * Builds the share popup. dataList pairs each ShareSDK platform name with a label string resource,
 * and the labels fill a GridView through an ArrayAdapter. Grid taps go to the caller's listener,
 * which can look up dataList at the tapped position to get the platform. Cancel dismisses the
 * popup directly, and any dismissal resets the activity window's alpha through
 * ActionSheetPopupWindow's static helper.
 */
package com.dalritia.sound.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalritia.sound.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The share sheet. Item positions: 0 WeChat, 1 Moments, 2 QQ, 3 QZone, 4 Weibo; dataList holds
 * their platform names in that order.
 */
public class SharePopupWindow extends PopupWindow {

	/**
	 * Public so the item listener can read getPlatform at the clicked position. The grid labels
	 * are built from this list in the same order, so positions match.
	 */
	public List<ShareItem> dataList = new ArrayList<ShareItem>();
	private final Activity activity;

	public SharePopupWindow(Activity activity, AdapterView.OnItemClickListener listener) {
		super(activity.getLayoutInflater().inflate(R.layout.popup_share, null),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		setBackgroundDrawable(new ColorDrawable(0));
		dataList.add(new ShareItem(Wechat.NAME, R.string.popup_share_wechat));
		dataList.add(new ShareItem(WechatMoments.NAME, R.string.popup_share_moments));
		dataList.add(new ShareItem(QQ.NAME, R.string.popup_share_qq));
		dataList.add(new ShareItem(QZone.NAME, R.string.popup_share_qzone));
		dataList.add(new ShareItem(SinaWeibo.NAME, R.string.popup_share_weibo));
		List<String> names = new ArrayList<String>();
		for (ShareItem item : dataList) {
			// item.name is a string resource id and is resolved to text here.
			names.add(activity.getString(item.name));
		}
		GridView grid = (GridView) getContentView().findViewById(R.id.share_grid);
		grid.setAdapter(new ArrayAdapter<String>(activity, R.layout.popup_share_item, names));
		grid.setOnItemClickListener(listener);
		// Unlike ActionSheetPopupWindow, cancel dismisses directly and is not passed to the
		// caller's listener.
		getContentView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
	}

	public void setBackgroundAlpha(float alpha) {
		ActionSheetPopupWindow.setBackgroundAlpha(activity, alpha);
	}

	/**
	 * name holds a string resource id, not text; only the platform is exposed outside.
	 */
	public static class ShareItem {
		private final String platform;
		private final int name;

		ShareItem(String platform, int name) {
			this.platform = platform;
			this.name = name;
		}

		public String getPlatform() {
			return platform;
		}
	}
}

/*
 * Loads one DJ detail by the "DJID" extra and shows it as a list: a header with cover, title,
 * term, author and description, and the detail's moods as rows. Tapping a row opens
 * MusicDetailActivity for that mood. Once the detail is shown, showDj builds a ShareHelper with
 * ShareCallback; after a completed share the callback sends message 2 to the handler. Sharing
 * needs the login preference, and the error view reloads the detail when tapped.
 */
package com.dalritia.sound.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dalritia.sound.R;
import com.dalritia.sound.adapter.DjDetailAdapter;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ImageOptions;
import com.dalritia.sound.common.ShareHelper;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.domain.DJDetailBean;
import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.net.ApiClient;
import com.dalritia.sound.view.SharePopupWindow;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * DJ详情：由 "DJID" 加载，列出该期的说歌，可分享
 */
public class DJDetailActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * A missing extra gives 0, which then goes into the detail URL.
	 */
	int djId;
	DJDetailBean djDetail;
	/** 分享记录已提交后为 true，之后的详情响应不再覆盖 djDetail */
	boolean shareReported = false;
	ListView moodList;
	ImageView shareButton;
	TextView errorView;
	private ImageView coverImage;
	private TextView nameText;
	private TextView termText;
	private TextView userText;
	private TextView desText;
	private DjDetailAdapter moodAdapter;

	SharePopupWindow sharePopup;
	IWXAPI wxApi;
	Context context;
	ShareHelper shareHelper;

	private Handler handler = new DJDetailHandler(this);

	/**
	 * Passed to ShareHelper in showDj; only a completed share acts, while cancel and error are
	 * ignored.
	 */
	class ShareCallback implements PlatformActionListener {

		@Override
		public void onCancel(Platform platform, int action) {

		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			// 分享成功后由 handler 提交分享记录
			handler.sendEmptyMessage(2);
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {

		}

	}

	private void loadDj() {
		// Called from onCreate and again when the error view is tapped, as a retry.
		ApiClient.get(String.format("http://api.sound-app.example/djs/%d", djId), handler);
	}

	void showDj(DJDetailBean dj) {
		nameText.setText(dj.getTitle());
		// The term string resource takes two format arguments: the term and the mood count.
		termText.setText(getString(R.string.activity_dj_detail_term, dj.getTerm(), dj.getMoodCount()));
		desText.setText(dj.getDes());
		// The author may be absent; the name view then keeps the layout's text.
		if (dj.getUser() != null) {
			userText.setText(dj.getUser().getNickname());
		}
		String coverUrl = "http://api.sound-app.example/upload" + dj.getCoverUri();
		imageLoader.displayImage(coverUrl, coverImage, ImageOptions.buildOptions(R.drawable.img_err_rectangle));
		// The header is a separate view, so the adapter gets only the moods.
		moodAdapter.setItems(dj.getMoods());
		String url = String.format("http://api.sound-app.example/shares/dj?id=%d", dj.getId());
		// Rebuilt on every shown detail so a share uses the latest title, cover and description;
		// it stays null until a detail is shown.
		shareHelper = new ShareHelper(url, coverUrl, dj.getDes(), dj.getTitle(), context, new ShareCallback());
	}

	private void initViews() {
		ImageView backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.main_back_style);
		backImage.setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.activity_dj_detail_title);
		shareButton = (ImageView) findViewById(R.id.right_Image);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setImageResource(R.drawable.share_black_select);
		shareButton.setOnClickListener(this);
		// 详情加载成功后才可分享
		shareButton.setClickable(false);
		errorView = (TextView) findViewById(R.id.dj_detail_error);
		errorView.setOnClickListener(this);
		moodList = (ListView) findViewById(R.id.dj_detail_listview);
		// Inflated with the list as parent but not attached, so it takes the list's layout params
		// and is added as a header below.
		View head = getLayoutInflater().inflate(R.layout.activity_dj_detail_head, moodList, false);
		coverImage = (ImageView) head.findViewById(R.id.dj_detail_cover);
		nameText = (TextView) head.findViewById(R.id.dj_detail_name);
		termText = (TextView) head.findViewById(R.id.dj_detail_term);
		userText = (TextView) head.findViewById(R.id.dj_detail_user);
		desText = (TextView) head.findViewById(R.id.dj_detail_des);
		// Added before setAdapter and marked not selectable, so taps on the header never reach
		// onItemClick.
		moodList.addHeaderView(head, null, false);
		moodAdapter = new DjDetailAdapter(context);
		moodList.setAdapter(moodAdapter);
		moodList.setOnItemClickListener(this);
		sharePopup = new SharePopupWindow(this, new DJDetailShareItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		case R.id.right_Image:
			// Without the login preference the share sheet is not shown; the user gets a tip and
			// is sent to LoginActivity.
			if (preferences.getBoolean("login", false)) {
				sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				sharePopup.setBackgroundAlpha(0.6f);
			} else {
				ToastUtil.showShortToast(context, R.string.collection_login_tip);
				startActivityWithTransition(new Intent(context, LoginActivity.class));
			}
			break;
		case R.id.dj_detail_error:
			loadDj();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition on the list skips the one header, so position 1 is the first mood.
		MoodBean mood = (MoodBean) parent.getItemAtPosition(position);
		Intent intent = new Intent(context, MusicDetailActivity.class);
		intent.putExtra("sayMusicID", mood.getId());
		intent.putExtra("musicURL", mood.getMusicUrl());
		startActivityWithTransition(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dj_detail);
		// Set before initViews and before showDj, which pass it to the adapter and to ShareHelper.
		context = this;
		djId = getIntent().getIntExtra("DJID", 0);
		// The WeChat API object is created and registered with the same app id before any share
		// can start.
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		initViews();
		loadDj();
	}

}

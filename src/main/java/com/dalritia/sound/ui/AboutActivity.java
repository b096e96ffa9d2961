/*
 * Shows the installed version name and whether a newer version was passed in, and starts the
 * download through UpdateManager when one was. The update info arrives only through the launching
 * intent's extras, which onCreate reads before initViews, because initViews uses code and version.
 * Any code other than 0, including the -1 default, means no update.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritia.sound.R;
import com.dalritia.sound.base.BaseActivity;
import com.dalritia.sound.common.ToastUtil;
import com.dalritia.sound.common.UpdateManager;

/**
 * 关于我们：显示当前版本；设置页查到新版本时（"code" 为 0，带 version/url/log）可下载更新
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private int code;
	private String version;
	private String url;
	private String log;

	private void initViews() {
		ImageView backImage = (ImageView) findViewById(R.id.left_Image);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.main_back_style);
		backImage.setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.activity_about_title);
		try {
			// versionName is the readable name, not the numeric versionCode. If the lookup fails,
			// setText is skipped and the layout's own text stays.
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.about_version)).setText(getString(R.string.activity_about_version, versionName));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView updateState = (TextView) findViewById(R.id.about_update_state);
		if (code == 0) {
			updateState.setText(getString(R.string.activity_about_new, version));
		} else {
			updateState.setText(R.string.activity_about_newest);
		}
		findViewById(R.id.about_update).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_Image:
			finishWithTransition();
			break;
		case R.id.about_update:
			if (code == 0) {
				// Each tap makes a new UpdateManager and passes it the version, download url and
				// log taken from the intent.
				new UpdateManager(this).startUpdate(version, url, log);
			} else {
				ToastUtil.showShortToast(this, R.string.activity_about_newest);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		Intent intent = getIntent();
		// 没有查到新版本时设置页不传 code
		code = intent.getIntExtra("code", -1);
		version = intent.getStringExtra("version");
		url = intent.getStringExtra("url");
		log = intent.getStringExtra("log");
		initViews();
	}

}

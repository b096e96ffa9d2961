/*
 * Gives every screen the same helpers, so subclasses call them instead of repeating setup.
 * onCreate, reached through super.onCreate, must run before preferences or app are read, because
 * isLogin dereferences preferences. Screen changes call overridePendingTransition directly after
 * startActivity or finish, which is when Android applies the animation.
 */
package com.dalritia.sound.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.dalritia.sound.R;
import com.dalritia.sound.app.SoundApplication;
import com.dalritia.sound.common.DensityUtil;
import com.dalritia.sound.common.PreferenceHelper;
import com.dalritia.sound.common.ToastUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's screens: shared Gson, image loader and preferences, screen changes that slide, and the
 * error toasts.
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Each screen gets its own Gson. ImageLoader.getInstance returns the library's single shared
	 * loader.
	 */
	public Gson gson = new Gson();
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set in onCreate, like app.
	 */
	public PreferenceHelper preferences;
	public SoundApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceHelper.getInstance(this);
		app = (SoundApplication) getApplication();
	}

	/**
	 * Opens the screen sliding in from the right.
	 */
	public void startActivityWithTransition(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Closes this screen sliding out to the right; after super.onBackPressed() only the slide
	 * applies.
	 */
	public void finishWithTransition() {
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	public void showRequestError() {
		ToastUtil.showShortToast(this, R.string.net_error);
	}

	/**
	 * Logged in: a session cookie is stored (the server reads it on every request).
	 */
	public boolean isLogin() {
		// TextUtils.isEmpty treats both null and an empty string as logged out.
		return !TextUtils.isEmpty(preferences.getStringOrEmpty("cookie"));
	}

	public void showLoginTip() {
		ToastUtil.showShortToast(this, R.string.please_login);
	}

	/**
	 * Hides the loading view (id loading) if the screen has one.
	 */
	public void hideLoading() {
		// findViewById returns null when the current layout has no such id, which is why the null
		// check follows.
		View loading = findViewById(R.id.loading);
		if (loading != null) {
			loading.setVisibility(View.GONE);
		}
	}

	public int dpToPx(int dp) {
		// dp are scaled by this activity's screen density.
		return DensityUtil.dpToPx(this, dp);
	}
}

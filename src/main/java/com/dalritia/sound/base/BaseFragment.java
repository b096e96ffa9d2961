/*
 * The fragment version of the screen helpers. onAttach stores the host activity and preferences,
 * and the slide and toast helpers use that stored activity, so they may only be called after
 * attach. Every subclass must implement onClick, since the class takes the View.OnClickListener
 * role.
 */
package com.dalritia.sound.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalritia.sound.R;
import com.dalritia.sound.common.PreferenceHelper;
import com.dalritia.sound.common.ToastUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's fragments: the activity, shared Gson, image loader and preferences, screen changes that
 * slide, and the load-failed toast. Subclasses handle their own clicks.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set in onAttach, like preferences.
	 */
	public Activity activity;
	public Gson gson = new Gson();
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public PreferenceHelper preferences;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		preferences = PreferenceHelper.getInstance(activity);
	}

	public void startActivityWithTransition(Intent intent) {
		startActivity(intent);
		// The transition is set on the host activity, because a fragment has no
		// overridePendingTransition of its own.
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	public void showLoadFailed() {
		ToastUtil.showShortToast(activity, R.string.net_error);
	}
}

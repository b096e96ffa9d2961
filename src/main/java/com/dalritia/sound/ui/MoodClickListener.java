/*
 * Opens another MusicDetailActivity for the clicked mood, passing the mood's id and music URL as
 * extras and starting it through the activity's transition helper.
 */
package com.dalritia.sound.ui;

import android.content.Intent;
import android.view.View;

import com.dalritia.sound.domain.MoodBean;

class MoodClickListener implements View.OnClickListener {
	final MusicDetailActivity activity;

	private final MoodBean bean;

	MoodClickListener(MusicDetailActivity activity, MoodBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MusicDetailActivity.class);
		intent.putExtra("sayMusicID",bean.getId());
		intent.putExtra("musicURL", bean.getMusicUrl());
		activity.startActivityWithTransition(intent);
	}
}

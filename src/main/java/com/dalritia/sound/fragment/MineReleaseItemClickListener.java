/*
 * Opens the music detail screen for a tapped released mood, passing its id and its music URL as
 * extras.
 */
package com.dalritia.sound.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.ui.MusicDetailActivity;

class MineReleaseItemClickListener implements AdapterView.OnItemClickListener {
final MineReleaseFragment fragment;
MineReleaseItemClickListener(MineReleaseFragment fragment){
	this.fragment=fragment;
}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 跳转到唱歌详情页面
		Intent intent = new Intent(fragment.getActivity(),
				MusicDetailActivity.class);
		// The adapter must hold MoodBean items, since both extras are read from this one item
		// after the cast.
		MoodBean music = (MoodBean) parent.getItemAtPosition(position);
		intent.putExtra("sayMusicID", music.getId());
		intent.putExtra("musicURL", music.getMusicUrl());
		fragment.startActivityWithTransition(intent);
	}
}

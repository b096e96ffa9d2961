package com.dalritia.sound.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.ui.MusicDetailActivity;

class HotItemClickListener implements AdapterView.OnItemClickListener {
final HotFragment fragment;
HotItemClickListener(HotFragment fragment) {
	this.fragment=fragment;
}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.getActivity(),
				MusicDetailActivity.class);
		// Passes the mood's id and music URL under "sayMusicID" and "musicURL". The follow and
		// release lists send the same keys.
		MoodBean mood = (MoodBean) parent.getItemAtPosition(position);
		intent.putExtra("sayMusicID", mood.getId());
		intent.putExtra("musicURL", mood.getMusicUrl());
		fragment.startActivityWithTransition(intent);
	}
}

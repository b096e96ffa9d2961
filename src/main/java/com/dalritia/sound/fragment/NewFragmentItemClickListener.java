/*
 * Opens MusicDetailActivity for the tapped mood, passing its id as "sayMusicID" and its music URL
 * as "musicURL". It builds a new Intent on each tap.
 */
package com.dalritia.sound.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalritia.sound.domain.MoodBean;
import com.dalritia.sound.ui.MusicDetailActivity;

class NewFragmentItemClickListener implements OnItemClickListener{
	final NewFragment newFragment;
	NewFragmentItemClickListener(NewFragment newFragment) {
		this.newFragment=newFragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		Intent intent = new Intent(newFragment.getActivity(),MusicDetailActivity.class);
		// The cast requires that the list's adapter returns MoodBean items.
		MoodBean moodBean = (MoodBean) parent.getItemAtPosition(position);
		intent.putExtra("sayMusicID", moodBean.getId());
    	intent.putExtra("musicURL",moodBean.getMusicUrl());
    	newFragment.startActivityWithTransition(intent);
	}
}

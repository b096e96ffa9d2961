/*
 * Opens the show detail screen for a tapped performance, putting its id into a new intent and
 * starting it through the fragment's transition helper.
 */
package com.dalritia.sound.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.domain.PerformancesBean;
import com.dalritia.sound.ui.ShowDetailsActivity;

//我发布的演出点击条目跳转
class MineShowItemClickListener implements AdapterView.OnItemClickListener {
final MineShowFragment fragment;
MineShowItemClickListener(MineShowFragment fragment){
	this.fragment=fragment;
}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The cast needs PerformancesBean items from the adapter.
		PerformancesBean show = (PerformancesBean) parent
				.getItemAtPosition(position);
		intent.putExtra("id", show.getId());
		// The intent takes the fragment's activity field as its context, so that field must be set
		// before any click.
		intent.setClass(fragment.activity, ShowDetailsActivity.class);
		fragment.startActivityWithTransition(intent);
	}
}

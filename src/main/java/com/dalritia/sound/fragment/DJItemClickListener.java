/*
 * Opens the DJ detail screen for a tapped row, passing the DJ's id under the "DJID" extra.
 */
package com.dalritia.sound.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.domain.DJBean;
import com.dalritia.sound.ui.DJDetailActivity;

class DJItemClickListener implements AdapterView.OnItemClickListener {
final DJFragment fragment;
DJItemClickListener(DJFragment fragment){
	this.fragment=fragment;
}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The cast requires the adapter to hold DJBean items.
		DJBean dj = (DJBean) parent.getItemAtPosition(position);
		// 创建意图
		Intent intent = new Intent(fragment.getActivity(),
				DJDetailActivity.class);
		intent.putExtra("DJID", dj.getId());
		fragment.startActivityWithTransition(intent);
	}
}

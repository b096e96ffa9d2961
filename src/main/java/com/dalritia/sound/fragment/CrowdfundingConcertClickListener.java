/*
 * Opens the crowdfunding detail screen for a tapped concert row, filling the fragment's shared
 * detailIntent and starting it through the fragment's transition helper.
 */
package com.dalritia.sound.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.domain.ConcertBean;
import com.dalritia.sound.ui.RaiseDetailsActivity;

class CrowdfundingConcertClickListener implements AdapterView.OnItemClickListener {
final CrowdfundingFragment fragment;
CrowdfundingConcertClickListener(CrowdfundingFragment fragment){
	this.fragment=fragment;
}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter must hold ConcertBean items, or this cast fails.
		ConcertBean concert = (ConcertBean) parent.getItemAtPosition(position);
		// detailIntent is shared with the banner and reservation listeners, so this overwrites any
		// earlier "id" extra.
		fragment.detailIntent.putExtra("id", concert.getId());
		fragment.detailIntent.setClass(fragment.activity, RaiseDetailsActivity.class);
		fragment.startActivityWithTransition(fragment.detailIntent);
	}
}

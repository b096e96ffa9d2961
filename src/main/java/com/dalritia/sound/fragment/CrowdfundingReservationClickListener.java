/*
 * Opens the order detail screen for a tapped reservation row, putting the row's id into the
 * fragment's shared detailIntent and retargeting it before starting.
 */
package com.dalritia.sound.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalritia.sound.domain.ReservationBean;
import com.dalritia.sound.ui.RaiseOrderDetailsActivity;

class CrowdfundingReservationClickListener implements AdapterView.OnItemClickListener {
final CrowdfundingFragment fragment;
CrowdfundingReservationClickListener(CrowdfundingFragment fragment){
	this.fragment=fragment;
}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list adapter must supply ReservationBean items for this cast to work.
		ReservationBean reservation = (ReservationBean)parent.getItemAtPosition(position);
		fragment.detailIntent.putExtra("id", reservation.getId());
		// setClass is needed on every click because the same intent may last have pointed at the
		// concert detail screen.
		fragment.detailIntent.setClass(fragment.activity, RaiseOrderDetailsActivity.class);
		fragment.startActivityWithTransition(fragment.detailIntent);
	}
}

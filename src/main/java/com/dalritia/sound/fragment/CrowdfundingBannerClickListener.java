package com.dalritia.sound.fragment;

import android.view.View;

import com.dalritia.sound.domain.ConcertBean;
import com.dalritia.sound.ui.RaiseDetailsActivity;

class CrowdfundingBannerClickListener implements View.OnClickListener {
final CrowdfundingFragment fragment;
 CrowdfundingBannerClickListener(CrowdfundingFragment fragment){
	this.fragment=fragment;
}
	@Override
	public void onClick(View arg0) {
    // Opens the concert shown at adIndex. adList must hold a ConcertBean at that index,
    // or the get or cast throws.
    fragment.pendingIntent.putExtra("id", ((ConcertBean) fragment.adList.get(fragment.adIndex)).getId());
		fragment.pendingIntent.setClass(fragment.activity, RaiseDetailsActivity.class);
    //加载Intent
		fragment.startActivityWithTransition(fragment.pendingIntent);
	}
}

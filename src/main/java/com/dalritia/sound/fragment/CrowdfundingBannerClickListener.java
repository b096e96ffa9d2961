package com.dalritia.sound.fragment;

import android.view.View;

import com.dalritia.sound.ui.RaiseDetailsActivity;

class CrowdfundingBannerClickListener implements View.OnClickListener {
final CrowdfundingFragment fragment;
 CrowdfundingBannerClickListener(CrowdfundingFragment fragment){
	this.fragment=fragment;
}
	@Override
	public void onClick(View v) {
    // Opens the concert shown at adIndex. adList must hold a concert at that index,
    // or the get throws.
    fragment.detailIntent.putExtra("id", fragment.adList.get(fragment.adIndex).getId());
		fragment.detailIntent.setClass(fragment.activity, RaiseDetailsActivity.class);
    //加载Intent
		fragment.startActivityWithTransition(fragment.detailIntent);
	}
}

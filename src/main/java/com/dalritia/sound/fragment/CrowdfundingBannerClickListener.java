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
    // Opens the concert shown at currentIndex. bannerList must hold a ConcertBean at that index,
    // or the get or cast throws.
    fragment.intent.putExtra("id", ((ConcertBean) fragment.bannerList.get(fragment.currentIndex)).getId());
		fragment.intent.setClass(fragment.context, RaiseDetailsActivity.class);
    //加载Intent
		fragment.startIntent(fragment.intent);
	}
}

/*
 * Keeps the banner's dot indicators and the fragment's page counters in step with the pager's
 * selected page.
 */
package com.dalritia.sound.fragment;

import android.support.v4.view.ViewPager;

import com.dalritia.sound.R;

class CrowdfundingPageChangeListener implements ViewPager.OnPageChangeListener {
final CrowdfundingFragment fragment;
CrowdfundingPageChangeListener(CrowdfundingFragment fragment){
	this.fragment=fragment;
}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
  //banner 切换监听
	public void onPageSelected(int position) {
		(fragment.indicatorLayout.getChildAt(position)).setBackgroundResource(R.drawable.icon_normal);
		(fragment.indicatorLayout.getChildAt(fragment.adIndex)).setBackgroundResource(R.drawable.icon_check);
    // Writing position to both fields lets banner clicks and auto paging continue from the page
    // the user picked.
    fragment.adIndex=position;
		fragment.autoScrollCount=position;
	}

}

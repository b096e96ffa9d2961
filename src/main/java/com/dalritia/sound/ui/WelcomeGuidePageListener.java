/*
 * Shows the enter button only while the third page, index 2, is selected, and hides it on every
 * other page. Scroll callbacks are ignored.
 */
package com.dalritia.sound.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

class WelcomeGuidePageListener implements ViewPager.OnPageChangeListener {
	final WelcomeGuideActivity activity;

	WelcomeGuidePageListener(WelcomeGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		if (position == 2) {
			activity.intoButton.setVisibility(View.VISIBLE);
		} else {
			activity.intoButton.setVisibility(View.GONE);
		}
	}
}

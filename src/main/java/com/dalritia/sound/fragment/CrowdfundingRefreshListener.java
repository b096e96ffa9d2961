/*
 * Calls the fragment's loadData whenever the scroll view is pulled to refresh, and keeps no state
 * of its own.
 */
package com.dalritia.sound.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CrowdfundingRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
final CrowdfundingFragment fragment;
CrowdfundingRefreshListener(CrowdfundingFragment fragment){
	this.fragment=fragment;
}
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> view) {
		//直接重新获得首页数据
		fragment.loadData();
	}
}

/*
 * Calls loadHomeData whenever the show fragment's scroll view is pulled to refresh, and the
 * listener keeps no state of its own.
 */
package com.dalritia.sound.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShowFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
final ShowFragment fragment;
ShowFragmentRefreshListener(ShowFragment fragment) {
	this.fragment=fragment;
}

	/**
	 * Pull-to-refresh reloads the home data.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> view) {
		//直接重新获得首页数据
		fragment.loadHomeData();
	}
}

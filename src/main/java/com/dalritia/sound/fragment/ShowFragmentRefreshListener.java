package com.dalritia.sound.fragment;

import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShowFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
final ShowFragment fragment;
ShowFragmentRefreshListener(ShowFragment fragment) {
	this.fragment=fragment;
}

	/**
	 * Pull-to-refresh reloads from the first page. isLoadMore is cleared after loadData is called,
	 * and the bottom loading footer is hidden.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> view) {
		//直接重新获得首页数据
		fragment.loadData();
		//下拉加载标记
		fragment.isLoadMore=false;
		//关闭底部加载提示
		fragment.footerView.setVisibility(View.GONE);
	}
}

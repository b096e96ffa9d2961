/*
 * Dispatches messages by code. 200 hands the home response to the fragment, and 1000 and 1001
 * report failures. Any other code moves the banner pager to autoScrollCount.
 */
package com.dalritia.sound.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CrowdfundingFragmentHandler extends Handler{
final CrowdfundingFragment fragment;
CrowdfundingFragmentHandler(CrowdfundingFragment fragment){
	this.fragment=fragment;
}
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 200:// 处理主页网络请求
			fragment.handleHomeMessage(msg);
			//重置拉刷新模式为下拉更新
			fragment.refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			//关闭结束刷新动画
			fragment.refreshScrollView.onRefreshComplete();
			break;
		case 1000:// 连接超时
			fragment.progressBar.setVisibility(View.GONE);
			//重置拉刷新模式为下拉更新
			fragment.refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			//关闭结束刷新动画
			fragment.refreshScrollView.onRefreshComplete();
			fragment.showLoadFailed();
			break;
		// Unlike 1000, this leaves the progress bar and refresh view as they are and leaves the
		// failure display to showNetworkError.
		case 1001:// 无法连接到网络
			fragment.showNetworkError(msg);
			break;
		// Auto paging is skipped while a touch has turned autoScrollEnabled off, or while the
		// pager has no adapter or no pages.
		default:
			// 轮播图自动翻页
			if (fragment.autoScrollEnabled&&fragment.adPager.getAdapter()!=null&&fragment.adPager.getAdapter().getCount()!=0) {
				// An index equal to the page count wraps to the start. With 4 pages, autoScrollCount 4
				// shows page 0.
				if (fragment.autoScrollCount==fragment.adPager.getAdapter().getCount()) {
					fragment.autoScrollCount=0;
				}
				// autoScrollCount is not advanced here, and onPageSelected resets it to the page
				// actually shown.
				fragment.adPager.setCurrentItem(fragment.autoScrollCount);
			}
			break;
		}
	}
}

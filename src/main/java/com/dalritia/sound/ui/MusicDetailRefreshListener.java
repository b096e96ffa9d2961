/*
 * Connects the pull-to-refresh view to comment paging: pulling up asks the activity for the next
 * page of comments, and pulling down does nothing.
 */
package com.dalritia.sound.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MusicDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final MusicDetailActivity activity;

	MusicDetailRefreshListener(MusicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadMoreComments();
	}

}

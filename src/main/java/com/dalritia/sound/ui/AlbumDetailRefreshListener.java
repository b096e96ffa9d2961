/*
 * Connects the pull-to-refresh widget to the album detail screen. Pulling down does nothing, and
 * pulling up asks the activity to load more comments.
 */
package com.dalritia.sound.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AlbumDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final CircleAlbumDetailActiviy activity;

	AlbumDetailRefreshListener(CircleAlbumDetailActiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadComments();
	}
}

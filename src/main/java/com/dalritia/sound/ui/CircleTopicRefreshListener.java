/*
 * Pull-to-refresh listener for the topic detail scroll view. Pulling down does nothing; pulling up
 * calls loadComments, whose reply reaches CircleTopicDetailHandler as request type 4.
 */
package com.dalritia.sound.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CircleTopicRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final CircleTopicDetailActiviy activity;
	
	CircleTopicRefreshListener(CircleTopicDetailActiviy activity) {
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

/*
 * Names the events and data kinds the app refers to, from list and count types to app-wide changes
 * such as login, logout and exit. Each constant is a single shared instance, so a value stored in
 * its public payload field is seen by every user of that constant until it is replaced.
 */
package com.dalritia.sound.app;

public enum Marker {
	listenSong,//听歌
	followedTotal,//被关注者总数
	recommendList,//推荐列表
	fansCount,//粉丝数
	followCount,//关注数
	followList,//关注列表
	followDynamics,//关注用户上的动态
	followPrivateSongList,//关注用户私有歌单
	hotDynamics,//热门上的动态
	myDynamics,//个人中心自己的所有动态
	songComments,//歌曲评论
	commentReplies,//歌曲评论回复列表
	songDetail,//歌曲详情
	userInfo,//个人信息
	hotSongList,//热门上的歌单
	attachment,//附件
	highAccuracy,//高精度
	ACTIVITY_ISSUED, ADDRESS_ADDED, ADDRESS_SELECTED, ALBUM_COMMENTS_CHANGED, ALBUM_ISSUED,
	ALBUM_LIST_CHANGED, CIRCLE_CHANGED, CIRCLE_CLOSED, CIRCLE_CREATED, CIRCLE_DATA_CHANGED,
	CLOSE_CONVERSATION, COMMENT_COUNT_CHANGED, EXIT_APP, EXIT_CONVERSATION, FAVOR_COUNT_CHANGED,
	LOGIN, LOGOUT, REFRESH_COMMENTS, REFRESH_MOOD, REFRESH_MOODS, REFRESH_SELECTED_TAGS,
	REFRESH_TAGS, TAG_REFRESH, TOPIC_ISSUED, addressSelected, circleQuit, circleRemoved,
	commentCountChanged, favorCountChanged, loginSuccess, marker1, marker2, marker3, marker6,
	marker7, marker8, marker10, marker16, reservationHotChanged, sayMusicSent;
	public Object payload;
}

package com.dalritia.sound.app;

/**
 * Each constant is a distinct instance, so markers are compared by identity.
 */
public class Marker {
	public static final Marker listenSong = new Marker();//听歌
	public static final Marker followedTotal = new Marker();//被关注者总数
	public static final Marker recommendList = new Marker();//推荐列表
	public static final Marker fansCount = new Marker();//粉丝数
	public static final Marker followCount = new Marker();//关注数
	public static final Marker followList = new Marker();//关注列表
	public static final Marker followDynamics = new Marker();//关注用户上的动态
	public static final Marker followPrivateSongList = new Marker();//关注用户私有歌单
	public static final Marker hotDynamics = new Marker();//热门上的动态
	public static final Marker myDynamics = new Marker();//个人中心自己的所有动态
	public static final Marker songComments = new Marker();//歌曲评论
	public static final Marker commentReplies = new Marker();//歌曲评论回复列表
	public static final Marker songDetail = new Marker();//歌曲详情
	public static final Marker userInfo = new Marker();//个人信息
	public static final Marker hotSongList = new Marker();//热门上的歌单
	public static final Marker attachment = new Marker();//附件
	public static final Marker highAccuracy = new Marker();//高精度
	/**
	 * Every constant is shared and static, so a payload set through one constant is seen by every
	 * user of that constant.
	 */
	public Object payload;
}

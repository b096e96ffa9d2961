/*
 * Holds aggregate numbers for one music circle: member, album, topic and activity counts plus a
 * rank. It is Serializable so it can be carried inside a serialized CircleBean. All fields are
 * ints that default to 0 and are stored without range checks.
 */
package com.dalritia.sound.domain;

import java.io.Serializable;

/**
 * 音乐圈汇总信息实体类
 */
public class CircleSummary implements Serializable {

    private int memberCount;
    private int albumCount;
    private int topicCount;
    private int activityCount;
    /**
     * rank is stored as set, and nothing here computes it from the counts.
     */
    private int rank;

    public int getMemberCount() {
        return memberCount;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public int getRank() {
        return rank;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}

/*
 * Holds one music circle with its tags, owner, members and summary, as a mutable JavaBean with no
 * logic beyond field access. It implements Serializable, and so do the CircleMemberBean and
 * CircleSummary it refers to, so a whole instance can go through Java serialization as long as the
 * List objects it holds are serializable.
 */
package com.dalritia.sound.domain;

import java.io.Serializable;
import java.util.List;

/***
 *音乐圈实体类
 */
public class CircleBean implements Serializable {

    /**
     * cusTag and sysTag are two separate tag lists held by reference, and nothing here merges or
     * deduplicates them.
     */
    private List<String> cusTag;
    private String des;
    private String createDate;
    private String coverUri;
    private String name;
    /**
     * owner is a long id while isOwner is an int flag; the two are set independently, and this
     * class never checks one against the other.
     */
    private long owner;
    private int isOwner;
    private int isJoin;
    private int id;
    /**
     * member is a single CircleMemberBean kept apart from the circleMembers list, and setting it
     * does not add it to that list.
     */
    private CircleMemberBean member;
    private List<CircleMemberBean> circleMembers;
    private CircleSummary circleSummary;
    private List<String> sysTag;
    /**
     * summaryId and circleSummary are also independent, so setting circleSummary leaves summaryId
     * unchanged.
     */
    private long summaryId;

    public List<CircleMemberBean> getCircleMembers() {
        return circleMembers;
    }

    public void setCircleMembers(List<CircleMemberBean> circleMembers) {
        this.circleMembers = circleMembers;
    }

    public List<String> getCusTag() {
        return cusTag;
    }

    public String getDes() {
        return des;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public String getName() {
        return name;
    }

    public long getOwner() {
        return owner;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getId() {
        return id;
    }

    public void setCusTag(List<String> cusTag) {
        this.cusTag = cusTag;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMember(CircleMemberBean member) {
        this.member = member;
    }

    public CircleMemberBean getMember() {
        return member;
    }

    public void setCircleSummary(CircleSummary circleSummary) {
        this.circleSummary = circleSummary;
    }

    public CircleSummary getCircleSummary() {
        return circleSummary;
    }

    public List<String> getSysTag() {
        return sysTag;
    }

    public void setSysTag(List<String> sysTag) {
        this.sysTag = sysTag;
    }

    public long getSummaryId() {
        return summaryId;
    }

    public void setSummaryId(long summaryId) {
        this.summaryId = summaryId;
    }
}

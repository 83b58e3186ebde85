/*
 * Mutable holder for one user's homepage: identity, header and personal sections, counters and a
 * list of AnchorDataItem entries. HomepageDataStack creates one for each pushed user id with only
 * the id set, and the other fields are filled through setters afterwards. Counters start at zero
 * and object fields stay null until set.
 */
package com.beltavik.miliaoliao.module.homepage.data;

import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;

import java.util.List;

public class HomepageData {
    /**
     * Defaults to 0 until a caller sets it; nothing here gives any value a meaning.
     */
    private int state = 0;
    private long userId;
    private HomepageHeaderData headerData;
    private String name;
    private boolean online;
    private int fansCount = 0;
    private int friendCount = 0;
    private HomepagePersonalData personalInfo;
    private boolean visible;
    private String remark;
    private int score;
    private int level = 0;
    private int rank = 0;
    /**
     * Stays null until setAnchorList runs, and addAnchorItems appends to this same object, so it
     * must first be set to a list that supports addAll.
     */
    private List<AnchorDataItem> anchorList;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public HomepageHeaderData getHeaderData() {
        return headerData;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setHeaderData(HomepageHeaderData headerData) {
        this.headerData = headerData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public HomepagePersonalData getPersonalInfo() {
        return personalInfo;
    }

    public void setPersonalInfo(HomepagePersonalData personalInfo) {
        this.personalInfo = personalInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public List<AnchorDataItem> getAnchorList() {
        return anchorList;
    }

    public void setAnchorList(List<AnchorDataItem> anchorList) {
        this.anchorList = anchorList;
    }

    /**
     * Appends to the current anchorList in place and ignores null or empty input; for example,
     * adding 3 items to a list of 10 leaves 13 entries. The list object is kept, so anyone holding
     * the result of getAnchorList sees the new items.
     */
    public void addAnchorItems(List<AnchorDataItem> items) {
        if(items != null && items.size() > 0){
            this.anchorList.addAll(items);
        }
    }
}

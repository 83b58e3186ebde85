/*
 * Holds the state of one leaderboard page: its tab index and two independent rankings. Each
 * ranking has its loaded entries, the stamp sent back to fetch the next page, a has-more flag and
 * a saved scroll place. LeaderBoardUICtrl fills these fields from replies and reads them when
 * binding and requesting.
 */
package com.beltavik.miliaoliao.module.leaderboard.data;

import java.util.List;

public class LeaderBoardPage {
    /**
     * 索引
     * */
    private int index;

    /**
     * 滚动列表 当前位置
     * */
    private int scrollPosition;
    /**
     * Pixel offset of the first visible row's top, paired with scrollPosition for
     * setSelectionFromTop.
     */
    private int scrollTop;

    /**
     * 数据页参数
     * */
    private List<LeaderBoardData> typeOneList;//一级界面维护
    /**
     * Cursor from the last type-one reply, sent with the next load-more request.
     */
    private String stamp;//一级界面维护
    /**
     * Whether the last type-one reply reported a next page; a load-more is sent only when this is
     * true.
     */
    private boolean hasMore;//一级界面维护

    /**
     * 数据页参数
     * */
    private List<LeaderBoardData> typeTwoList;//二级界面维护
    /**
     * Type-two counterparts of stamp and hasMore.
     */
    private String typeTwoStamp;
    private boolean typeTwoHasMore;

    /**
     * 滚动列表 当前位置
     * */
    private int typeTwoScrollPosition;
    private int typeTwoScrollTop;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<LeaderBoardData> getTypeOneList() {
        return typeOneList;
    }

    public void setTypeOneList(List<LeaderBoardData> typeOneList) {
        this.typeOneList = typeOneList;
    }

    /**
     * Appends in place to the stored list. Nothing happens if no list was set yet or if the new
     * list is null or empty, so the first page must go through setTypeOneList.
     */
    public void appendTypeOneList(List<LeaderBoardData> list){
        if (typeOneList != null) {
            if (list != null && list.size() > 0){
                typeOneList.addAll(list);
            }
        }
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public int getScrollTop() {
        return scrollTop;
    }

    public void setScrollTop(int scrollTop) {
        this.scrollTop = scrollTop;
    }

    public List<LeaderBoardData> getTypeTwoList() {
        return typeTwoList;
    }

    public void setTypeTwoList(List<LeaderBoardData> typeTwoList) {
        this.typeTwoList = typeTwoList;
    }

    /**
     * Same rule as appendTypeOneList, for the type-two list.
     */
    public void appendTypeTwoList(List<LeaderBoardData> list){
        if (typeTwoList != null) {
            if (list != null && list.size() > 0){
                typeTwoList.addAll(list);
            }
        }
    }

    public String getTypeTwoStamp() {
        return typeTwoStamp;
    }

    public void setTypeTwoStamp(String typeTwoStamp) {
        this.typeTwoStamp = typeTwoStamp;
    }

    public boolean hasTypeTwoMore() {
        return typeTwoHasMore;
    }

    public void setTypeTwoHasMore(boolean typeTwoHasMore) {
        this.typeTwoHasMore = typeTwoHasMore;
    }

    public int getTypeTwoScrollPosition() {
        return typeTwoScrollPosition;
    }

    public void setTypeTwoScrollPosition(int typeTwoScrollPosition) {
        this.typeTwoScrollPosition = typeTwoScrollPosition;
    }

    public int getTypeTwoScrollTop() {
        return typeTwoScrollTop;
    }

    public void setTypeTwoScrollTop(int typeTwoScrollTop) {
        this.typeTwoScrollTop = typeTwoScrollTop;
    }
}

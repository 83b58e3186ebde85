/*
 * Per-page state for the friend screen. It holds three lists (friends, follows and fans), several
 * paging counters and display flags. The add methods create their list on first use and append to
 * it. The setters replace a list outright and may set it to null. Instances are created by
 * FriendDataStack.push, which sets only the page, so every other field starts at its Java default.
 */
package com.beltavik.miliaoliao.module.myfriend.data;

import java.util.ArrayList;
import java.util.List;

public class FriendData {

    /**
     * Page number that FriendDataStack.push assigns; it is the only field set when an entry is
     * created.
     */
    private int page = 0;
    private String title;
    private boolean loaded;
    private int total = 0;
    private int cursor = 0;
    /**
     * Null until an add method or setFriends runs; FriendDataStack.trimMemory sets it back to
     * null.
     */
    private List<FriendInfo> friends;
    private String emptyHint;
    private boolean visible;
    private int offset = 0;
    private int limit = 0;
    private List<FriendInfo> attentions;
    private String subtitle;
    private boolean expanded;
    private int pageNumber = 0;
    private int lastPage = 0;
    private List<FriendInfo> fans;
    private boolean checked;
    private boolean enabled;
    private boolean pinned;

    /**
     * The list is created before the input is checked, so after any call getFriends is non-null,
     * even for null or empty input. Null or empty input leaves the contents unchanged; otherwise
     * the elements are appended in order, and duplicates are kept.
     */
    public void addFriends(List<FriendInfo> friends) {
        if (this.friends == null)
            this.friends = new ArrayList<>();

        if (friends == null || friends.size() < 1)
            return;
        this.friends.addAll(friends);
    }

    /**
     * Same pattern as addFriends, applied to the attentions list: the list is created lazily, null
     * or empty input is ignored, and elements are appended.
     */
    public void addAttentions(List<FriendInfo> friends) {
        if (this.attentions == null)
            this.attentions = new ArrayList<>();

        if (friends == null || friends.size() < 1)
            return;
        this.attentions.addAll(friends);
    }

    /**
     * Same pattern as addFriends, applied to the fans list.
     */
    public void addFans(List<FriendInfo> friends) {
        if (this.fans == null)
            this.fans = new ArrayList<>();

        if (friends == null || friends.size() < 1)
            return;
        this.fans.addAll(friends);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public List<FriendInfo> getFriends() {
        return friends;
    }

    /**
     * Replaces the list reference as given, including null; a later addFriends then starts a fresh
     * empty list.
     */
    public void setFriends(List<FriendInfo> friends) {
        this.friends = friends;
    }

    public String getEmptyHint() {
        return emptyHint;
    }

    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<FriendInfo> getAttentions() {
        return attentions;
    }

    public void setAttentions(List<FriendInfo> attentions) {
        this.attentions = attentions;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public List<FriendInfo> getFans() {
        return fans;
    }

    public void setFans(List<FriendInfo> fans) {
        this.fans = fans;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPinned() {
        return pinned;
    }
}

/*
 * Paging and display state for the system-message list, kept by SysMsgDataManager so it can
 * outlive one fragment. It holds the loaded rows, the server stamp sent with later pages, the
 * next-page flag and the list's saved scroll state. SysMessageUICtrl replaces the rows on refresh
 * and appends on load-more.
 */
package com.beltavik.miliaoliao.module.sysmsg.sys;

import android.os.Parcelable;

import com.beltavik.miliaoliao.module.sysmsg.data.SysMessageData;

import frame.dataFrame.BaseCacheData;

import java.util.List;

public class SysMessageState extends BaseCacheData {
    private boolean hasNextPage;
    private Parcelable listState;
    private List<SysMessageData> messages;
    private String stamp;

    public String getStamp() {
        return this.stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public List<SysMessageData> getMessages() {
        return this.messages;
    }

    public void setMessages(List<SysMessageData> messages) {
        this.messages = messages;
    }

    /**
     * Adds to the list given earlier through setMessages; the new items are added to that same
     * list object.
     */
    public void appendMessages(List<SysMessageData> newMessages) {
        if (newMessages != null) {
            this.messages.addAll(newMessages);
        }
    }

    public Parcelable getListState() {
        return this.listState;
    }

    public void setListState(Parcelable listState) {
        this.listState = listState;
    }

    public boolean hasNextPage() {
        return this.hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
        clear();
    }

    /**
     * A null message list is how tryLoadCache recognises that no cached list exists; onReset
     * reaches the same state through this method.
     */
    public void clear() {
        this.messages = null;
        this.stamp = null;
        this.hasNextPage = false;
        this.listState = null;
    }
}

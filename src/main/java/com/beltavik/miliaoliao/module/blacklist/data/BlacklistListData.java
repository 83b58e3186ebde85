/*
 * Holds the blacklist's paging state: a list of entries, a paging stamp and a next-page flag;
 * release delegates to reset, which nulls the list and stamp and clears the flag.
 */
package com.beltavik.miliaoliao.module.blacklist.data;

import frame.dataFrame.BaseData;

import java.util.List;

public class BlacklistListData extends BaseData {

    private List<BlacklistData> items;
    private String stamp;
    private boolean nextPage;

    public BlacklistListData() {
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setItems(List<BlacklistData> items) {
        this.items = items;
    }

    public void addItems(List<BlacklistData> data) {
        // Needs setItems with a non-null list first, because items is null after construction and
        // after reset; a null argument is ignored.
        if (data != null) {
            items.addAll(data);
        }
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    @Override
    public void release() {
        reset();
    }

    @Override
    public void init() {

    }

    public void reset() {
        items = null;
        stamp = null;
        nextPage = false;
    }
}

/*
 * Holds one paged call-record list together with its paging cursor, a has-more flag and a saved
 * Parcelable. clear, which release also runs, drops the list and resets every field to its empty
 * state.
 */
package com.beltavik.miliaoliao.module.callrecords.data;

import android.os.Parcelable;

import frame.dataFrame.DataHolder;

import java.util.List;

public class CallRecordsHolder extends DataHolder {

    private String cursor;
    private boolean hasMore;
    public Parcelable parcelable;

    private List<CallRecordsData> records;

    public List<CallRecordsData> getRecords() {
        return records;
    }

    public void setRecords(List<CallRecordsData> records) {
        this.records = records;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    /**
     * records starts out null, so setRecords must have been given a modifiable list before
     * anything is appended. A null argument is ignored.
     */
    public void addRecords(List<CallRecordsData> datas) {
        if (datas != null) {
            records.addAll(datas);
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void release() {
        clear();
    }

    @Override
    public void trim() {

    }

    public void clear() {
        if (records != null) {
            records.clear();
            records = null;
        }
        cursor = null;
        parcelable = null;
        hasMore = false;
    }

}

/*
 * Paging state for the business message list, kept as CacheData. stamp holds the messages loaded
 * so far, nextPageStamp holds the server's marker for the following page and hasNext says whether
 * such a page exists. BusMessageUICtrl replaces the list on refresh and appends to it on
 * load-more. reset, also reached through clearData, nulls the object fields and clears hasNext.
 */
package com.beltavik.miliaoliao.module.sysmsg.business;

import android.os.Parcelable;

import com.beltavik.miliaoliao.module.sysmsg.data.BusMessageData;

import frame.dataFrame.CacheData;

import java.util.List;

public class BusMessageState extends CacheData {

    private String nextPageStamp;
    private List<BusMessageData> stamp;//如果是刷新，会更新
    private boolean hasNext;
    private Parcelable parcelState;

    //接下一页的时间戳
    public String getNextPageStamp()
    {
        return nextPageStamp;
    }

    public void setNextPageStamp(String nextPageStamp)
    {
        this.nextPageStamp = nextPageStamp;
    }

    public List<BusMessageData> getStamp()
    {
        return stamp;
    }

    public void setStamp(List<BusMessageData> list)
    {
        this.stamp = list;
    }

    /**
     * A null list is ignored; otherwise its entries are added to the existing list.
     */
    public void appendStamp(List<BusMessageData> list)
    {
        if(list != null)
            this.stamp.addAll(list);
    }

    //是否有下一页
    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    @Override
    public void clearData() {
        reset();
    }

    @Override
    public void restoreData() {

    }

    public void reset(){
        this.stamp = null;
        this.nextPageStamp = null;
        this.hasNext = false;
        this.parcelState = null;
    }
}

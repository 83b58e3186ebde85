/*
 * Holds one list's paging state in memory: the loaded IntimateData items, the stamp sent to fetch
 * the next page, whether a next page exists, and the list view's saved Parcelable state. clearAll
 * resets all four, and onRelease calls it.
 */
package com.beltavik.miliaoliao.module.intimate.data;

import android.os.Parcelable;

import frame.dataFrame.BaseData;

import java.util.List;

public class IntimateDataCache extends BaseData {

    private List<IntimateData> items;

    private String stamp;

    private boolean nextPage;

    public List<IntimateData> getItems() {
        return items;
    }

    public void setItems(List<IntimateData> items) {
        this.items = items;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    /**
     * Adds the page to the existing list in place; a null page is ignored.
     */
    public void appendItems(List<IntimateData> items){
        if(items != null){
            this.items.addAll(items);
        }
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    public Parcelable listState;

    @Override
    public void onRelease() {
        clearAll();
    }

    @Override
    public void onReset() {

    }

    public void clearAll(){
        if(items != null) {
            items.clear();
            items = null;
        }
        stamp = null;
        listState = null;
        nextPage = false;
    }
}

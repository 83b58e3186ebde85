/*
 * Holds cached state for the home main page: banner data, a saved Parcelable state, a cached
 * string and flag, and an item list. onClear resets all of them; onRelease does nothing, so a
 * release keeps the data. The item list is emptied before its reference is dropped.
 */
package com.beltavik.miliaoliao.module.home.main.data;

import android.os.Parcelable;

import java.util.List;

import frame.dataFrame.BaseCacheData;

public class HomeMainCache extends BaseCacheData {
    public BannerData bannerData;
    public Parcelable savedState;
    public String cachedValue;
    public boolean cachedFlag;
    private List<Object> items;

    @Override
    public void onRelease() {

    }

    @Override
    public void onClear() {
        clear();
    }

    public void clear() {
        bannerData = null;
        savedState = null;
        cachedValue = null;
        cachedFlag = false;

        if (items != null) {
            items.clear();
            items = null;
        }
    }
}

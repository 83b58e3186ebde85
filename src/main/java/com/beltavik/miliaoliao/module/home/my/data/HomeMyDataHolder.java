/*
 * Caches the "my" page data together with paging counters. Both the clear and release callbacks
 * return it to empty: data null, pageIndex and total 0.
 */
package com.beltavik.miliaoliao.module.home.my.data;

import frame.dataFrame.BaseData;

public class HomeMyDataHolder extends BaseData {

    public HomeMyData data;

    public int pageIndex;
    public int total;

    @Override
    public void onClear() {
        reset();
    }


    @Override
    public void onRelease() {
        reset();
    }

    public void reset() {
        data = null;
        pageIndex = 0;
        total = 0;
    }
}

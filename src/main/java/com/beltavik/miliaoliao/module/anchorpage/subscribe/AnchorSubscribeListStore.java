/*
 * Holds the subscription list and the saved list scroll position for AnchorSubscribeListUIClr,
 * which looks it up by name from AnchorPageDataManager. clear empties and drops both, and
 * releaseData does the same.
 */
package com.beltavik.miliaoliao.module.anchorpage.subscribe;

import android.os.Parcelable;

import frame.dataFrame.BaseDataStore;

import java.util.List;

/**
 * 主播预约列表详情表
 *
 */

public class AnchorSubscribeListStore extends BaseDataStore {
    private Parcelable scrollState;//---------------滚动列表的数据
    private List<AnchorSubscribeData> list;//-------预约列表的集合

    public Parcelable getScrollState() {
        return scrollState;
    }

    public void setScrollState(Parcelable scrollState) {
        this.scrollState = scrollState;
    }

    public List<AnchorSubscribeData> getList() {
        return list;
    }

    public void setList(List<AnchorSubscribeData> list) {
        this.list = list;
    }

    /**
     * The list object is emptied before being dropped, so any other holder of that same instance
     * also sees it empty.
     */
    public void clear(){
        this.scrollState = null;
        if (this.list != null){
            this.list.clear();
            this.list = null;
        }
    }

    @Override
    public void releaseData() {
        this.clear();
    }

    @Override
    public void initData() {

    }
}

package com.beltavik.miliaoliao.module.homepage.data;

import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;

import java.util.List;

/**
 * One page of the videos on a user's homepage.
 */
public class HomePageVideoDataList {
    private List<AnchorDataItem> anchorList;

    public List<AnchorDataItem> getAnchorList() {
        return anchorList;
    }

    public void setAnchorList(List<AnchorDataItem> anchorList) {
        this.anchorList = anchorList;
    }
}

package com.beltavik.miliaoliao.module.publicdata;

import java.util.List;

/**
 * One page of an anchor list; type is the tab the page belongs to.
 */
public class AnchorDataList {
    private int type;
    private List<AnchorDataItem> anchorList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<AnchorDataItem> getAnchorList() {
        return anchorList;
    }

    public void setAnchorList(List<AnchorDataItem> anchorList) {
        this.anchorList = anchorList;
    }
}

/*
 * It wraps a single list. The field stays null until it is set, so callers must check for null as
 * well as for an empty page.
 */
package com.beltavik.miliaoliao.module.videomanager.data;

import java.util.List;

/**
 * One page of the user's own videos.
 */
public class VideoManagerVideoDataList {
    private List<VideoManagerItemData> anchorList;

    public List<VideoManagerItemData> getAnchorList() {
        return anchorList;
    }

    public void setAnchorList(List<VideoManagerItemData> anchorList) {
        this.anchorList = anchorList;
    }
}

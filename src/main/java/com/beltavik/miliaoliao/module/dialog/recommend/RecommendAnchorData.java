/*
 * A holder with no logic: a list of recommended anchors plus one info text, either of which may be
 * null when the reply lacks it.
 */
package com.beltavik.miliaoliao.module.dialog.recommend;

import java.util.List;

/**
 * Anchors recommended in the bottom dialog, with its info text.
 */
public class RecommendAnchorData {
    /**
     * Each entry wraps one user's data and keeps reply order.
     */
    private List<RecommendAnchorItem> anchorList;
    private String showInfo;

    public List<RecommendAnchorItem> getAnchorList() {
        return anchorList;
    }

    public void setAnchorList(List<RecommendAnchorItem> anchorList) {
        this.anchorList = anchorList;
    }

    public String getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }
}

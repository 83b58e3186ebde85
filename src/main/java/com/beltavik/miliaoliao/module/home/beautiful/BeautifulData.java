/*
 * Cached state of the "beautiful" list: the anchors loaded so far, the paging stamp, whether
 * another page exists, and the saved list-view state. MainHomeBeautifulUIClr fills it from server
 * responses, and the view reads it back to restore the list without another request.
 */
package com.beltavik.miliaoliao.module.home.beautiful;

import android.os.Parcelable;

import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;

import frame.dataFrame.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 最热（beautiful）数据
 */
public class BeautifulData extends BaseData {
    /**
     * 首页
     */
    private List<AnchorDataItem> anchors;

    /**
     * 恢复状态
     */
    public Parcelable savedState;

    /**
     * 刷新stamp(加载更多时候)
     */
    public String stamp;

    /**
     * 是否有下一页
     */
    public boolean hasNextPage;

    @Override
    public void init() {

    }

    @Override
    public void release() {

    }

    public List<AnchorDataItem> getAnchors() {
        return anchors;
    }

    /**
     * The old list object is emptied before being replaced, so anyone still holding it sees it
     * empty.
     */
    public void setAnchors(List<AnchorDataItem> anchors) {
        if (this.anchors != null) {
            this.anchors.clear();
        }
        this.anchors = anchors;
    }

    /**
     * Adds to the list in place, creating it first if it is missing; used for load-more pages.
     */
    public void appendAnchors(List<AnchorDataItem> anchors) {
        if (this.anchors == null) {
            this.anchors = new ArrayList<AnchorDataItem>();
        }
        this.anchors.addAll(anchors);
    }
}

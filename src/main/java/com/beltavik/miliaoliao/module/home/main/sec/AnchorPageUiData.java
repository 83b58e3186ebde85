/*
 * Holds the state of one tab's anchor list as a serializable bean: the rows, the saved scroll
 * position (first visible row and its top offset) and the token for requesting the next page.
 */
package com.beltavik.miliaoliao.module.home.main.sec;

import com.beltavik.miliaoliao.module.publicdata.AnchorDataItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnchorPageUiData implements Serializable {
    private int tabTag;
    /**
     * 主页主播数据list
     */
    private List<AnchorDataItem> listData;

    /**
     * listview滚动条位置相关
     */
    public int parcel = 0;
    public int top = 0;

    /**
     * 下一页请求参数
     */
    public String stamp = null;


    /**
     * Whether another page can be fetched after the rows already held. It defaults to false until
     * a caller sets it.
     */
    public boolean nextPage = false;

    public int getTabTag() {
        return tabTag;
    }

    public void setTabTag(int tabTag) {
        this.tabTag = tabTag;
    }

    public List<AnchorDataItem> getListData() {
        return listData;
    }

    public void setListData(List<AnchorDataItem> listData) {
        this.listData = listData;
    }

    /**
     * Appends a further page. A null argument changes nothing, and a list that was never set is
     * first created empty, so appending works without an earlier setListData call.
     */
    public void addListData(List<AnchorDataItem> listData) {
        if (listData != null) {
            if (this.listData == null) {
                this.listData = new ArrayList<>();
            }
            this.listData.addAll(listData);
        }
    }

    public int getParcel() {
        return parcel;
    }

    public void setParcel(int parcel) {
        this.parcel = parcel;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }


    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }
}

/*
 * Carries one tab's rich-user list as a plain holder. The fields are only set and read through the
 * paired accessors, with no checks, so a null info or an empty list passes through as given.
 */
package com.beltavik.miliaoliao.module.anchorpage.richuser;

import java.util.List;

/**
 * The rich users list of one tab (tabType), with the tab's info text.
 */
public class RichUserListData {
    private int tabType;
    private String info;
    private List<RichUserData> dataList;

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<RichUserData> getDataList() {
        return dataList;
    }

    public void setDataList(List<RichUserData> dataList) {
        this.dataList = dataList;
    }
}

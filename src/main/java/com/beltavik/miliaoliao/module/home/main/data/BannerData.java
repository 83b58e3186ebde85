/*
 * Plain holder for the home page's banner block. Each field has one getter and one setter that
 * store and return it as given, with no checks, copies or defaults. Unset lists and the floating
 * item stay null, and time stays 0.
 */
package com.beltavik.miliaoliao.module.home.main.data;

import java.util.List;

/**
 * Banner block of the home page: banners, tab icons, the floating item and the banner switch time.
 */
public class BannerData {
    private List<GotoDataItem> banners;
    private List<GotoDataItem> tabList;
    private GotoDataItem suspension;
    /**
     * No unit is fixed here; a reply without a time leaves it at 0.
     */
    private int time;

    public List<GotoDataItem> getBanners() {
        return banners;
    }

    public void setBanners(List<GotoDataItem> banners) {
        this.banners = banners;
    }

    public List<GotoDataItem> getTabList() {
        return tabList;
    }

    public void setTabList(List<GotoDataItem> tabList) {
        this.tabList = tabList;
    }

    public GotoDataItem getSuspension() {
        return suspension;
    }

    public void setSuspension(GotoDataItem suspension) {
        this.suspension = suspension;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}

package com.beltavik.miliaoliao.publicmodule.updateData;

/**
 * One home page tab: its type, name and whether it shows the banner.
 */
public class HomeTabTypeData {
    private int type;
    private String name;
    private boolean showBanner;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }
}

package com.beltavik.miliaoliao.module.home.my.data;

/**
 * One menu row of the My tab: title, icon, the page it opens and the message tag of its red dot.
 */
public class DynamicData {
    private String title;
    private int iconId;
    private String tag;
    private String param;
    private int indexCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getIndexCode() {
        return indexCode;
    }

    public void setIndexCode(int indexCode) {
        this.indexCode = indexCode;
    }
}

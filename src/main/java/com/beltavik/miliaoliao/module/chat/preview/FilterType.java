/*
 * Holds a filter's display name and icon resource id, read only through getters.
 */
package com.beltavik.miliaoliao.module.chat.preview;

public class FilterType {

    private String name; //滤镜名字
    private int iconRes; //图标资源

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}

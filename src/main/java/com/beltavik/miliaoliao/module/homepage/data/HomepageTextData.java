package com.beltavik.miliaoliao.module.homepage.data;

import java.io.Serializable;

/**
 * One coloured label of a homepage (self description, impressions): its text and colour.
 */
public class HomepageTextData implements Serializable {
    private String desc;
    private String color;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}

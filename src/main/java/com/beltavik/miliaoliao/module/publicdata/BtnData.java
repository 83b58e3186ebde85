/*
 * A plain bean with a getter and setter for each of its four fields and no checks, so an unset
 * String reads null and an unset action reads 0. It must be Serializable because DlgAndGoPage is
 * Serializable and holds a List of BtnData, and Java serialization of that list needs each element
 * to serialize.
 */
package com.beltavik.miliaoliao.module.publicdata;

import java.io.Serializable;

/**
 * One dialog button of a DlgAndGoPage: its label, the action it reports and the page it opens.
 */
public class BtnData implements Serializable {
    private String btnName;
    private int action;
    private String androidPageTag;
    private String androidPageParam;

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getAndroidPageTag() {
        return androidPageTag;
    }

    public void setAndroidPageTag(String androidPageTag) {
        this.androidPageTag = androidPageTag;
    }

    public String getAndroidPageParam() {
        return androidPageParam;
    }

    public void setAndroidPageParam(String androidPageParam) {
        this.androidPageParam = androidPageParam;
    }
}

package com.beltavik.miliaoliao.module.publicdata;

import java.io.Serializable;
import java.util.List;

/**
 * A server instruction to report an action, open a page (androidPageTag with its param) and/or show
 * a hint, as a toast or as a dialog whose buttons are btnDataList.
 */
public class DlgAndGoPage implements Serializable {
    private int action;
    private String androidPageTag;
    private String androidPageParam;
    private String hintInfo;
    private List<BtnData> btnDataList;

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

    public String getHintInfo() {
        return hintInfo;
    }

    public void setHintInfo(String hintInfo) {
        this.hintInfo = hintInfo;
    }

    public List<BtnData> getBtnDataList() {
        return btnDataList;
    }

    public void setBtnDataList(List<BtnData> btnDataList) {
        this.btnDataList = btnDataList;
    }
}

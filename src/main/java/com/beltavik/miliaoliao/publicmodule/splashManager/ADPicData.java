/*
 * Serializable holder for the splash ad reply: the picture URL and its version number.
 * SplashAdManager treats version 0 as "no ad" and deletes the stored picture.
 */
package com.beltavik.miliaoliao.publicmodule.splashManager;

import java.io.Serializable;

/**
 * 广告图片 bean
 */
public class ADPicData implements Serializable {

    /**
     * 图片地址
     */
    private String picUrl;

    /**
     * 版本号
     */
    private int versionId;

    public ADPicData() {

    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

}

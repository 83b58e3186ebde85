/*
 * Album photo record whose URLs point at stored images for loaded photos, or at a local file for a
 * photo waiting to be uploaded.
 */
package com.beltavik.miliaoliao.module.album.data;

/**
 * One photo of the user's album; a photo id of -1 marks the "add" placeholder cell.
 */
public class PhotoItemData {
    private long photoId;
    private String smallUrl;
    /**
     * Set to the local file path by the camera and gallery listeners before upload.
     */
    private String bigUrl;
    private String verifyText;

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getBigUrl() {
        return bigUrl;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }

    public String getVerifyText() {
        return verifyText;
    }

    public void setVerifyText(String verifyText) {
        this.verifyText = verifyText;
    }
}

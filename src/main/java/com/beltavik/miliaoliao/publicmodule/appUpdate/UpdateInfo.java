/*
 * A plain holder for one found version, filled through setters and read through getters. It does
 * no checks, so strings start null and numbers zero until set.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

/**
 * A new app version found by the version check, with where its file goes.
 */
public class UpdateInfo {
    /**
     * UpdateController shows this value as the dialog's message text.
     */
    private String downloadUrl;
    private String description;
    /**
     * UpdateController.handleUpdateInfo treats 2 as a required update that offers only exit or
     * update. Any other value leads to the install prompt or the now-or-background choice.
     */
    private int forceUpdate;
    /**
     * When not null, this is appended to the dialog title after a space.
     */
    private String versionName;
    private int versionCode;
    private String md5;
    private String fileName;
    private String filePath;
    /**
     * Kept as a String, not a number.
     */
    private String fileSize;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}

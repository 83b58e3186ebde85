/*
 * Holds one voice intro as plain fields with paired accessors and no checks. Numbers start at 0
 * and strings at null until they are set.
 */
package com.beltavik.miliaoliao.module.audiorecord;

/**
 * One recorded voice intro of the anchor: its file, length, review text and whether it is in use
 * (status 1).
 */
public class AudioData {
    private long audioId;
    private String url;
    /**
     * The length is text, not a number, so nothing here can compute with it or check it.
     */
    private String audioTime;
    private String verifyText;
    /**
     * Defaults to 0, so an entry that is never given a status reads as not in use.
     */
    private int status;

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(String audioTime) {
        this.audioTime = audioTime;
    }

    public String getVerifyText() {
        return verifyText;
    }

    public void setVerifyText(String verifyText) {
        this.verifyText = verifyText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Holds the id, file path and size of one video offered in the picker, filled through setters.
 */
package com.beltavik.miliaoliao.widget.videochoiceview;

/**
 * One video of the device offered in the video picker.
 */
public class VideoData {
    private String id;
    private String path;
    /**
     * Zero until setSize is called.
     */
    private long size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}

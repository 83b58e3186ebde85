/*
 * Holds the id and two paths of one picture offered in the picker, filled through setters.
 */
package com.beltavik.miliaoliao.widget.picchoiceview;

/**
 * One picture of the device offered in the picture picker.
 */
public class PicChoiceData {
    private String id;
    private String path;
    /**
     * Kept apart from path, which can name a different file.
     */
    private String originalPath;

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

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}

/*
 * Holds one list of video items with a title and a loaded flag; the list comes from setVideos,
 * grows through addVideos, and release resets all three through clearData.
 */
package com.beltavik.miliaoliao.module.videomanager.data;

import frame.dataFrame.BaseData;

import java.util.List;

public class VideoListData extends BaseData {
    private List<VideoManagerItemData> videos;
    private String title;
    private boolean loaded;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideos(List<VideoManagerItemData> items) {
        videos = items;
    }

    /**
     * Appends into whatever list setVideos last stored, so setVideos must run first with a mutable
     * list.
     */
    public void addVideos(List<VideoManagerItemData> items) {
        if (items != null) {
            videos.addAll(items);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean value) {
        loaded = value;
    }

    @Override
    public void release() {
        clearData();
    }

    @Override
    public void prepare() {

    }

    public void clearData() {
        if (videos != null) {
            // Empties the stored list object itself, so a list handed to setVideos is emptied for
            // its caller too.
            videos.clear();
        }
        videos = null;
        title = null;
        loaded = false;
    }
}

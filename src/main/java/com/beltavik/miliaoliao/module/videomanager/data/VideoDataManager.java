/*
 * Keeps one shared data manager for the process and builds the data object for a requested tag.
 * getInstance creates the manager lazily under a lock. createData returns a fresh VideoListData
 * for the tag "Video_List" and null for an empty tag or any other tag.
 */
package com.beltavik.miliaoliao.module.videomanager.data;

import android.content.Context;
import android.text.TextUtils;

import frame.dataFrame.BaseData;
import frame.dataFrame.BaseDataManager;

public class VideoDataManager extends BaseDataManager {
    private static volatile VideoDataManager instance;

    public static VideoDataManager getInstance(Context context) {
        if (instance == null) {
            createInstance(context);
        }
        return instance;
    }

    /**
     * Checks again under the class lock, so two threads that both pass the unlocked check in
     * getInstance still build only one manager.
     */
    private static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new VideoDataManager(context);
        }
    }

    private VideoDataManager(Context context) {
        super(context);
    }

    @Override
    protected BaseData createData(String dataTag) {
        BaseData data = null;
        if (!TextUtils.isEmpty(dataTag)) {
            if (dataTag.equals("Video_List")) {
                data = new VideoListData();
            }
        }

        return data;
    }
}

/*
 * Supplies leaderboard page state through one lazily created shared instance. Its createData
 * builds a LeaderBoardPageStack for the tag "LeaderBoard" and returns null for any other tag.
 */
package com.beltavik.miliaoliao.module.leaderboard.data;

import android.content.Context;
import android.text.TextUtils;

import frame.dataFrame.BaseData;
import frame.dataFrame.BaseDataManager;

public class LeaderBoardDataManager extends BaseDataManager {

    private static volatile LeaderBoardDataManager instance = null;

    public static LeaderBoardDataManager getInstance(Context context) {
        // The volatile field plus the second null check inside the synchronized createInstance
        // make concurrent first calls build a single instance. Later calls skip the lock.
        if(instance == null) {
            createInstance(context);
        }
        return instance;
    }

    private static synchronized void createInstance(Context context) {
        if(instance == null) {
            instance = new LeaderBoardDataManager(context);
        }
    }

    private LeaderBoardDataManager(Context context) {
        super(context);
    }

    @Override
    protected BaseData createData(String tag) {
        BaseData ret = null;

        if (!TextUtils.isEmpty(tag) && tag.equals("LeaderBoard")){
            ret = new LeaderBoardPageStack();
        }

        return ret;
    }
}

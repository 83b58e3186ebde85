/*
 * Process-wide singleton data manager whose only module is a HomepageDataStack, which it builds
 * when the base manager asks for the "Homepage" type and no other.
 */
package com.beltavik.miliaoliao.module.homepage.data;

import android.content.Context;
import android.text.TextUtils;

import frame.dataFrame.BaseDataManager;
import frame.dataFrame.BaseDataModule;

public class HomepageDataManager extends BaseDataManager {

    private static volatile HomepageDataManager instance = null;

    /**
     * Double-checked creation: the unsynchronized null test keeps later calls lock-free, the
     * synchronized recheck stops two threads from each building an instance, and the volatile
     * field makes the finished instance visible to every thread.
     */
    public static HomepageDataManager getInstance(Context context) {
        if (instance == null) {
            createInstance(context);
        }
        return instance;
    }

    private static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new HomepageDataManager(context);
        }
    }

    private HomepageDataManager(Context context) {
        super(context);
    }

    @Override
    protected BaseDataModule createDataModule(String type) {
        if (TextUtils.isEmpty(type) || !type.equals("Homepage")) {
            return null;
        } else {
            return new HomepageDataStack();
        }
    }
}

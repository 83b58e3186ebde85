/*
 * Keeps a single GuardBuyDataManager per process and builds its data objects by key. The first
 * getInstance call creates it from the given Context, and later calls return that same object
 * whatever Context they pass. createData yields a GuardBuyStackData for the key "guardian_buy" and
 * null for any other key, including null or empty.
 */
package com.beltavik.miliaoliao.module.guard.guardbuy.data;

import android.content.Context;
import android.text.TextUtils;

import frame.dataFrame.BaseDataManager;
import frame.dataFrame.BaseData;

public class GuardBuyDataManager extends BaseDataManager {
    private static volatile GuardBuyDataManager instance;

    public static GuardBuyDataManager getInstance(Context context) {
        // Unsynchronized first check; createInstance repeats the check under the class lock, and
        // the volatile field makes the new instance visible to other threads.
        if (instance == null) {
            createInstance(context);
        }

        return instance;
    }

    private static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new GuardBuyDataManager(context);
        }
    }

    private GuardBuyDataManager(Context context) {
        super(context);
    }

    @Override
    protected BaseData createData(String key) {
        // Only the exact key "guardian_buy" produces data, for example "guardian_buy " with a
        // trailing space gives null.
        return TextUtils.isEmpty(key) || !key.equals("guardian_buy")
                ? null : new GuardBuyStackData();
    }
}

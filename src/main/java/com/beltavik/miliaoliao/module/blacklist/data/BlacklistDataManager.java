/*
 * Lazily created singleton data manager whose createData factory builds a BlacklistListData only
 * for the key "Black_List" and returns null for any other key, including null or empty.
 */
package com.beltavik.miliaoliao.module.blacklist.data;

import android.content.Context;
import android.text.TextUtils;

import frame.dataFrame.BaseDataManager;
import frame.dataFrame.BaseData;

public class BlacklistDataManager extends BaseDataManager {
    private static volatile BlacklistDataManager instance;

    public static BlacklistDataManager getInstance(Context context) {
        // Double-checked locking: the unlocked check skips synchronization once the volatile
        // instance exists, and initInstance checks again under the class lock so concurrent first
        // callers create only one manager.
        if (instance == null) {
            initInstance(context);
        }
        return instance;
    }

    private static synchronized void initInstance(Context context) {
        if (instance == null) {
            instance = new BlacklistDataManager(context);
        }
    }

    private BlacklistDataManager(Context context) {
        super(context);
    }

    @Override
    protected BaseData createData(String key) {
        if (!TextUtils.isEmpty(key) && key.equals("Black_List")) {

            return new BlacklistListData();
        } else {
            return null;
        }
    }
}

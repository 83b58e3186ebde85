/*
 * Process-wide singleton data manager whose createData builds an IntimateDataCache for the
 * INTIMATE_LIST key and returns null for an empty or any other key.
 */
package com.beltavik.miliaoliao.module.intimate.data;

import android.content.Context;
import android.text.TextUtils;

import frame.dataFrame.BaseDataManager;
import frame.dataFrame.BaseData;

public class IntimateDataManager extends BaseDataManager {

    public static final String INTIMATE_LIST = "intimate_List";

    /**
     * 单例
     */
    private static volatile IntimateDataManager instance;

    /**
     * 创建对象
     * @return IntimateDataManager
     */
    public static IntimateDataManager getInstance(Context context) {
        // The lock-free null check keeps later calls cheap, while createInstance re-checks under
        // the class lock so racing first calls build one instance; later calls ignore their
        // context.
        if (instance == null) {
            createInstance(context);
        }
        return instance;
    }

    private static synchronized void createInstance(Context context) {
        if(instance == null){
            instance = new IntimateDataManager(context);
        }
    }

    private IntimateDataManager(Context context) {
        super(context);
    }

    @Override
    protected BaseData createData(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (key.equals(INTIMATE_LIST)) {
                return new IntimateDataCache();
            }
        }
        return null;
    }
}

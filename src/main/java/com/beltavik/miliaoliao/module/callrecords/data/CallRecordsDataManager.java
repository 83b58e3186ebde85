/*
 * Process-wide factory for call-record data holders. getInstance lazily builds one manager, using
 * double-checked locking on the volatile field. createData, called with a key, returns a new
 * CallRecordsHolder only for TYPE_RECORDS_LIST.
 */
package com.beltavik.miliaoliao.module.callrecords.data;

import android.content.Context;
import android.text.TextUtils;

import frame.dataFrame.BaseDataManager;
import frame.dataFrame.DataHolder;

public class CallRecordsDataManager extends BaseDataManager {

    //通话记录列表数据
    public static final String TYPE_RECORDS_LIST = "records_List";


    private static volatile CallRecordsDataManager instance;

    /**
     * The context from the first call builds the singleton, and contexts passed on later calls are
     * ignored.
     */
    public static CallRecordsDataManager getInstance(Context context) {
        if (instance == null) {
            createInstance(context);
        }

        return instance;
    }

    private static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new CallRecordsDataManager(context);
        }
    }

    private CallRecordsDataManager(Context context) {
        super(context);
    }

    @Override
    protected DataHolder createData(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // Any other key, including one that differs only in case, falls through to null.
        if (key.equals(TYPE_RECORDS_LIST)) {
            return new CallRecordsHolder();
        }
        return null;
    }
}

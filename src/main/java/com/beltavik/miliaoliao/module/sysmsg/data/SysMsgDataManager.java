/*
 * Holds one process-wide data manager for the message pages and builds the data object for each
 * string key. MsgMainController fetches the "MsgMain" entry through getInstance(context).getData.
 */
package com.beltavik.miliaoliao.module.sysmsg.data;

import android.content.Context;
import android.text.TextUtils;

import com.beltavik.miliaoliao.module.sysmsg.business.BusMessageState;
import com.beltavik.miliaoliao.module.sysmsg.msg.MsgMainData;
import com.beltavik.miliaoliao.module.sysmsg.sys.SysMessageState;

import frame.dataFrame.BaseData;
import frame.dataFrame.BaseDataManager;

/**
 * The data for system, business and main message pages
 */
public class SysMsgDataManager extends BaseDataManager {

    private static volatile SysMsgDataManager instance;

    /**
     * Double-checked creation: the unlocked null check skips the lock once the instance exists,
     * and the volatile field makes the built instance visible to other threads. Only the first
     * caller's context reaches the constructor.
     */
    public static SysMsgDataManager getInstance(Context context) {
        if (instance == null) {
            initInstance(context);
        }
        return instance;
    }

    private static synchronized void initInstance(Context context) {
        if (instance == null) {
            instance = new SysMsgDataManager(context);
        }
    }

    private SysMsgDataManager(Context context) {
        super(context);
    }

    @Override
    protected BaseData createManager(String key) {
        // Unknown, null or empty keys yield null. MsgMainController casts the "MsgMain" result to
        // MsgMainData, so that key must keep mapping to that type.
        BaseData manager = null;
        if (!TextUtils.isEmpty(key)) {
            if (key.equals("Sys_Msg")) {
                manager = new SysMessageState();
            } else if (key.equals("Bus_Msg")) {
                manager = new BusMessageState();
            } else if(key.equals("MsgMain")){
                manager = new MsgMainData();
            }
        }
        return manager;
    }
}

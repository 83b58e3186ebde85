/*
 * Sets up push messaging by recording channel 0 in the shared AppState and initializing
 * MiPushManager with the given context.
 */
package com.beltavik.miliaoliao.third.pushmsg;

import android.content.Context;

import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.third.pushmsg.mipush.MiPushManager;

import tools.utils.DeviceInfo;

/**
 * 描述  ：app推送统一封装类
 */
public class PushInitializer {

    public static void init(Context mContext){
        DeviceInfo.getManufacturer();
        AppState.pushChannel = 0;
        MiPushManager.init(mContext);
    }




}

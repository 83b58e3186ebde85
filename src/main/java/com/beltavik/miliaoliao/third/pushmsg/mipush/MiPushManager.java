package com.beltavik.miliaoliao.third.pushmsg.mipush;

import android.content.Context;

import tools.utils.Logger;

/**
 * Registration with the phone maker's push service. The service here is a plain stand-in: the
 * app registers and no push ever arrives through it (pushes reach the app through the IM
 * service instead).
 */
public class MiPushManager {

    private static boolean registered;

    public static synchronized void init(Context context) {
        if (context == null || registered) {
            return;
        }
        registered = true;
        Logger.logTagged("MiPushManager", "registered");
    }
}

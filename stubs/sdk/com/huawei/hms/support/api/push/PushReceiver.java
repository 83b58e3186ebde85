// Stand-in for the Huawei push SDK 2.x (com.huawei.hms.support.api.push), which no registry here serves.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the receivers of Huawei push: a new token, a pass-through message, or a notification
 * event. The subclasses override the callbacks; with no Huawei push service here, no broadcast
 * brings them anything.
 */
public abstract class PushReceiver extends BroadcastReceiver {

    /** What happened to a shown push notification. */
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}

package com.beltavik.miliaoliao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the wired headset: registered once on the main activity, it remembers whether a
 * headset is plugged in and tells its listeners on every change (onSuccess: plugged in,
 * onFailure: unplugged), so a call can switch between earpiece/headset and speaker.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

    private static HeadsetPlugReceiver receiver;
    private static boolean plugged;
    private static final List<ShareListener> listeners = new ArrayList<ShareListener>();

    /** Starts following the headset broadcast on context. */
    public static synchronized void register(Context context) {
        if (context == null || receiver != null) {
            return;
        }
        receiver = new HeadsetPlugReceiver();
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public static synchronized void unregister(Context context) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        receiver = null;
    }

    public static synchronized void register(ShareListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregister(ShareListener listener) {
        listeners.remove(listener);
    }

    public static synchronized boolean isHeadsetPlugged() {
        return plugged;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        boolean nowPlugged = intent.getIntExtra("state", 0) == 1;
        List<ShareListener> copy;
        synchronized (HeadsetPlugReceiver.class) {
            plugged = nowPlugged;
            copy = new ArrayList<ShareListener>(listeners);
        }
        for (ShareListener listener : copy) {
            if (nowPlugged) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
    }
}

/*
 * Process-wide broadcast list for home UI objects. BaseHomeUIClr and BaseHomeView add themselves
 * on construction, and the dispatch methods pass one message to every registered listener in
 * registration order. All methods synchronize on the class, so registering, clearing and
 * dispatching do not overlap across threads.
 */
package com.beltavik.miliaoliao.module.home.baseclr;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyEActionMessage;

import java.util.ArrayList;
import java.util.List;

public class HomeUIRegistry {
    /**
     * Grows with each register call and accepts the same listener twice, which would then get each
     * message twice. clearListeners is the only way entries are dropped.
     */
    private static List<HomeUIListener> listeners = new ArrayList<>();

    public synchronized static void register(HomeUIListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public synchronized static void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    public synchronized static void dispatchEAction(EActionMessage msg) {
        if (listeners != null) {
            // size() is read again on each pass. A listener registered on the same thread during
            // dispatch (the lock is reentrant) is added to the end and still gets the current
            // message.
            for (int i = 0; i < listeners.size(); i++) {
                HomeUIListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onEAction(msg);
                }
            }
        }
    }

    public synchronized static void dispatchVolleyAction(VolleyEActionMessage msg) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                HomeUIListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onVolleyAction(msg);
                }
            }
        }
    }
}

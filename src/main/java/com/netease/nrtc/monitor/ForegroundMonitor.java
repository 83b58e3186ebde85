/*
 * Polls the process's importance once a second on the shared worker thread and tells registered
 * listeners, on the callback handler, whenever the app moves between foreground and background.
 * Foreground means IMPORTANCE_FOREGROUND or IMPORTANCE_VISIBLE. The listener list is guarded by
 * this object's lock; each notification copies it into a second list and calls listeners outside
 * the lock, so callbacks may add or remove listeners. Polling runs from start until stop, and stop
 * also drops every listener.
 */
package com.netease.nrtc.monitor;

import android.app.ActivityManager;
import android.os.Handler;

import com.netease.nrtc.base.threading.HandlerUtils;
import com.netease.nrtc.utility.WorkerThread;

import java.util.LinkedList;
import java.util.List;

public class ForegroundMonitor {

    private static ForegroundMonitor instance;
    /**
     * Last reported state, touched only by the polling task after start resets it.
     */
    private boolean foreground;
    private volatile boolean running;
    private List<ForegroundListener> listeners;
    private List<ForegroundListener> pendingListeners;
    private ActivityManager.RunningAppProcessInfo processInfo;

    public static ForegroundMonitor getInstance() {
        if (instance == null) {
            instance = new ForegroundMonitor();
        }
        return instance;
    }

    private ForegroundMonitor() {
        listeners = new LinkedList<>();
        pendingListeners = new LinkedList<>();
        processInfo = new ActivityManager.RunningAppProcessInfo();
    }

    public void start() {
        // Reset to false so an app already in the foreground is reported as true on the first
        // check, about 1000 ms later.
        foreground = false;
        running = true;
        scheduleCheck(1000);
    }

    public void stop() {
        // Cleared before cancelling so a check that is already running does not post itself again.
        running = false;
        cancelCheck();
        synchronized (this) {
            // Listeners must be added again after a restart.
            listeners.clear();
        }
    }

    private void scheduleCheck(long delay) {
        Handler handler = WorkerThread.getInstance().getHandler();
        if (handler != null) {
            // Removes any queued check first so repeated start calls never leave two polling
            // chains; with no handler nothing is scheduled.
            handler.removeCallbacks(checkTask);
            handler.postDelayed(checkTask, delay);
        }
    }

    private void cancelCheck() {
        Handler handler = WorkerThread.getInstance().getHandler();
        if (handler != null) {
            handler.removeCallbacks(checkTask);
        }
    }

    private Runnable checkTask = new Runnable() {

        @Override
        public void run() {
            checkForeground();
            if (running) {
                scheduleCheck(1000);
            }
        }
    };

    private void checkForeground() {
        ActivityManager.getMyMemoryState(processInfo);
        boolean isForeground = false;
        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            isForeground = true;
        }
        if (isForeground != foreground) {
            foreground = isForeground;
            final boolean foregroundNow = isForeground;
            HandlerUtils.getCallbackHandler().post(() -> {
                synchronized (ForegroundMonitor.this) {
                    pendingListeners.addAll(listeners);
                }
                for (ForegroundListener listener : pendingListeners) {
                    listener.onForegroundChanged(foregroundNow);
                }
                // The copy is emptied after each round so the next change starts from the current
                // listeners.
                pendingListeners.clear();
            });
        }
    }

    public void addListener(ForegroundListener listener) {
        if (listener != null) {
            synchronized (this) {
                // Removing first keeps each listener registered once and moves a repeat to the end
                // of the order.
                listeners.remove(listener);
                listeners.add(listener);
            }
        }
    }

    public void removeListener(ForegroundListener listener) {
        if (listener != null) {
            synchronized (this) {
                listeners.remove(listener);
            }
        }
    }

    public interface ForegroundListener {
        void onForegroundChanged(boolean foreground);
    }

}

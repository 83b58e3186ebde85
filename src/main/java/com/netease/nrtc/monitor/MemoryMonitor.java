/*
 * Samples this process's PSS and the device's available memory through ActivityManager, posting
 * each query to the shared worker thread. sample only queues the two queries, so the getters
 * return the previous results until the worker runs them. Results are stored in whole megabytes in
 * volatile fields.
 */
package com.netease.nrtc.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.engine.impl.EngineContext;
import com.netease.nrtc.utility.WorkerThread;

import java.lang.ref.SoftReference;
import java.util.Locale;

public class MemoryMonitor {
    volatile long appMemoryMb = 0L;
    /**
     * Holds the available memory from MemoryInfo.availMem, not total RAM.
     */
    volatile long totalMemoryMb = 0L;
    private SoftReference<ActivityManager> activityManagerRef;
    ActivityManager.MemoryInfo memoryInfo;
    int[] pidArray;
    private int sampleCounter;
    private final Handler handler = WorkerThread.getInstance().getHandler();

    MemoryMonitor() {
        activityManagerRef = new SoftReference<>(null);
        memoryInfo = new ActivityManager.MemoryInfo();
        sampleCounter = 0;
        pidArray = new int[]{android.os.Process.myPid()};
    }

    public void sample() {
        updateAppMemory(EngineContext.appContext);
        updateTotalMemory(EngineContext.appContext);
        // Logs only on ticks divisible by 30; the logged values may predate the queries just
        // posted.
        if (SampleTicks.tickCount % 30 == 0L) {
            Trace.info("MemoryMonitor", String.format(Locale.US, "memory monitor stats [app memory use: %s mb, total memory available: %s mb]", appMemoryMb, totalMemoryMb));
        }
    }

    private void updateAppMemory(final Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Debug.MemoryInfo[] memoryInfos = getActivityManager(context).getProcessMemoryInfo(pidArray);
                // No result for the pid reports 0 MB.
                if (memoryInfos == null || memoryInfos.length <= 0) {
                    appMemoryMb = 0;
                    return;
                }
                int appMemoryPss = memoryInfos[0].getTotalPss();
                // getTotalPss is in KB, so integer division gives whole MB: 153600 KB becomes 150
                // MB.
                appMemoryMb = appMemoryPss / 1024;
            }
        });
    }

    private void updateTotalMemory(final Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ActivityManager activityManager = getActivityManager(context);
                activityManager.getMemoryInfo(memoryInfo);
                // availMem is in bytes and is divided by 1024 twice: 2147483648 bytes gives 2048
                // MB.
                long total = memoryInfo.availMem / 1024L;
                totalMemoryMb = total / 1024;
            }
        });
    }

    public long getAppMemoryMb() {
        return appMemoryMb;
    }

    public long getTotalMemoryMb() {
        return totalMemoryMb;
    }

    final ActivityManager getActivityManager(Context context) {
        // The manager is cached through a soft reference and fetched again from the context if it
        // was cleared.
        ActivityManager activityManager = activityManagerRef.get();
        if (activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManagerRef = new SoftReference<>(activityManager);
        }
        return activityManager;
    }

}

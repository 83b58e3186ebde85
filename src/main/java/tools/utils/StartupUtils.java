package tools.utils;

import android.os.SystemClock;

/**
 * Marks the start of the process: init records and logs the moment the application began.
 */
public class StartupUtils {

    private static long startTime;

    public static void init() {
        startTime = SystemClock.elapsedRealtime();
        Logger.logTagged("StartupUtils", "application start at " + startTime + " ms since boot");
    }
}

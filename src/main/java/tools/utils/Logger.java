package tools.utils;

import android.util.Log;

/**
 * Log output of the app: tagged debug lines, and error/info lines under one common tag.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void logTagged(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logPair(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}

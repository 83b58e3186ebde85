// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry here serves.
package com.umeng.analytics;

import android.content.Context;

/**
 * Usage statistics: pages, events and sessions. This stand-in records and sends nothing.
 */
public class MobclickAgent {

    /** What kind of app the statistics describe. */
    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void openActivityDurationTrack(boolean open) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}

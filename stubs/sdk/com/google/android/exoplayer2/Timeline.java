// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which no registry here serves.
package com.google.android.exoplayer2;

/**
 * What the prepared media holds: its windows (items shown) and periods (parts loaded).
 */
public class Timeline {
    private final int windowCount;
    private final int periodCount;

    Timeline(int windowCount, int periodCount) {
        this.windowCount = windowCount;
        this.periodCount = periodCount;
    }

    public int getWindowCount() {
        return windowCount;
    }

    public int getPeriodCount() {
        return periodCount;
    }
}

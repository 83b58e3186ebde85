// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which no registry here serves.
package com.google.android.exoplayer2.trackselection;

/**
 * The track chosen from a group, and the factory that makes such choices.
 */
public interface TrackSelection {

    interface Factory {
    }
}

// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which no registry here serves.
package com.google.android.exoplayer2.trackselection;

/**
 * Picks the tracks a player renders.
 */
public abstract class TrackSelector {
}

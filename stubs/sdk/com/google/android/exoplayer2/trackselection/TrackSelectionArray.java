// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which no registry here serves.
package com.google.android.exoplayer2.trackselection;

/**
 * The tracks chosen for each renderer.
 */
public class TrackSelectionArray {
}

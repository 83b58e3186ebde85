// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which no registry here serves.
package com.google.android.exoplayer2.trackselection;

/**
 * Picks tracks with the given selection factory.
 */
public class DefaultTrackSelector extends TrackSelector {
    private final TrackSelection.Factory selectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory selectionFactory) {
        this.selectionFactory = selectionFactory;
    }
}

// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which no registry here serves.
package com.google.android.exoplayer2.upstream;

/**
 * Reads media bytes; its factory makes one per load.
 */
public interface DataSource {

    interface Factory {
    }
}

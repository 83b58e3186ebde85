// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which no registry here serves.
package com.google.android.exoplayer2;

/**
 * Why playback failed, as told to onPlayerError.
 */
public class ExoPlaybackException extends Exception {

    ExoPlaybackException(String message) {
        super(message);
    }
}

// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which no registry here serves.
package com.google.android.exoplayer2;

/**
 * The default buffering policy.
 */
public class DefaultLoadControl implements LoadControl {
}

// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which no registry here serves.
package com.google.android.exoplayer2.extractor;

/**
 * Makes the extractors that split a media file into its tracks.
 */
public interface ExtractorsFactory {
}

// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which no registry here serves.
package com.google.android.exoplayer2.extractor;

/**
 * Extractors for the usual container formats (mp4 and the like).
 */
public class DefaultExtractorsFactory implements ExtractorsFactory {
}

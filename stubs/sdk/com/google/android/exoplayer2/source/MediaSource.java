// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which no registry here serves.
package com.google.android.exoplayer2.source;

import android.net.Uri;

/**
 * Media a player can be prepared with.
 */
public interface MediaSource {
    /**
     * Where the media comes from.
     */
    Uri getUri();
}

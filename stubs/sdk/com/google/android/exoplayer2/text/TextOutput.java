// Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), which no registry here serves.
package com.google.android.exoplayer2.text;

import java.util.List;

/**
 * Receives the subtitles to show now.
 */
public interface TextOutput {
    void onCues(List<Cue> cues);
}

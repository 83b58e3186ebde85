/*
 * Ends playback when the MediaPlayer finishes, releasing it and notifying listeners through
 * AudioPlayer.stopPlayback.
 */
package com.beltavik.miliaoliao.publicmodule.audio;

import android.media.MediaPlayer;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        AudioPlayer.stopPlayback();
    }
}

/*
 * Stops and releases the player through AudioPlayer.stopPlayback when MediaPlayer reports an
 * error.
 */
package com.beltavik.miliaoliao.publicmodule.audio;

import android.media.MediaPlayer;

final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AudioPlayer.stopPlayback();
        return false;
    }
}

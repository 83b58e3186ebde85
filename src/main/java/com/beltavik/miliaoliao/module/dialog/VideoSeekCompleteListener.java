/*
 * Seek-complete listener. When a seek finishes and the media player is not playing, it logs under
 * the dialog's tag and starts playback again.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.media.MediaPlayer;

import tools.utils.Logger;

class VideoSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final VideoPlayDlg dialog;
    VideoSeekCompleteListener(VideoPlayDlg receiver) {
        this.dialog = receiver;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        if (!mediaPlayer.isPlaying()) {
            Logger.logTagged("VideoPlayDlg", "onSeekComplete");
            mediaPlayer.start();
        }
    }
}
